/*
 * Builds archives in memory from hand-made containers and reference tables, then checks reading
 * files by id and by name hash, the error messages for malformed tables and groups, and reading a
 * group enciphered with XTEA keys. The container and index helpers feed parseIndex and groupData
 * directly, so no disk or network is involved until the last test. That test runs a separate
 * server process and drives the client's shared static state (host, port, Network.factory,
 * Registry.main, Queues.queue) through two cache starts, expecting the second to read from disk.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheTest {
    /**
     * An anonymous subclass with both flags false gives a bare archive that each test fills by
     * hand through parseIndex and groupData.
     */
    static Archive archive() {
        return new Archive(false, false) {
        };
    }

    // A stored (type 0) container.
    static byte[] container(byte... data) {
        // The 5 header bytes are the type byte 0 and the 4-byte data length; a stored container
        // carries no unpacked size after them.
        Buffer b = new Buffer(5 + data.length);
        b.writeByte(32, 0);
        b.writeInt(544_537_784, data.length);
        b.writeBytes(data.length, (byte) 0, 0, data);
        return b.payload;
    }

    // A reference table: protocol, its extra int from 6 on, the named flag, then 4-byte values.
    static byte[] index(int protocol, int named, int... values) {
        // Six bytes cover the protocol byte, the optional int and the named flag; copyOf below
        // trims to the bytes actually written, so the container length is exact.
        Buffer b = new Buffer(6 + 4 * values.length);
        b.writeByte(32, protocol);
        if (protocol >= 6) {
            b.writeInt(544_537_784, 99);
        }
        b.writeByte(32, named);
        for (int value : values) {
            b.writeInt(544_537_784, value);
        }
        return container(java.util.Arrays.copyOf(b.payload, b.position));
    }

    static int hash(String name) {
        return StringFactory.create(43, name).normalized((byte) 67).hash(5745);
    }

    static RsString name(String name) {
        return StringFactory.create(43, name);
    }

    // Group 3 holds one file; group 7 files 0, 2 and 5 in two chunks, by size deltas (some negative).
    static Archive madeUp() {
        Archive archive = archive();
        // The values read as: 2 groups; ids 3 and 4 as running sums, giving groups 3 and 7; their
        // name hashes; two pairs of per-group values; file counts 1 and 3; group 3's file 0; group
        // 7's ids 0, 2 and 3, giving files 0, 2 and 5; then the four file name hashes.
        archive.parseIndex(index(6, 1, 2, 3, 4, hash("solo"), hash("multi"), 1, 1, 0, 0, 1, 3, 0, 0, 2, 3, hash("f"), hash("x"), hash("y"), hash("z")), -25529);
        archive.groupData[3] = container((byte) 9, (byte) 8);
        // 31 bytes: 6 data bytes, a 4-byte size delta for each of 3 files in each of 2 chunks,
        // then the chunk count 2 as the last byte.
        Buffer multi = new Buffer(31);
        multi.writeBytes(6, (byte) 0, 0, new byte[] {1, 2, 4, 3, 5, 6});
        // Deltas run per chunk: 2, -1, -1 give sizes 2, 1, 0 and 1, -1, 2 give 1, 0, 2, so file 0
        // takes bytes 1, 2 then 3, file 2 takes 4, and file 5 takes nothing then 5, 6.
        for (int delta : new int[] {2, -1, -1, 1, -1, 2}) {
            multi.writeInt(544_537_784, delta);
        }
        multi.writeByte(32, 2);
        archive.groupData[7] = container(multi.payload);
        return archive;
    }

    @Test
    void readsFilesOfAParsedIndex() {
        Archive archive = madeUp();
        Object multi = archive.groupData[7];
        // With group 7 cleared only one of the two groups has data, so completion is 50 percent.
        archive.groupData[7] = null;
        assertEquals(50, archive.getCompletion(0));
        archive.groupData[7] = multi;
        assertArrayEquals(new byte[] {9, 8}, archive.getFile(0, 14281, 3));
        assertArrayEquals(new byte[] {1, 2, 3}, archive.getFile(0, 14281, 7));
        assertArrayEquals(new byte[] {5, 6}, archive.getFile(5, 14281, 7));
        assertArrayEquals(new byte[] {4}, archive.readByNames(name("multi"), name("y"), (byte) 66));
        assertArrayEquals(new byte[] {9, 8}, archive.readByNames(name("solo"), name("f"), (byte) 66));
        assertArrayEquals(new byte[] {9, 8}, archive.getFileOrFirst(0, 3));
        assertThrows(RuntimeException.class, () -> archive.getFileOrFirst(0, 7));
        // Group 4 is not in the table, so no file comes back.
        assertNull(archive.getFile(0, 14281, 4));
    }

    @Test
    void rejectsWhatTheCommentsList() {
        String[] messages = {"Incorrect JS5 protocol number: 4", "Invalid group count: 1000", "Invalid file count: 1000"};
        // Protocol 4 is rejected outright; with protocol 5, one table declares 1000 groups and the
        // other one group with 1000 files.
        byte[][] tables = {index(4, 0, 0), index(5, 0, 1000), index(5, 0, 1, 0, 1, 0, 1000)};
        for (int i = 0; i < tables.length; i++) {
            byte[] table = tables[i];
            assertEquals(messages[i], assertThrows(RuntimeException.class, () -> archive().parseIndex(table, -25529)).getMessage());
        }
        // Two files: a chunk table of 200 chunks that can't fit, then sizes past the data.
        byte[][] groups = {container((byte) 1, (byte) 2, (byte) 200), container((byte) 1, (byte) 2, (byte) 0, (byte) 0, (byte) 0, (byte) 3,
                (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 1)};
        String[] groupMessages = {"Invalid chunk table: 0", "Invalid file size: 0"};
        for (int i = 0; i < groups.length; i++) {
            Archive archive = archive();
            // One group, id 0, holding two files with ids 0 and 1, so the group data must hold a
            // chunk table for two files.
            archive.parseIndex(index(5, 0, 1, 0, 1, 0, 2, 0, 1), -25529);
            archive.groupData[0] = groups[i];
            assertEquals(groupMessages[i], assertThrows(RuntimeException.class, () -> archive.getFile(0, 14281, 0)).getMessage());
        }
    }

    @Test
    void readsAGroupWithItsKeys() {
        int[] keys = {1, 2, 3, 4};
        byte[] plain = "sixteen bytes...".getBytes();
        byte[] data = container(plain);
        // Two 8-byte blocks cover all 16 bytes after the 5-byte header, so the whole payload is
        // enciphered and must be deciphered with the same keys.
        CoreTest.encipher(data, keys, 2);
        Archive archive = archive();
        archive.parseIndex(index(5, 0, 1, 0, 1, 0, 1, 0), -25529);
        archive.groupData[0] = data;
        assertArrayEquals(plain, archive.readFileWithIds(keys, 0, 0, (byte) -91));
    }

    // The download through the stand-in: to the archive and the disk, then from the disk only.
    @Test
    void downloadsGroupsThenReadsThemFromDisk(@TempDir Path dir) throws Exception {
        byte[] big = new byte[1200];
        new Random(1).nextBytes(big);
        Files.createDirectories(dir.resolve("server/0/7"));
        Files.write(dir.resolve("server/0/7/0"), big);
        Files.write(dir.resolve("server/0/7/3"), new byte[] {7, 7});
        // The server's first output line ends with its port after the last colon, which the client
        // is then pointed at.
        Process server = ClientTest.run("GameServerStandIn", "0", dir.resolve("server").toString());
        StringBuilder log = new StringBuilder();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            String line = out.readLine();
            Config.hostName = "127.0.0.1";
            Settings2.primaryPort = Integer.parseInt(line.substring(line.lastIndexOf(':') + 1));
            Network.factory = new Network();
            for (int start = 0; start < 2; start++) {
                client.openCache(dir.resolve("disk").toString());
                // Each start ticks the client until the reference table exists and progress
                // reaches 100, failing after 20 seconds.
                for (long end = System.currentTimeMillis() + 20_000; Registry.main.groupIds == null || client.percent < 100; Thread.sleep(5)) {
                    assertTrue(System.currentTimeMillis() < end);
                    client.tick();
                }
                assertArrayEquals(big, Registry.main.getFile(0, 14281, 7));
                assertArrayEquals(new byte[] {7, 7}, Registry.main.getFile(3, 14281, 7));
                // Waits until the queue's list links back to its head, so queued work has drained
                // before the disk copy is read.
                while (Queues.queue.head.next != Queues.queue.head) {
                    Thread.sleep(5);
                }
                byte[] kept = Files.readAllBytes(dir.resolve("disk/0/7"));
                // The checksum covers all but the last two bytes of the stored group and must
                // equal the table's value for group 7.
                assertEquals(Registry.main.groupFlags[7], TileData.computeChecksum(kept.length - 2, -1, kept));
            }
            while (out.ready()) {
                log.append(out.readLine()).append('\n');
            }
        } finally {
            server.destroy();
        }
        // Each line was appended with a newline, so no match sits at the string's end where split
        // would drop the empty piece; the master table is requested on both starts, but table 0
        // and group 7 only once, so the second start read them from disk.
        assertEquals(2, log.toString().split("update request 255 255").length - 1);
        assertEquals(1, log.toString().split("update request 0 7").length - 1);
        assertEquals(1, log.toString().split("update request 255 0").length - 1);
    }
}
