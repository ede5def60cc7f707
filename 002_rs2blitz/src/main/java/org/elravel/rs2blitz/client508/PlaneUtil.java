package org.elravel.rs2blitz.client508;

public class PlaneUtil {
    // A tile flagged 8 shows on plane 0; under a bridge (bit 2 on plane 1) it shows one lower.
    public static int getVisiblePlane(int x, int plane, int y, byte check) {
        // Flags are indexed [plane][y][x], y before x.
        if ((TileSettings.flags[plane][y][x] & 8) != 0) {
            return 0;
        }
        // The bridge bit is always read on plane 1: a tile on plane 2 over a bridge shows on plane
        // 1.
        if (plane > 0 && (TileSettings.flags[1][y][x] & 2) != 0) {
            return plane - 1;
        }
        return plane;
    }
}
