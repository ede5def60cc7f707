/*
 * Holds six static int fields shared across the client, each zero at start.
 */
package org.elravel.rs2blitz.client508;

public class WindowState {
    public static int Y_2;
    public static int Z_2;
    public static int aa_2;
    public static int ac_2;
    public static int am_2;
    public static int an;
}
