/*
 * Nine static int fields with short names, and no methods.
 */
package org.elravel.rs2blitz.client508;

public class TerrainState {
    public static int A;
    public static int B;
    public static int C;
    public static int m;
    public static int n;
    public static int q_2;
    public static int r;
    public static int t;
    public static int z;
}
