package org.elravel.rs2blitz.client508;

public class LruCache {
    public static int b;
    public static int c;
    public static int d;
    public static int e;
    public static int f_2;
    public static int j;
    public static int m;
    public static int n;
    public static int o;
    public static int p;
    public static int s;
    public static int t;
    public static int u;
    public static int v;
}
