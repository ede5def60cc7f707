/*
 * Holds one static int minY, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class ClipTop {
    public static int minY;
}
