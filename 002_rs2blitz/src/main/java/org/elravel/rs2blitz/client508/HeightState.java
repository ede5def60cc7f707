/*
 * Eight static int fields held as shared global state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class HeightState {
    public static int b;
    public static int c;
    public static int g;
    public static int j;
    public static int l;
    public static int m;
    public static int n;
    public static int o;
}
