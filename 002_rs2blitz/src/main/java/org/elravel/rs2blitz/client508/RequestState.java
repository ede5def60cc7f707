/*
 * Ten static int fields, each 0 until assigned. They are shared state, with no methods in the
 * class.
 */
package org.elravel.rs2blitz.client508;

public class RequestState {
    public static int b;
    public static int d;
    public static int g;
    public static int i;
    public static int j;
    public static int m;
    public static int n;
    public static int o_2;
    public static int p;
    public static int q;
}
