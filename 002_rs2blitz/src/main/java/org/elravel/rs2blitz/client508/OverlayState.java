/*
 * Eighteen static int fields, each 0 until assigned, with no methods. They live only in static
 * storage, so no instance is needed to reach them.
 */
package org.elravel.rs2blitz.client508;

public class OverlayState {
    public static int A;
    public static int C;
    public static int a_3;
    public static int b_2;
    public static int c;
    public static int d;
    public static int e_2;
    public static int f;
    public static int g;
    public static int h_2;
    public static int i;
    public static int j_2;
    public static int l_2;
    public static int m_2;
    public static int r;
    public static int w_2;
    public static int y;
    public static int z_2;
}
