/*
 * Holds one static int baseY, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class ClientOffsets {
    public static int baseY;
}
