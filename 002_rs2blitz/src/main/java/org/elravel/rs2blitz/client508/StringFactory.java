package org.elravel.rs2blitz.client508;

public class StringFactory {
    public static int a;
    public static int d;
    public static int f;
    public static int i;
    public static int l;
    public static int n;
    public static int q;
    public static int t;
    public static int w;
}
