/*
 * Seven static ints and a 25-entry static int array, with no code of their own.
 */
package org.elravel.rs2blitz.client508;

public class StatState {
    public static int A;
    public static int D;
    public static int E;
    public static int q_2;
    public static int t_2;
    public static int u;
    public static int x;
    public static int[] M = new int[25];
}
