/*
 * Eleven static int fields held as shared global state, each starting at 0, with no logic here.
 */
package org.elravel.rs2blitz.client508;

public class InputState {
    public static int a;
    public static int d;
    public static int e;
    public static int f;
    public static int j;
    public static int m;
    public static int n;
    public static int r;
    public static int s;
    public static int t;
    public static int y;
}
