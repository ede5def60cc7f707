/*
 * Nine static int fields, each 0 until assigned and shared, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class PlayerState {
    public static int G;
    public static int H;
    public static int J;
    public static int O;
    public static int P;
    public static int q;
    public static int s;
    public static int t_2;
    public static int z;
}
