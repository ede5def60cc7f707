/*
 * Vorbis residue setup and decoding. The type is read by the field initializer before the
 * constructor body runs, so the bit-stream order is type, begin, end, partition size, class count,
 * classbook, then each class's cascade and book numbers. decode fills one half-block: it zeroes
 * the output, reads partition classes from the classbook on pass 0, then over eight passes adds
 * vectors from each class's book for that pass, interleaved for type 0 and sequential otherwise.
 */
package org.elravel.rs2blitz.client508;

public class VorbisResidue
{
    public int begin;
    public int classbook;
    public int[] books;
    public int partSize;
    public int end;
    public int classCount;
    public int type = BitStream.readBits(16);
    
    /**
     * Zeroes halfBlockLen samples first. When silent is set, the output stays silent and no bits
     * are read.
     */
    public void decode(final float[] output, final int halfBlockLen, final boolean silent) {
        for (int i = 0; i < halfBlockLen; ++i) {
            output[i] = 0.0f;
        }
        if (silent) {
            return;
        }
        final int partitionSize = BitStream.codebooks[this.classbook].dimensions;
        // Only whole partitions between begin and end are decoded; a trailing remainder is left at
        // zero.
        final int partitionCount = (this.end - this.begin) / this.partSize;
        final int[] classif = new int[partitionCount];
        for (int k = 0; k < 8; ++k) {
            int l = 0;
            while (l < partitionCount) {
                if (k == 0) {
                    // one classbook value holds the classes of several partitions
                    int temp = BitStream.codebooks[this.classbook].decodeScalar();
                    // The class word is split into base-classCount digits, lowest digit to the
                    // last partition. Example: classCount 3, two partitions per word, value 5
                    // gives classes 1 and 2.
                    for (int i2 = partitionSize - 1; i2 >= 0; --i2) {
                        if (l + i2 < partitionCount) {
                            classif[l + i2] = temp % this.classCount;
                        }
                        temp /= this.classCount;
                    }
                }
                for (int i2 = 0; i2 < partitionSize; ++i2) {
                    final int idx = classif[l];
                    // A book number of -1 means that class has no vectors on this pass, so the
                    // partition is skipped.
                    final int bookn = this.books[idx * 8 + k];
                    if (bookn < 0) {}
                    else {
                        final int offset = this.begin + l * this.partSize;
                        final Codebook pcb = BitStream.codebooks[bookn];
                        if (this.type == 0) {
                            // interleaved vector layout
                            final int step = this.partSize / pcb.dimensions;
                            for (int j = 0; j < step; ++j) {
                                final float[] vec = pcb.decodeVector();
                                for (int z = 0; z < pcb.dimensions; ++z) {
                                    final int n = offset + j + z * step;
                                    output[n] += vec[z];
                                }
                            }
                        }
                        else {
                            int j = 0;
                            while (j < this.partSize) {
                                final float[] vec = pcb.decodeVector();
                                for (int z = 0; z < pcb.dimensions; ++z) {
                                    output[offset + j] += vec[z];
                                    ++j;
                                }
                            }
                        }
                    }
                    // The group loop stops early at the last partition, so the final class word
                    // may cover fewer partitions.
                    if (++l >= partitionCount) {
                        break;
                    }
                }
            }
        }
    }
    
    public VorbisResidue() {
        this.begin = BitStream.readBits(24);
        this.end = BitStream.readBits(24);
        this.partSize = BitStream.readBits(24) + 1;
        this.classCount = BitStream.readBits(6) + 1;
        this.classbook = BitStream.readBits(8);
        final int[] cascades = new int[this.classCount];
        for (int k = 0; k < this.classCount; ++k) {
            int cascade = 0;
            final int low = BitStream.readBits(3);
            final int highBitFlag = (BitStream.readBit() != 0) ? 1 : 0;
            if (highBitFlag != 0) {
                cascade = BitStream.readBits(5);
            }
            // Each class gets 3 low bits, plus 5 high bits when the flag bit is set, giving a mask
            // of passes that carry a book.
            cascades[k] = (cascade << 3 | low);
        }
        this.books = new int[this.classCount * 8];
        for (int k = 0; k < this.classCount * 8; ++k) {
            // A book number is read only for passes whose bit is set in the class's mask; other
            // entries hold -1.
            this.books[k] = (((cascades[k >> 3] & 1 << (k & 0x7)) != 0x0) ? BitStream.readBits(8) : -1);
        }
    }
}
