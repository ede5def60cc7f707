package org.elravel.rs2blitz.client508;

public class TileFlags {
    // Per plane and 8-tile chunk, the packed source chunk of a built region; -1 for none.
    public static int[][][] regionChunks = new int[4][13][13];
}
