/*
 * Holds twenty static int fields as shared, mutable client state. The class has no methods or
 * initialisers, so each field stays zero until code elsewhere sets it.
 */
package org.elravel.rs2blitz.client508;

public class ColorState {
    public static int A;
    public static int B;
    public static int D;
    public static int b;
    public static int e;
    public static int f;
    public static int h;
    public static int i;
    public static int j;
    public static int l;
    public static int m;
    public static int n;
    public static int o;
    public static int p;
    public static int r;
    public static int s;
    public static int t;
    public static int w;
    public static int x;
    public static int y;
}
