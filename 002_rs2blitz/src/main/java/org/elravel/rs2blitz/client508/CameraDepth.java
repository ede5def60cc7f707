/*
 * Holds one static int z, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class CameraDepth {
    public static int z;
}
