package org.elravel.rs2blitz.client508;

public class NodeTable {
    public static int d;
    public static int f;
    public static int h;
    public static int j;
    public static int k;
    public static int m;
    public static int n;
    public static int o;
    public static int p;
    public static int q;
    public static int v;
}
