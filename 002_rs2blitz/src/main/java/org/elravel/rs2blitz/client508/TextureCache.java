package org.elravel.rs2blitz.client508;

public class TextureCache {
    public static int c;
    public static int d;
    public static int e;
    public static int f;
    public static int g;
    // One int[] per row of the 2D drawing target.
    public static int[][] rows;
}
