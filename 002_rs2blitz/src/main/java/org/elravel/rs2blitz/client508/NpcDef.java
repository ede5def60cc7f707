/*
 * Holds a definition reference and two 10-slot path coordinate arrays.
 */
package org.elravel.rs2blitz.client508;

public class NpcDef {
    public CameraX definition;
    public int[] pathX = new int[10];
    public int[] pathY = new int[10];
}
