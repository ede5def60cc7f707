/*
 * Twelve static int fields held as shared state. The method a stores its first argument in q and
 * its second in t, so a(3, 7) sets q to 3 and t to 7.
 */
package org.elravel.rs2blitz.client508;

public class GraphicsState {
    public static int a;
    public static int f;
    public static int h;
    public static int i;
    public static int m;
    public static int n_2;
    public static int o;
    public static int p;
    public static int q;
    public static int s;
    public static int t;
    public static int v;
    public static void a(int first, int second) {
        q = first;
        t = second;
    }
}
