package org.elravel.rs2blitz.client508;

public class MonoRowCache {
    public static int[][] rows = new int[128][];
    // True when getRow has just made the row, which the caller must then fill.
    public static boolean stale;

    /**
     * row must be 0 to 127. A row keeps the TextureSize.width that was in force when it was made.
     */
    public static int[] getRow(boolean check, int row) {
        stale = rows[row] == null;
        if (stale) {
            rows[row] = new int[TextureSize.width];
        }
        return rows[row];
    }
}
