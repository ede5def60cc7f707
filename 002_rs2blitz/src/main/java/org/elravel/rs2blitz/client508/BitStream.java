/*
 * Reads bits one at a time from the shared static byte array data. The cursor, position, counts
 * bits across the whole array rather than bytes.
 */
package org.elravel.rs2blitz.client508;

public class BitStream {
    public static byte[] data;
    // in bits
    public static int position;
    public static Codebook[] codebooks;

    public static int readBit() {
        // The byte index is position >> 3 and the bit within that byte is position & 7; for
        // example, position 11 reads bit 3 of data[1].
        int bit = data[position >> 3] >> (position & 7) & 1;
        position++;
        return bit;
    }

    // Least significant bit first.
    public static int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            // Each new bit goes one place higher, so the bits 1, 0, 1 read in that order give the
            // value 5.
            value |= readBit() << i;
        }
        return value;
    }
}
