/*
 * Holds twelve static ints and a NodeTable built with 8 as shared state, plus one static method
 * that advances Tile.flagValue.
 */
package org.elravel.rs2blitz.client508;

public class CollisionCheck {
    public static int a;
    public static int c;
    public static int d;
    public static int e_2;
    public static int f;
    public static int g;
    public static int h;
    public static int i;
    public static int l;
    public static int m_2;
    public static int r;
    public static int v_2;
    public static NodeTable p = new NodeTable(8);

    // Clears the per-tile blocked cache that Archive.isTileBlocked fills.
    public static void b(int check) {
        // Advancing the shared counter is the entire clear; no per-tile data is touched here.
        Tile.flagValue++;
    }
}
