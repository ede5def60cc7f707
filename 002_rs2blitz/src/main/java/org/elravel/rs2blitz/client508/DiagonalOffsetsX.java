package org.elravel.rs2blitz.client508;

/**
 * Read together with DiagonalOffsetsY at the same index 0..3; the pairs are (1,-1), (-1,-1),
 * (-1,1) and (1,1).
 */
public class DiagonalOffsetsX {
    // Moves a diagonal decoration off its corner into the tile.
    public static int[] values = {1, -1, -1, 1};
}
