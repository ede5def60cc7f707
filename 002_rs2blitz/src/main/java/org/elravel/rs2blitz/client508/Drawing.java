package org.elravel.rs2blitz.client508;

public class Drawing {
    // Horizontal line on row y from x1 to x2 of the 2D drawing target.
    public static void drawHorizontal(int check, int x1, int x2, int color, int y) {
        // x1 and x2 may come in either order, both ends are drawn, and nothing is clipped.
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
            TextureCache.rows[y][x] = color;
        }
    }

    public static int xor(int value, int key) {
        return value ^ key;
    }
}
