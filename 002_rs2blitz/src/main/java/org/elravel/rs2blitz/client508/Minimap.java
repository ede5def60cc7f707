/*
 * A 257-entry int table of floor colours, zero until filled.
 */
package org.elravel.rs2blitz.client508;

public class Minimap {
    public static int[] floorColours = new int[257];
}
