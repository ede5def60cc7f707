package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoginTest {
    static void setUp(int port, Path dir) {
        Config.hostName = "127.0.0.1";
        // All three port fields get the same port, so whichever one the attempt uses reaches the
        // test server.
        Screen.port = Settings2.primaryPort = WorldConfig.fallbackPort = port;
        Network.factory = new Network();
        client.openCache(dir.toString());
        Client.urgentQueue.clear(0);
        SpriteCount.urgentQueued = 0;
        // random.dat is written to the temporary folder; a successful login leaves it 24 bytes
        // long.
        PacketWriter.file = dir.resolve("random.dat").toFile();
        SceneState.current = StringFactory.create(43, "");
    }

    // Typed on the login screen, then ticks until the login ends.
    static void login(String typed) throws Exception {
        // The fields and the field index start empty, so typing begins in the first field.
        client.fields = new String[] {"", "", ""};
        client.field = Status.code = 0;
        for (char key : typed.toCharArray()) {
            client.type(key);
        }
        // Leaving the loop needs state 0. The deadline fails the test instead of letting it hang,
        // and the short sleep gives socket data time to arrive between ticks.
        for (long end = System.currentTimeMillis() + 10_000; GameState.state != 0; ) {
            assertTrue(System.currentTimeMillis() < end);
            LoginSession.processLogin(false);
            Thread.sleep(0, 200_000);
        }
    }

    @Test
    void logsInToTheStandIn(@TempDir Path dir) throws Exception {
        Process server = ClientTest.run("GameServerStandIn", "0", dir.resolve("server").toString(), "Tester 1", "secret", "2");
        try {
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            setUp(Integer.parseInt(line.substring(line.lastIndexOf(':') + 1)), dir);
            Object before = PlayerRegistry.localPlayer;
            // Made nonzero to show that a successful login clears it.
            Archive.hashCount = 3;
            login("tester_1\tsecret\n");
            // Code 2 is a successful login. Along with it come display mode 2, handle 1, a cleared
            // hash count and bytesRead, and a new local player object.
            assertEquals(2, Status.code);
            assertEquals(2, Display.mode);
            assertEquals(1, Counters.handle);
            assertEquals(0, Archive.hashCount);
            assertEquals(0, Connections.active.bytesRead);
            assertNotSame(before, PlayerRegistry.localPlayer);
            assertEquals(24, dir.resolve("random.dat").toFile().length());
            // A password that differs in its last letter gives code 3 and leaves no active
            // connection.
            login("tester_1\nsecreT\n");
            assertEquals(3, Status.code);
            assertNull(Connections.active);
        } finally {
            server.destroy();
        }
    }

    // A server that answers the first byte and then nothing, and one that answers the block with 23.
    @Test
    void retriesOnceOnTimeoutAndCode23(@TempDir Path dir) throws Exception {
        // Filled by the answer thread. The join before the final size check makes the thread's
        // last addition visible.
        List<Socket> accepted = new ArrayList<>();
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try {
                    // Four connections are served. The first two get the one reply byte and then
                    // silence; the last two also have their login block read and answered with 23.
                    for (int i = 0; i < 4; i++) {
                        Socket socket = server.accept();
                        accepted.add(socket);
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        in.readShort();
                        socket.getOutputStream().write(0);
                        if (i >= 2) {
                            // Eight more bytes go out. The block then comes in as one byte and a
                            // body whose length is an unsigned short.
                            socket.getOutputStream().write(new byte[8]);
                            in.readByte();
                            in.readFully(new byte[in.readUnsignedShort()]);
                            socket.getOutputStream().write(23);
                        }
                    }
                } catch (Exception ignored) {
                }
            });
            answer.start();
            setUp(server.getLocalPort(), dir);
            login("a\tb\n");
            // A timeout gives code -5 after two connections, the first try and one retry.
            assertEquals(-5, Status.code);
            assertEquals(2, accepted.size());
            login("a\tb\n");
            // Code 23 is also retried once, making two more connections and four in all.
            assertEquals(23, Status.code);
            answer.join(5000);
            assertEquals(4, accepted.size());
        }
    }
}
