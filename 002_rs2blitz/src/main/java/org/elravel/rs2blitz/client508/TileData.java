package org.elravel.rs2blitz.client508;

public class TileData {
    public static int G;
    public static int I_2;
    public static int J;
    public static int O;
    public static int P;
    public static int S_2;
    public static int U;
    public static int V;
    public static int W_2;
    public static int Y_2;
    public static int Z;
    public static int aa_2;
}
