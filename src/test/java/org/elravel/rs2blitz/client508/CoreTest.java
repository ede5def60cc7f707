/*
 * Checks the low-level pieces the rest of the client reads data with: Buffer write and read pairs
 * and their byte layouts, the PacketBuffer opcode cipher, XTEA deciphering, and unpacking of
 * stored, bzip2 and gzip containers. It also checks the LruCache eviction order, the checksum
 * against a known value, and a few RsString operations. The encipher helper here is shared with
 * the cache tests to build keyed groups.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.jupiter.api.Test;

class CoreTest {
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] written(Buffer b) {
        return Arrays.copyOf(b.payload, b.position);
    }

    @Test
    void bufferReadsBackWhatItWrites() {
        Buffer b = new Buffer(64);
        b.writeByte(32, 200);
        b.writeByte(32, -5);
        b.writeShort(false, 0xfedc);
        b.writeShort((byte) 19, -2);
        b.writeInt(544537784, 0x89abcdef);
        b.writeLong(true, 0x0123456789abcdefL);
        b.writeString((byte) -9, StringFactory.create(43, "Lade)3"));
        // A large value and a small one, so the variable-length encoding is read back in both of
        // its sizes.
        b.writeVarInt(0x0fffffff, 9684);
        b.writeVarInt(5, 9684);
        b.writeSized(0x123456, -112, 3);
        // Writes 2 bytes starting at offset 1 of the source, so 8 and 7 are stored and 9 is not.
        b.writeBytes(2, (byte) 118, 1, bytes(9, 8, 7));
        b.position = 0;
        assertEquals(200, b.readUnsignedByte(-6677));
        assertEquals(-5, b.readByte(-6677));
        assertEquals(0xfedc, b.readUnsignedShort(1355769544));
        assertEquals(-2, b.readShort(1355769544));
        assertEquals(0x89abcdef, b.readInt(1355769544));
        assertEquals(0x0123456789abcdefL, b.readLong(102));
        assertTrue(b.readString(0).check(false, StringFactory.create(43, "Lade)3")));
        assertEquals(0x0fffffff, b.readVarInt(true));
        assertEquals(5, b.readVarInt(true));
        assertEquals(0x123456, b.decodeWith(3, (byte) -41));
        assertEquals(8, b.readByte(0));
        assertEquals(7, b.readByte(0));
        b.position = 0;
        b.writeInt(544537784, -7);
        b.position = 0;
        // The four bytes of -7 read back through readSmart as -7.
        assertEquals(-7, b.readSmart());
    }

    @Test
    void bufferByteOrders() {
        Buffer b = new Buffer(64);
        b.writeShortLE(false, 0x1234);
        b.writeShortA(0x1234, (byte) 38);
        b.writeShortLEA(0x1234, -49);
        b.writeMedium(0x123456, false);
        b.writeIntLE((byte) -87, 0x12345678);
        b.writeIntMiddle(-19237, 0x12345678);
        b.writeIntInverse((byte) 127, 0x12345678);
        // The expected bytes: LE 34 12; A adds 128 to the low byte, giving 12 b4; LEA gives b4 12;
        // medium 12 34 56; int LE 78 56 34 12; middle order 56 78 12 34; inverse order 34 12 78
        // 56.
        assertArrayEquals(bytes(0x34, 0x12, 0x12, 0xb4, 0xb4, 0x12, 0x12, 0x34, 0x56, 0x78, 0x56, 0x34,
                0x12, 0x56, 0x78, 0x12, 0x34, 0x34, 0x12, 0x78, 0x56), written(b));
        Buffer midi = new Buffer(16);
        midi.position += 4;
        midi.writeByte(32, 1);
        midi.writeByte(32, 2);
        // The length is the 2 bytes written after the 4 reserved ones, and it fills those reserved
        // bytes as a 4-byte int.
        midi.writeLength(2, -114);
        assertArrayEquals(bytes(0, 0, 0, 2, 1, 2), written(midi));
    }

    @Test
    void opcodesReadBackWithTheSameSeeds() {
        int[] seeds = {12345, -678, 0x7fffffff, 42};
        PacketBuffer out = new PacketBuffer();
        // Both ciphers get the same seeds, each from its own array, so their key streams match.
        out.initCipher(seeds, 3426);
        PacketBuffer in = new PacketBuffer();
        in.initCipher(seeds.clone(), 3426);
        // 600 opcodes draw more than 256 keys from each stream, and the changed flag confirms the
        // keys really altered the sent bytes.
        for (int i = 0; i < 600; i++) {
            out.writeOpcode(-64, i % 256);
        }
        boolean changed = false;
        for (int i = 0; i < 600; i++) {
            assertEquals(i % 256, (out.payload[i] - in.nextKey()) & 0xff);
            changed |= out.payload[i] != (byte) i;
        }
        assertTrue(changed);
    }

    @Test
    void xteaDecryptsWhatItEncrypted() {
        int[] keys = {0x01234567, 0x89abcdef, -1, 7};
        // A 5-byte header, three 8-byte blocks, and 3 trailing bytes that make no whole block and
        // stay unchanged both ways.
        byte[] plain = new byte[5 + 24 + 3];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 37);
        }
        Buffer b = new Buffer(plain.clone());
        encipher(b.payload, keys, 3);
        assertFalse(Arrays.equals(plain, b.payload));
        b.applyXor(keys, 5, b.payload.length, (byte) 102);
        assertArrayEquals(plain, b.payload);
    }

    // XTEA-enciphers the given number of 8-byte blocks from offset 5, as a keyed group is stored.
    static void encipher(byte[] data, int[] keys, int blocks) {
        Buffer b = new Buffer(data);
        b.position = 5;
        for (int block = 0; block < blocks; block++) {
            int v0 = b.readInt(0);
            int v1 = b.readInt(0);
            int sum = 0;
            for (int round = 0; round < 32; round++) {
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
                // Subtracting 0x61c88647 is the same as adding the standard XTEA constant
                // 0x9e3779b9 modulo 2^32.
                sum -= 0x61c88647;
                v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
            }
            // Steps back over the 8 bytes just read so the enciphered block overwrites them in
            // place.
            b.position -= 8;
            b.writeInt(544537784, v0);
            b.writeInt(544537784, v1);
        }
    }

    /**
     * Type byte, packed length, the unpacked size for types other than 0, then the packed bytes; 9
     * bytes is the largest header.
     */
    private static byte[] container(int type, byte[] packed, int size) {
        Buffer b = new Buffer(9 + packed.length);
        b.writeByte(32, type);
        b.writeInt(544537784, packed.length);
        if (type != 0) {
            b.writeInt(544537784, size);
        }
        b.writeBytes(packed.length, (byte) 0, 0, packed);
        return written(b);
    }

    @Test
    void everyContainerTypeUnzips() throws IOException {
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 7 * i);
        }
        assertArrayEquals(data, RsString.unzip(container(0, data, 0), true));
        ByteArrayOutputStream bz = new ByteArrayOutputStream();
        try (OutputStream out = new BZip2CompressorOutputStream(bz, 1)) {
            out.write(data);
        }
        byte[] bzip = bz.toByteArray();
        // Stored without the "BZh1" header, and with it.
        assertArrayEquals(data, RsString.unzip(container(1, Arrays.copyOfRange(bzip, 4, bzip.length), data.length), true));
        assertArrayEquals(data, RsString.unzip(container(1, bzip, data.length), true));
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (OutputStream out = new GZIPOutputStream(gz)) {
            out.write(data);
        }
        assertArrayEquals(data, RsString.unzip(container(2, gz.toByteArray(), data.length), true));
    }

    @Test
    void cacheEvictsTheLeastRecentlyUsed() {
        LruCache cache = new LruCache(2);
        ModelData first = new ModelData();
        ModelData second = new ModelData();
        cache.put(first, 121, 1L);
        cache.put(second, 121, 2L);
        // This read makes entry 1 the most recently used, so the next put over capacity 2 evicts
        // entry 2 instead.
        assertSame(first, cache.get(14366, 1L));
        cache.put(new ModelData(), 121, 3L);
        assertNull(cache.get(14366, 2L));
        assertSame(first, cache.get(14366, 1L));
        assertNotNull(cache.get(14366, 3L));
        cache.clear((byte) 94);
        assertNull(cache.get(14366, 1L));
    }

    @Test
    void checksumAndStrings() {
        byte[] text = "123456789".getBytes();
        // 0xcbf43926 is the standard CRC-32 check value for "123456789".
        assertEquals(0xcbf43926, TileData.computeChecksum(text.length, -1, text));
        RsString name = StringFactory.create(43, "  Ab<cD  ");
        // Surrounding spaces are dropped and the letters lowered, leaving the angle bracket in
        // place.
        assertEquals("ab<cd", new String(name.sub(true).normalized((byte) 95).finish(true).data));
        assertEquals("Ab<cD".hashCode(), name.sub(true).hash(5745));
        // 60 is the character '<', so the text splits into two parts.
        assertEquals(2, name.split(0, 60).length);
        assertEquals(-42, StringFactory.create(43, "::x -42").slice(4, true).readUnsignedSmart((byte) 16));
        assertTrue(StringFactory.create(43, "::abc").startsWith(StringFactory.create(43, "::a"), 95));
    }
}
