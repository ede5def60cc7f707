/*
 * Holds sixteen static int fields as shared client state. All start at zero, and the class has no
 * code that reads or writes them.
 */
package org.elravel.rs2blitz.client508;

public class ClanState {
    public static int A;
    public static int h;
    public static int l;
    public static int m;
    public static int n;
    public static int o;
    public static int p_2;
    public static int q;
    public static int r;
    public static int s_2;
    public static int t;
    public static int v_2;
    public static int w;
    public static int x;
    public static int y;
    public static int z;
}
