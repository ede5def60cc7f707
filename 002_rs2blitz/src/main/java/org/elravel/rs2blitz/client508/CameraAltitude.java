/*
 * Holds one static int altitude, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class CameraAltitude {
    public static int altitude;
}
