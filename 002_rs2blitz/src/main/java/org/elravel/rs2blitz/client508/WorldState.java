package org.elravel.rs2blitz.client508;

public class WorldState {
    public static int a;
    public static int e;
    public static int f;
    public static int j;
    public static int n;
    public static int p;
    public static int s;
}
