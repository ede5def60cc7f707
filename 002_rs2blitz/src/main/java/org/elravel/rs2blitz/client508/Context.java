package org.elravel.rs2blitz.client508;

public class Context {
    public static int G;
    public static int I_2;
    public static int Q;
    public static int Y;
    public static int a;
    public static int ab;
    public static int ad;
    public static int ae;
    public static int aj;
    public static int an;
    public static int ar;
    public static int as;
    public static int l;
    public static int p;
    public static int z_2;
}
