/*
 * Twelve static ints, a 4 by 104 by 104 int grid, and a CRC-32 computed over the first bytes of an
 * array.
 */
package org.elravel.rs2blitz.client508;

public class TileData {
    public static int G;
    public static int I_2;
    public static int J;
    public static int O;
    public static int P;
    public static int S_2;
    public static int U;
    public static int V;
    public static int W_2;
    public static int Y_2;
    public static int Z;
    public static int aa_2;
    public static int[][][] groundFlags = new int[4][104][104];

    // CRC-32 of the first length bytes.
    public static int computeChecksum(int length, int check, byte[] data) {
        // The register starts at all ones and is inverted at the end, which is the usual CRC-32
        // conditioning. A length of 0 gives 0, and a length past data.length throws.
        int crc = -1;
        for (int i = 0; i < length; i++) {
            crc = crc >>> 8 ^ LinkedNode.crcTable[(crc ^ data[i]) & 0xff];
        }
        return ~crc;
    }
}
