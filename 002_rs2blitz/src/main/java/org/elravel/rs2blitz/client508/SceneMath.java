package org.elravel.rs2blitz.client508;

public class SceneMath {
    public static int heightMask = 127;

    // Ground height at a scene position (128 units a tile), blended from the tile's four corners.
    public static int getTileHeight(int x, int plane, int y, boolean check) {
        // 128 units a tile, so x >> 7 is the tile and x & 127 the offset inside it.
        int tileX = x >> 7;
        int tileY = y >> 7;
        int fineX = x & 127;
        int fineY = y & 127;
        int[][] heights = Terrain.heights[plane];
        // The shift applies to the whole sum. Example: corners 0 and 128 with fineX 32 give (0 *
        // 96 + 128 * 32) >> 7 = 32. tileX + 1 and tileY + 1 must be valid indices.
        int near = heights[tileX][tileY] * (128 - fineX) + heights[tileX + 1][tileY] * fineX >> 7;
        int far = heights[tileX][tileY + 1] * (128 - fineX) + heights[tileX + 1][tileY + 1] * fineX >> 7;
        return near * (128 - fineY) + far * fineY >> 7;
    }
}
