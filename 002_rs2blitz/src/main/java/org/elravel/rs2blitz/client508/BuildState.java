/*
 * Ten static int counters, and a method that resets eight of them to zero.
 */
package org.elravel.rs2blitz.client508;

public class BuildState {
    public static int b_2;
    public static int d;
    public static int f;
    public static int h;
    public static int i;
    public static int k_2;
    public static int l;
    public static int s;
    public static int u;
    public static int v;
    // Clears the build counters.
    public static void a(byte check) {
        // The fields b_2 and k_2 are not in this chain, so they keep their values.
        d = f = h = i = l = s = u = v = 0;
    }
}
