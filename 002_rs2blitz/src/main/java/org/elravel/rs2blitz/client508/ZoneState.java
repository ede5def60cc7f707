/*
 * Holds twelve static int fields shared across the client; none is set here, so each starts at
 * zero.
 */
package org.elravel.rs2blitz.client508;

public class ZoneState {
    public static int d;
    public static int g;
    public static int i;
    public static int j;
    public static int l;
    public static int m;
    public static int o;
    public static int p;
    public static int r;
    public static int t;
    public static int u;
    public static int v;
}
