/*
 * Holds one static int y, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class CameraHeight {
    public static int y;
}
