package org.elravel.rs2blitz.client508;

public class WallOffsets {
    // Wall thickness per tile where it differs from the default 16.
    public static int[][][] offsets = new int[4][104][104];

    public static void set(int plane, int y, int x, int offset) {
        offsets[plane][y][x] = offset;
    }
}
