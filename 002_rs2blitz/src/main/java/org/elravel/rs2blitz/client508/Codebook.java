package org.elravel.rs2blitz.client508;

public class Codebook {
    public int dimensions;
    public int[] lengths;
    public int[] codes;
    public float[][] values;

    /**
     * Layout: dimensions (16 bits), entries (24), each entry's codeword length minus one (5), then
     * each entry's vector as 32-bit floats. Codewords are canonical: shorter first, then by entry.
     */
    public Codebook() {
        // These fields are read in stream order, so the reads must not be reordered.
        dimensions = BitStream.readBits(16);
        int entries = BitStream.readBits(24);
        lengths = new int[entries];
        for (int i = 0; i < entries; i++) {
            // Five bits hold 0..31, so lengths run 1..32, which matches the 32 passes below.
            lengths[i] = BitStream.readBits(5) + 1;
        }
        codes = new int[entries];
        // Within one length, entries take consecutive codes in entry order. The shift after each
        // length appends a zero bit for the next length. For example, lengths {2, 1, 2} give entry
        // 1 code 0, entry 0 code 10 and entry 2 code 11 (binary).
        int code = 0;
        for (int length = 1; length <= 32; length++) {
            for (int i = 0; i < entries; i++) {
                if (lengths[i] == length) {
                    codes[i] = code++;
                }
            }
            code <<= 1;
        }
        // entries times dimensions values follow in entry order. Each value is the raw bits of a
        // 32-bit float.
        values = new float[entries][dimensions];
        for (int i = 0; i < entries; i++) {
            for (int j = 0; j < dimensions; j++) {
                values[i][j] = Float.intBitsToFloat(BitStream.readBits(32));
            }
        }
    }

    // Reads a codeword one bit at a time, first bit highest, and returns its entry.
    public int decodeScalar() {
        int code = 0;
        // Each extra bit means one more scan of all entries, so decoding costs length times
        // entries comparisons.
        for (int length = 1; ; length++) {
            code = code << 1 | BitStream.readBit();
            for (int i = 0; i < lengths.length; i++) {
                if (lengths[i] == length && codes[i] == code) {
                    return i;
                }
            }
        }
    }

    public float[] decodeVector() {
        // The codebook's own array is returned, so changing it changes every later decode.
        return values[decodeScalar()];
    }
}
