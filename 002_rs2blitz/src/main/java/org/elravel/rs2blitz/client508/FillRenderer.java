package org.elravel.rs2blitz.client508;

public class FillRenderer {
    public static int clickY;
    public static int selectionMode;
    public static int cameraTileY;
    public static int[] menuPrimaryArgs = new int[500];
    public static int[] partCounts;

    // A chunk without map data is laid flat: its tile heights are set to 0.
    public static void fillChunk(int width, int check, int length, int level, int y, int x) {
        for (int dx = 0; dx < width; dx++) {
            for (int dy = 0; dy < length; dy++) {
                Terrain.heights[level][x + dx][y + dy] = 0;
            }
        }
    }
}
