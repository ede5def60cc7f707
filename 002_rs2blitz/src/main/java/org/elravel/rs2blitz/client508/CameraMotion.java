/*
 * Holds one static int rate, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class CameraMotion {
    public static int rate;
}
