/*
 * Holds a static counter and an x coordinate as shared client state.
 */
package org.elravel.rs2blitz.client508;

public class Crosshair {
    public static int action18Count;
    public static int x;
}
