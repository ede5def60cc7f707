/*
 * Holds one static int value, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class CameraOffsetY {
    public static int value;
}
