/*
 * Twelve static int fields of shared menu state, all zero at start; only hovered has a full name.
 */
package org.elravel.rs2blitz.client508;

public class MenuState {
    public static int a;
    public static int c;
    public static int d;
    public static int f;
    public static int k;
    public static int l;
    public static int m;
    public static int q;
    public static int r;
    public static int s;
    public static int u;
    public static int hovered;
}
