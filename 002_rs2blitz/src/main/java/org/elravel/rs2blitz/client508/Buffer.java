/*
 * Reads and writes numbers and strings in a byte array at one cursor, position, and each read or
 * write moves the cursor forward by the bytes it touches. Plain forms are big-endian. LE forms
 * reverse the byte order, A forms add 128 to the low byte, and the Middle and Inverse forms mix
 * the two orders across the 16-bit halves. The writeLength method patches a length in front of
 * data already written, and applyXor decrypts in place and then puts the cursor back where it was.
 * No method checks bounds, so running past the end of payload throws an IndexOutOfBoundsException.
 */
package org.elravel.rs2blitz.client508;

public class Buffer extends CachedNode {
    /**
     * These static ints with one- or two-letter names are not touched by any method in this class.
     */
    public static int A;
    public static int B;
    public static int C_2;
    public static int D;
    public static int E_2;
    public static int F;
    public static int G;
    public static int H;
    public static int I;
    public static int J;
    public static int K;
    public static int L_2;
    public static int M;
    public static int N;
    public static int P;
    public static int Q;
    public static int R_2;
    public static int S_2;
    public static int T;
    public static int U;
    public static int V;
    public static int W;
    public static int X;
    public static int Y;
    public static int Z;
    public static int aA;
    public static int aB;
    public static int aC;
    public static int aD;
    public static int aE_2;
    public static int aF;
    public static int aG;
    public static int aa;
    public static int ab;
    public static int ac;
    public static int ad;
    public static int ae;
    public static int af;
    public static int ag;
    public static int ah;
    public static int ai;
    public static int aj;
    public static int ak;
    public static int al;
    public static int an;
    public static int ao;
    public static int ap;
    public static int aq;
    public static int ar;
    public static int as;
    public static int at;
    public static int au;
    public static int av;
    public static int ax;
    public static int ay;
    public static int az;

    public static int entityCount;
    public static int cameraTileX;
    /**
     * Buffer(byte[]) wraps the caller's array without copying it, so writes through this buffer
     * change that array.
     */
    public byte[] payload;
    /**
     * Index of the next byte to read or write; a new buffer starts at 0.
     */
    public int position;

    public Buffer(int size) {
        this.payload = new byte[size];
    }

    public Buffer(byte[] data) {
        this.payload = data;
    }

    public int readUnsignedByte(int check) {
        // Masking with 0xff maps the byte values -128 to -1 onto 128 to 255.
        return this.payload[this.position++] & 0xff;
    }

    public byte readByte(int check) {
        return this.payload[this.position++];
    }

    public int readUnsignedShort(int check) {
        // The cursor advances first and the two bytes behind it are then read; for example, 0x12
        // 0x34 gives 0x1234, which is 4660.
        this.position += 2;
        return (this.payload[this.position - 2] & 0xff) << 8 | this.payload[this.position - 1] & 0xff;
    }

    public int readShort(int check) {
        // The cast to short sign-extends the value, so 0xFFFE reads back as -2.
        return (short) this.readUnsignedShort(check);
    }

    public int readInt(int check) {
        // Two unsigned shorts are read, high first; the shift by 16 can set the sign bit, so four
        // 0xFF bytes give -1.
        return this.readUnsignedShort(check) << 16 | this.readUnsignedShort(check);
    }

    // The index tables store these values as full 4-byte ints.
    public int readSmart() {
        return this.readInt(1_355_769_544);
    }

    public long readLong(int check) {
        // The low half is masked with 0xffffffffL so that its sign extension cannot overwrite the
        // bits of the high half.
        return (long) this.readInt(1_355_769_544) << 32 | this.readInt(1_355_769_544) & 0xffffffffL;
    }

    // Reads the bytes up to a 0 terminator, which is skipped.
    public RsString readString(int check) {
        int start = this.position;
        // A 0 byte must appear before the end of payload; otherwise the loop runs off the end of
        // the array.
        while (this.payload[this.position++] != 0) {
        }
        RsString string = new RsString();
        // The end index excludes the terminator at position - 1, so a bare 0 byte gives a
        // zero-length string.
        string.data = java.util.Arrays.copyOfRange(this.payload, start, this.position - 1);
        // The method writeString later uses this position as the number of bytes to write.
        string.position = string.data.length;
        return string;
    }

    // MIDI variable-length value: 7 bits per byte, high bit set on all but the last.
    public int readVarInt(boolean check) {
        int value = 0;
        int part;
        // Bytes are signed, so a byte with its high bit set reads as negative. For example, 0x81
        // 0x00 gives (1 << 7) | 0, which is 128.
        while ((part = this.payload[this.position++]) < 0) {
            value = (value | part & 0x7f) << 7;
        }
        return value | part;
    }

