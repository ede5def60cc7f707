/*
 * Types chat commands through MapLoader.processCommands and checks both their effects, which
 * depend on Display.mode and Scope.level, and the packet each one writes to Archive.out. That
 * buffer's opcode cipher is mirrored by a second PacketBuffer seeded the same way, so each sent
 * opcode can be decoded, which only works while both advance one key per command. The second test
 * drives Graphics.pollDownload against a real server process and then a local socket that answers
 * with a refusal code, a dropped connection and a success.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    /**
     * Mirrors Archive.out's cipher; it must be seeded identically and read one key for every
     * opcode written, or later opcodes decode wrongly.
     */
    static PacketBuffer keys = new PacketBuffer();

    // The packet a command sends: opcode 107, the length byte, the line without "::" and its 0.
    static String command(String line) {
        Archive.out.position = 0;
        MapLoader.processCommands(StringFactory.create(43, line), (byte) 1);
        byte[] out = Archive.out.payload;
        // Subtracting the mirrored key and masking to a byte undoes the cipher on the opcode.
        assertEquals(107, out[0] - keys.nextKey() & 0xff);
        // The length byte counts everything after the opcode and itself, and the text ends one
        // byte early to leave out the terminating 0.
        assertEquals(Archive.out.position - 2, out[1]);
        return new String(out, 2, Archive.out.position - 3);
    }

    @Test
    void commandsRunWithRightsAndAreSent() {
        Archive.out.initCipher(new int[4], 0);
        keys.initCipher(new int[4], 0);
        Display.mode = 1;
        // In mode 1 the command is still sent but does not pause the client.
        assertEquals("pause", command("::pause"));
        assertFalse(ClientState.paused);
        Display.mode = 2;
        Scope.level = 1;
        command("::pause");
        assertTrue(ClientState.paused);
        command("::resume");
        assertFalse(ClientState.paused);
        assertEquals("setmarker 12", command("::setmarker 12"));
        assertEquals(12, Settings.value);
        assertEquals("Value: 12", client.text(StringConstants.messageTexts[0]));
        PlaneData.planes[3].collisionFlags[5][6] = 9;
        command("::clear");
        assertEquals(0, PlaneData.planes[3].collisionFlags[5][6]);
        command("::mask7");
        assertTrue(Popups.fetch);
        assertEquals(7, Popups.opened);
        command("::memory");
        assertTrue(client.text(StringConstants.messageTexts[0]).matches("Memory: \\d+k"));
        // At level 1 this returns normally; at level 2 the same command throws.
        command("::crash");
        Scope.level = 2;
        assertThrows(RuntimeException.class, () -> command("::crash"));
        assertThrows(NumberFormatException.class, () -> command("::setmarker x"));
    }

    static void fetch() throws Exception {
        Archive.out.position = 0;
        Archive.out.writeByte(32, 20);
        Archive.out.writeShort(false, 7);
        // Step 1 starts a request and the counters are zeroed so each call begins fresh; the loop
        // polls until step returns to 0, failing after 10 seconds.
        DownloadJob.step = 1;
        Tile.connectTicks = Reserved.retries = Status.responseCode = 0;
        for (long end = System.currentTimeMillis() + 10_000; DownloadJob.step != 0; Thread.sleep(1)) {
            assertTrue(System.currentTimeMillis() < end);
            Graphics.pollDownload((byte) 5);
        }
    }

    @Test
    void nameListFromTheStandInARefusalAndARetry(@TempDir Path dir) throws Exception {
        Network.factory = new Network();
        // Every host the client might pick is the loopback address, so whichever one is tried
        // reaches the local server.
        Hosts.current = HostDefaults.primary = "127.0.0.1";
        HostList.secondary = "127.0.0.1";
        Process server = ClientTest.run("GameServerStandIn", "0", dir.toString(), "a", "b", "2", "alice", "bob_2");
        try {
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            Config.portNumber = Integer.parseInt(line.substring(line.lastIndexOf(':') + 1));
            fetch();
        } finally {
            server.destroy();
        }
        assertEquals(21, Status.responseCode);
        // The server was given the names as arguments, and the client stores them as the first two
        // entries.
        assertEquals("alice bob_2", client.text(Popups.entries[0]) + " " + client.text(Popups.entries[1]));
        try (ServerSocket refusing = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Config.portNumber = refusing.getLocalPort();
            // The first connection gets code 9; the second is closed without a byte, so the client
            // retries once; the third gets 21 followed by 0, after which the entry list is empty.
            new Thread(() -> {
                try {
                    refusing.accept().getOutputStream().write(9);
                    refusing.accept().close();
                    Socket last = refusing.accept();
                    last.getOutputStream().write(new byte[] {21, 0});
                } catch (Exception ignored) {
                }
            }).start();
            fetch();
            assertEquals(9, Status.responseCode);
            fetch();
            assertEquals(21, Status.responseCode);
            assertEquals(1, Reserved.retries);
            assertEquals(0, Popups.entries.length);
        }
    }
}
