/*
 * Holds two static ints, x and cameraY, as shared client state.
 */
package org.elravel.rs2blitz.client508;

public class CameraPosition {
    public static int x;
    public static int cameraY;
}