    // Reads a big-endian value of size bytes, as writeSized writes it.
    public int decodeWith(int size, byte check) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            // Three bytes 01 02 03 give 0x010203, which is 66051; with a size of 4 the result can
            // be negative.
            value = value << 8 | this.readUnsignedByte(-6677);
        }
        return value;
    }

    public void writeByte(int check, int value) {
        // The cast keeps only the low 8 bits, so any higher bits of value are dropped.
        this.payload[this.position++] = (byte) value;
    }

    public void writeShort(boolean check, int value) {
        this.writeByte(32, value >> 8);
        this.writeByte(32, value);
    }

    public void writeShort(byte check, int value) {
        // Does the same as the boolean overload; the type of check only selects which overload is
        // called.
        this.writeShort(false, value);
    }

    public void writeShortLE(boolean check, int value) {
        this.writeByte(32, value);
        this.writeByte(32, value >> 8);
    }

    // "A" forms add 128 to the low byte.
    public void writeShortA(int value, byte check) {
        this.writeByte(32, value >> 8);
        // For example, 0x1234 is written as 0x12 and then 0xB4, which is 0x34 + 128.
        this.writeByte(32, value + 128);
    }

    public void writeShortLEA(int value, int check) {
        // For example, 0x1234 is written as 0xB4 and then 0x12.
        this.writeByte(32, value + 128);
        this.writeByte(32, value >> 8);
    }

    public void writeMedium(int value, boolean check) {
        // A 24-bit value; for example, 0x123456 is written as 0x12, 0x34 and 0x56.
        this.writeByte(32, value >> 16);
        this.writeShort(false, value);
    }

    public void writeInt(int check, int value) {
        this.writeShort(false, value >> 16);
        this.writeShort(false, value);
    }

    public void writeIntLE(byte check, int value) {
        // For example, 0x11223344 is written as 44 33 22 11.
        this.writeShortLE(false, value);
        this.writeShortLE(false, value >> 16);
    }

    // Middle order: bytes 2, 3, 0, 1 from the most significant.
    public void writeIntMiddle(int check, int value) {
        // For example, 0x11223344 is written as 33 44 11 22.
        this.writeShort(false, value);
        this.writeShort(false, value >> 16);
    }

    // Inverse middle order: bytes 1, 0, 3, 2 from the most significant.
    public void writeIntInverse(byte check, int value) {
        // For example, 0x11223344 is written as 22 11 44 33.
        this.writeShortLE(false, value >> 16);
        this.writeShortLE(false, value);
    }

    public void writeLong(boolean check, long value) {
        // The high 32 bits are written first, so the whole long comes out big-endian.
        this.writeInt(544_537_784, (int) (value >> 32));
        this.writeInt(544_537_784, (int) value);
    }

    // Writes the bytes and a 0 terminator.
    public void writeString(byte check, RsString string) {
        // Only string.position bytes are written; a 0 byte inside data would end the string early
        // when readString reads it back.
        this.writeBytes(string.position, check, 0, string.data);
        this.writeByte(32, 0);
    }

    public void writeBytes(int length, byte check, int offset, byte[] source) {
        // There must be length free bytes after position. If there are not, arraycopy throws
        // before anything is copied and position does not change.
        System.arraycopy(source, offset, this.payload, this.position, length);
        this.position += length;
    }

    // Writes the low size bytes of value, most significant first.
    public void writeSized(int value, int check, int size) {
        // For example, value 0x1234 with a size of 2 is written as 0x12 and then 0x34.
        for (int i = size - 1; i >= 0; i--) {
            this.writeByte(32, value >> i * 8);
        }
    }

    public void writeVarInt(int value, int check) {
        // A byte with the 0x80 flag is written for each higher 7-bit group that has set bits at or
        // above it. For example, 300 is written as 0x82 0x2C, and readVarInt turns that back into
        // 300.
        for (int shift = 28; shift > 0; shift -= 7) {
            if (value >>> shift != 0) {
                this.writeByte(32, value >>> shift | 0x80);
            }
        }
        this.writeByte(32, value & 0x7f);
    }

    // Fills in the 4 bytes left free before the last length bytes.
    public void writeLength(int length, int check) {
        // Steps back over the data and the 4-byte slot, writes the length into the slot, then
        // skips forward past the data again. For example, with the slot at 10 and 6 bytes of data
        // the cursor is at 20, the int is written at bytes 10 to 13, and the cursor ends at 20
        // again.
        this.position -= length + 4;
        this.writeInt(544_537_784, length);
        this.position += length;
    }

    // XTEA-decrypts the whole 8-byte blocks from start to end in place with the four keys.
    public void applyXor(int[] keys, int start, int end, byte check) {
        // The cursor is saved here and restored at the end, so decryption leaves position wherever
        // the caller had it.
        int saved = this.position;
        this.position = start;
        // Bytes after the last whole 8-byte block are left untouched; for example, 20 bytes give 2
        // blocks and 4 unchanged bytes.
        for (int block = (end - start) / 8; block > 0; block--) {
            int v0 = this.readInt(1_355_769_544);
            int v1 = this.readInt(1_355_769_544);
            // Decryption starts from the sum reached after 32 encryption rounds, which is 32 times
            // the XTEA delta, wrapped to 32 bits.
            int sum = 0xc6ef3720;
            for (int round = 0; round < 32; round++) {
                // Each round undoes v1 and then v0, the reverse of the encryption order. The key
                // for v1 is chosen by bits 11 and 12 of sum, and the key for v0 by its low 2 bits
                // after the update.
                v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
                // Adding 0x61c88647 is the same as subtracting the XTEA delta modulo 2^32.
                sum += 0x61c88647;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
            }
            // Steps back over the 8 bytes just read so that the plaintext overwrites the
            // ciphertext in place.
            this.position -= 8;
            this.writeInt(544_537_784, v0);
            this.writeInt(544_537_784, v1);
        }
        this.position = saved;
    }
}
