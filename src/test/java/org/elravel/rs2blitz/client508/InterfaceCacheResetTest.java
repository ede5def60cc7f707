/*
 * Checks four unrelated areas: interface layout with its scroll clamping, a displacement texture
 * op, a size-limited packet cache, and the static reset methods. Most checks read or set static
 * client fields shared across tests. The tests therefore put back state later code would see, such
 * as the audio players and the active connection.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.Socket;
import org.junit.jupiter.api.Test;

class InterfaceCacheResetTest {
    @Test
    void layoutPlacesAndClampsScrollValues() {
        InterfaceComponent under = new InterfaceComponent();
        under.x = 3;
        under.scrollY = 50;
        under.scrollLimit = 30;
        under.scrollStep = 10;
        under.scrollPos = -4;
        under.fullHeight = 20;
        InterfaceComponent empty = new InterfaceComponent();
        empty.scrollY = 5;
        empty.scrollLimit = 2;
        empty.scrollStep = 10;
        empty.scrollPos = 9;
        empty.fullHeight = 4;
        empty.padding = 8;
        empty.hoverTicks = 1;
        // The array is laid out with a null entry between the two components, and the null does
        // not stop the pass.
        SoundEmitter.renderEntities(0, 5, false, false, 7, new InterfaceComponent[] {under, null, empty});
        // under ends with screenX 8 from its x of 3. Its scrollY of 50 comes down to 20 and its
        // scrollPos of -4 goes up to 0.
        assertEquals(8, under.screenX);
        assertEquals(20, under.scrollY);
        assertEquals(0, under.scrollPos);
        // empty has almost nothing to scroll, and both of its values go to 0.
        assertEquals(0, empty.scrollY);
        assertEquals(0, empty.scrollPos);
        assertSame(under, Hover.hovered);
        int pending = UpdateDispatcher.instance.pending;
        // One request raises the pending count by two. The check is relative because the count is
        // static and earlier work may already have raised it.
        RenderState.requestUpdate(10);
        assertEquals(pending + 2, UpdateDispatcher.instance.pending);
        // a viewport scaled with the audio players reloaded keeps the size just computed
        Dispatch.baseWidth = 100;
        Screen.baseHeight = 50;
        // Worked: the base size of 100 by 50 ends as 150 by 75, each scaled by 3/2.
        PointNode.scaleViewport(2, true, 3, 2, 3);
        assertEquals(150, Clock.scaledWidth);
        assertEquals(75, ViewSize.scaledHeight);
        // The scaling leaves both audio players set. They are shut down and cleared so that no
        // later test finds them running.
        AudioOutput.player.shutdown(7759444);
        CameraY.player.shutdown(7759444);
        AudioOutput.player = CameraY.player = null;
    }

    @Test
    void distortionShiftsRowsAndWrapsColumns() {
        DisplacementOp op = new DisplacementOp();
        for (int k = 0; k < 3; k++) {
            int fill = k;
            // Input 0 returns row * 1000 + x, input 1 returns all 0 and input 2 returns all 4096,
            // so every output value shows which row and column it came from.
            op.inputs[k] = new TextureOp(0, true) {
                public int[] getMonoRow(byte guard, int row) {
                    int[] out = new int[128];
                    for (int x = 0; x < 128; x++) out[x] = fill == 0 ? row * 1000 + x : fill == 1 ? 0 : 4096;
                    return out;
                }
                public int[][] getColourRows(int row, boolean keep) {
                    int[] r = getMonoRow((byte) 0, row);
                    return new int[][] {r, r, r};
                }
                public void init(byte guard) {}
                public void decode(Buffer buffer, int opcode, int guard) {}
            };
        }
        op.init((byte) -61);
        int[] mono = op.getMonoRow((byte) -61, 5);
        int[][] colour = op.getColourRows(6, true);
        // Angle 0 at full strength moves every column 8 to the right, wrapping at 128.
        assertArrayEquals(new int[] {5008, 5007, 6008, 6007}, new int[] {mono[0], mono[127], colour[2][0], colour[0][127]});
    }

    @Test
    void packetCacheEvictsTheOldestOnceItsDelayIsSpent() {
        // The cache holds two packets, so writing a third drops key 1, the oldest.
        LoginSession session = new LoginSession(2);
        for (int key = 1; key <= 3; key++) {
            session.writePacket(key, (byte) 0, new PacketBuffer());
        }
        assertNull(session.readPacket(1, (byte) -76));
        assertNotNull(session.readPacket(2, (byte) -76));
        // Reading key 2 made it the most recently used, so writing key 4 drops key 3 instead.
        session.writePacket(4, (byte) 0, new PacketBuffer());
        assertNull(session.readPacket(3, (byte) -76));
        assertNotNull(session.readPacket(2, (byte) -76));
        assertNotNull(session.getNode(38));
        // resetSession empties the cache, but delayTicks keeps the 2 given to the constructor.
        session.resetSession((byte) -11);
        assertNull(session.readPacket(2, (byte) -76));
        assertEquals(2, session.delayTicks);
    }

    @Test
    void resetsClearWhatTheyName() throws Exception {
        // A loopback server with a backlog of 1 gives the Connection a real socket, and the try
        // block closes both ends.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
                Socket socket = new Socket(server.getInetAddress(), server.getLocalPort())) {
            Connections.active = new Connection(socket, null);
            Connections.active.bytesRead = 12;
            Archive.hashCount = 3;
            AnimFrameSet.b_2 = 4;
            // One resetStatics call clears counters on three classes: the connection's bytesRead,
            // Archive.hashCount and AnimFrameSet.b_2.
            Archive.resetStatics(0);
            assertEquals(0, Connections.active.bytesRead);
            assertEquals(0, Archive.hashCount);
            assertEquals(0, AnimFrameSet.b_2);
            // Cleared so that the closed socket is not left as the active connection for later
            // tests.
            Connections.active = null;
        }
        Actor.cache.put(new CachedNode(), 0, 1L);
        Projectile.clearAll((byte) -96);
        assertNull(Actor.cache.get(0, 1L));
        // With false, reset keeps locationText. With true, it nulls cache, locationText and
        // rectDebugCommand.
        Projectile.reset(false);
        assertNotNull(Projectile.locationText);
        Projectile.reset(true);
        assertNull(Projectile.cache);
        assertNull(Projectile.locationText);
        assertNull(Projectile.rectDebugCommand);
    }
}
