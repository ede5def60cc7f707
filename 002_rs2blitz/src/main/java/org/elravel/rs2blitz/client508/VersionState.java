/*
 * Holds twelve static int fields shared across the client; none is set here, so each starts at
 * zero.
 */
package org.elravel.rs2blitz.client508;

public class VersionState {
    public static int a;
    public static int b;
    public static int d;
    public static int e;
    public static int h_2;
    public static int i;
    public static int j;
    public static int p;
    public static int q;
    public static int s;
    public static int t_2;
    public static int u;
}
