package org.elravel.rs2blitz.client508;

public class TileRotation {
    // x of a chunk-local (x, y), 0 to 7, after rotation quarter turns.
    public static int rotateX(int rotation, int x, int y, int check) {
        rotation &= 3;
        return rotation == 0 ? x : rotation == 1 ? y : rotation == 2 ? 7 - x : 7 - y;
    }
}
