/*
 * Eighteen static int fields held as shared global state. Each starts at 0, and the class has no
 * methods or logic of its own.
 */
package org.elravel.rs2blitz.client508;

public class ItemState {
    public static int D;
    public static int G_2;
    public static int J_2;
    public static int L_2;
    public static int b;
    public static int c_2;
    public static int d;
    public static int e;
    public static int f_2;
    public static int g;
    public static int j_2;
    public static int k_2;
    public static int l;
    public static int q_2;
    public static int r_2;
    public static int u;
    public static int x;
    public static int z;
}
