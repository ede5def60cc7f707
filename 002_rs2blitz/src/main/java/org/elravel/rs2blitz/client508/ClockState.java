/*
 * Holds six static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class ClockState {
    public static int p;
    public static int s;
    public static int t;
    public static int v;
    public static int w;
    public static int x;
}
