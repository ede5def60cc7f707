/*
 * Holds five static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class CinematicState {
    public static int a;
    public static int f;
    public static int g;
    public static int h;
    public static int i;
}
