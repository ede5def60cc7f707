package org.elravel.rs2blitz.client508;

public class Decompressor {
    public static int a;
    public static int b;
    public static int c;
    public static int d;
    public static int e;
    public static int g;
    public static int i;
    public static int l;
    public static int n_2;
    public static int o;
}
