package org.elravel.rs2blitz.client508;

public class ColourRowCache {
    public static int[][][] rows = new int[128][][];
    // True when getRows has just made the row, which the caller must then fill.
    public static boolean stale;

    public static int[][] getRows(int row, byte check) {
        // stale is overwritten on every call, so it only describes the latest getRows.
        stale = rows[row] == null;
        if (stale) {
            // Width is read only when the row is first made; a later change to TextureSize.width
            // does not resize existing rows. row must lie in 0..127.
            rows[row] = new int[3][TextureSize.width];
        }
        return rows[row];
    }
}
