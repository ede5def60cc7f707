package org.elravel.rs2blitz.client508;

public class FillRenderer {
    public static int clickY;
    public static int selectionMode;
    public static int cameraTileY;
    public static int[] menuPrimaryArgs = new int[500];
    // Quick-chat frame types: 0 picks an entry of a list, 1 is a number, 2 a list entry shown
    // without a value of its own.
    public static int[] partCounts = {1, 0, 1};

    // A chunk or region without map data is laid flat and bare: the heights and settings of its
    // tiles inside the map are set to 0.
    public static void fillChunk(int width, int check, int length, int level, int y, int x) {
        // The box is clipped to the 104 by 104 map, so tiles at negative x or y or at 104 and
        // beyond are skipped. A width or length of 0 changes nothing.
        for (int tx = Math.max(x, 0); tx < Math.min(x + width, 104); tx++) {
            for (int ty = Math.max(y, 0); ty < Math.min(y + length, 104); ty++) {
                Terrain.heights[level][tx][ty] = 0;
                TileSettings.flags[level][tx][ty] = 0;
            }
        }
    }
}
