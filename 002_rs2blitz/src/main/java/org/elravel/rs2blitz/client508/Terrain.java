package org.elravel.rs2blitz.client508;

public class Terrain {
    /**
     * heights is indexed by plane, then x, then y, as TileDecoder writes it.
     */
    public static DataCache archive;
    // Ground height per plane at each tile corner, so one more than the 104 tiles.
    public static int[][][] heights = new int[4][105][105];
}
