package org.elravel.rs2blitz.client508;

public class SceneRenderer {
    public static int clipRight;

    // One entity slot per file of the archive's first group.
    public static Entity[] create(Archive settings, Archive archive, boolean check) {
        return new Entity[archive.getSize(0, 0)];
    }

    /*
     * Loads a whole region's terrain at (baseX, baseY): clears bit 24 (no map data) of its tiles 1
     * to 102 on every plane, then decodes its 4 x 64 x 64 tiles, plane by plane, x then y.
     */
    public static void draw(int baseY, byte[] data, int baseX, boolean check, int guard, int chunkX, int chunkY, CollisionMap[] maps) {
        for (int plane = 0; plane < 4; plane++) {
            // Limited to 1..102, so the outer scene ring keeps its flag. A region at base 0 starts
            // at 1, and one at base 64 stops at 102.
            for (int x = Math.max(baseX, 1); x < Math.min(baseX + 64, 103); x++) {
                for (int y = Math.max(baseY, 1); y < Math.min(baseY + 64, 103); y++) {
                    // 16777216 is 1 << 24.
                    maps[plane].collisionFlags[x][y] &= ~16777216;
                }
            }
        }
        Buffer in = new Buffer(data);
        // All 4 x 64 x 64 = 16384 tiles are read from one buffer in sequence, so this loop order
        // must match the data's order.
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    TileDecoder.decode(false, baseX + x, chunkX, chunkY, in, plane, 0, (byte) 37, baseY + y);
                }
            }
        }
    }
}
