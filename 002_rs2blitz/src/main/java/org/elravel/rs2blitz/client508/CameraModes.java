/*
 * Holds one static int mode, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class CameraModes {
    public static int mode;
}
