package org.elravel.rs2blitz.client508;

public class CornerData {
    // Wall flags of the four corner pieces, one bit each after the four sides.
    public static int[] cornerFlags = {16, 32, 64, 128};
    // Which way a wall decoration moves off its wall, by rotation.
    public static int[] decorOffsetX = {1, 0, -1, 0};
}
