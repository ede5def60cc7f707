package org.elravel.rs2blitz.client508;

public class TileRotation {
    // x of a chunk-local tile, 0 to 7, after rotation quarter turns; y comes first, as
    // TileRenderer.applyTileData passes them.
    public static int rotateX(int rotation, int y, int x, int check) {
        // Masking makes any rotation, including a negative one, count modulo 4; -1 acts as 3. For
        // example, with x 5 and y 2: rotation 0 gives 5, 1 gives 2, 2 gives 7 - 5 = 2, and 3 gives
        // 7 - 2 = 5.
        rotation &= 3;
        return rotation == 0 ? x : rotation == 1 ? y : rotation == 2 ? 7 - x : 7 - y;
    }
}
