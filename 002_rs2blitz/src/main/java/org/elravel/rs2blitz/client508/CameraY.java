package org.elravel.rs2blitz.client508;

public class CameraY extends CachedNode {
    public static AudioOutput player;
    public static int minY;

    // The y of a tile of an 8x8 chunk after the chunk is turned by rotation quarter turns (the
    // same turn as TileRotation.rotateX, y first).
    public static int rotateTileY(byte check, int rotation, int y, int x) {
        // Only the low two bits count, so rotation 5 acts as 1 and -1 as 3.
        rotation &= 3;
        // x and y must lie in 0..7, or the result leaves the chunk.
        if (rotation == 0) {
            return y;
        }
        if (rotation == 1) {
            // A quarter turn takes the new y from x: x = 2 gives 5.
            return 7 - x;
        }
        // A half turn mirrors y (y = 1 gives 6). Three quarters take y straight from x.
        return rotation == 2 ? 7 - y : x;
    }
}
