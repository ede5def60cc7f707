/*
 * Ten static int fields held as shared global state, each starting at 0, with no logic.
 */
package org.elravel.rs2blitz.client508;

public class HudState {
    public static int a;
    public static int e;
    public static int g;
    public static int i;
    public static int l;
    public static int m;
    public static int p;
    public static int q;
    public static int r;
    public static int s;
}
