/*
 * Holds one static int heightOffset, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class CameraOffset {
    public static int heightOffset;
}
