/*
 * Ten static int fields, each 0 until assigned. They are shared state, with no methods in the
 * class.
 */
package org.elravel.rs2blitz.client508;

public class PathState {
    public static int a_3;
    public static int b;
    public static int c;
    public static int d;
    public static int e;
    public static int f_2;
    public static int g;
    public static int p_2;
    public static int r;
    public static int s;
}
