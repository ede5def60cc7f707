package org.elravel.rs2blitz.client508;

public class TileDecoder {
    public static byte[][][] overlays = new byte[4][104][104];
    public static byte[][][] underlays = new byte[4][104][104];

    // Reads one tile: height, overlay, underlay and settings, a byte each. A tile outside the
    // map is read and dropped, which keeps the buffer in step. The region offsets and the chunk
    // rotation are not needed in this layout.
    public static void decode(boolean singleLevel, int x, int offsetX, int offsetY, Buffer buffer,
            int level, int rotation, byte check, int y) {
        int height = buffer.readUnsignedByte(-6677);
        int overlay = buffer.readUnsignedByte(-6677);
        int underlay = buffer.readUnsignedByte(-6677);
        int settings = buffer.readUnsignedByte(-6677);
        // Only 0 to 103 are stored, the size of the tile arrays. This holds even for heights,
        // which has 105 entries.
        if (x >= 0 && y >= 0 && x < 104 && y < 104) {
            Terrain.heights[level][x][y] = height;
            overlays[level][x][y] = (byte) overlay;
            underlays[level][x][y] = (byte) underlay;
            TileSettings.flags[level][x][y] = (byte) settings;
        }
    }
}
