package org.elravel.rs2blitz.client508;

public class PixelMath {
    public static int a;
    public static int h;
    public static int k;
    public static int n;
    public static int q;
}
