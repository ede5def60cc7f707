/*
 * Holds one static int maxY, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class ClipBottom {
    public static int maxY;
}
