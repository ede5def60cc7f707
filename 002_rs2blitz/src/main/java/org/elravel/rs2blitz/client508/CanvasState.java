/*
 * Holds ten static int fields as shared, mutable client state; the class itself has no methods.
 */
package org.elravel.rs2blitz.client508;

public class CanvasState {
    public static int A;
    public static int b_2;
    public static int d;
    public static int g;
    public static int j;
    public static int m;
    public static int o_2;
    public static int r;
    public static int t;
    public static int z;
}
