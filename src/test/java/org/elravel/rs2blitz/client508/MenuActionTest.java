/*
 * Runs menu actions from start to finish. run places one entry in menu slot 0 and handles it, sent
 * returns the packet bytes written since its last call, and assertEnd checks where the local
 * player's path ends. setUp clears an open area and puts the player at (10, 10). It also starts
 * the outgoing buffer and a separate key stream from the same seeds, so the opcode can be
 * recovered by subtracting the next key. sent deciphers only the first byte it returns.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenuActionTest {
    private static final int[] SEEDS = {7, 8, 9, 10};
    private CollisionMap map;
    private ObjectDef me;
    private PacketBuffer keys;

    @BeforeEach
    void setUp() {
        PlaneState.currentPlane = 0;
        map = PlaneData.planes[0] = new CollisionMap(104, 104);
        for (int x = 1; x < 30; x++) {
            for (int y = 1; y < 30; y++) {
                // -16777217 is ~16777216, so this removes 16777216 from tiles 1 to 29 on both
                // axes.
                map.clearTileFlags(x, -16777217, y);
            }
        }
        // The player's path starts at (10, 10), and assertEnd checks that the start is kept.
        me = PlayerRegistry.localPlayer = new ObjectDef(0, new byte[1]);
        me.pathX[0] = 10;
        me.pathY[0] = 10;
        Archive.out.position = 0;
        Archive.out.initCipher(SEEDS, 0);
        keys = new PacketBuffer();
        keys.initCipher(SEEDS, 0);
        WorldState.baseX = 3200;
        ClientOffsets.baseY = 3300;
        FillRenderer.selectionMode = 0;
        ResourceLoader.autoReset = false;
        InterfaceState.flashedWidget = null;
        WidgetLookup.widgets = new Actor[300][];
    }

    private static void run(int type, int primary, int secondary, long key) {
        // handleMenuAction reads slot 0, so the type, both arguments and the key all go there.
        FillRenderer.menuPrimaryArgs[0] = primary;
        MenuActionTypes.types[0] = type;
        LongTable.menuKeys[0] = key;
        IntTable.menuSecondaryArgs[0] = secondary;
        AnimFrameSet.handleMenuAction((byte) 127, 0);
    }

    // The bytes written since the last call, the opcode deciphered.
    private int[] sent() {
        int[] out = new int[Archive.out.position];
        for (int i = 0; i < out.length; i++) {
            out[i] = Archive.out.payload[i] & 0xff;
        }
        if (out.length > 0) {
            // The opcode was written with a key added. Subtracting the next key from the matching
            // stream restores it, since - binds before & 0xff.
            out[0] = out[0] - keys.nextKey() & 0xff;
        }
        // Reset so the next call sees only new bytes.
        Archive.out.position = 0;
        return out;
    }

    private void assertEnd(int x, int y) {
        assertEquals(10, me.pathX[0]);
        assertEquals(x, me.pathX[me.pathX.length - 1]);
        assertEquals(y, me.pathY[me.pathY.length - 1]);
    }

    private static Actor widget(int group) {
        Actor widget = new Actor();
        WidgetLookup.widgets[group] = new Actor[] { widget };
        return widget;
    }

    @Test
    void playerAndNpcEntriesWalkBesideThemAndSendTheIndexButNotForMissingOnes() {
        ObjectDef player = ObjectDefCache.definitions[5] = new ObjectDef(5, new byte[1]);
        player.pathX[0] = 13;
        player.pathY[0] = 10;
        CursorState.clickX = 300;
        FillRenderer.clickY = 200;
        // Player 5 stands at (13, 10). The walk ends beside it at (12, 10), and the packet carries
        // index 5.
        run(20, 0, 0, 5);
        assertArrayEquals(new int[] { 227, 0, 5 }, sent());
        assertArrayEquals(new int[] { 10, 11, 12 }, me.pathX);
        // The click position becomes the cross position, with cross type 2.
        assertEquals(300, Crosshair.x);
        assertEquals(200, ClientState.crossY);
        assertEquals(2, client.crossType);

        NpcDef npc = NpcDefCache.npcs[300] = new NpcDef();
        npc.pathX[0] = 10;
        npc.pathY[0] = 13;
        // NPC 300 stands at (10, 13), and the path ends at (10, 12).
        run(29, 0, 0, 300);
        assertArrayEquals(new int[] { 123, 44, 1 }, sent());
        assertEnd(10, 12);

        ObjectDefCache.definitions[6] = null;
        NpcDefCache.npcs[301] = null;
        client.crossType = 0;
        // Player 6 and NPC 301 are empty entries, so nothing is sent and the cross type stays 0.
        run(20, 0, 0, 6);
        run(29, 0, 0, 301);
        assertEquals(0, sent().length);
        assertEquals(0, client.crossType);
    }

    @Test
    void groundItemOnABlockedTileIsTakenFromBesideIt() {
        // A solid 1x1 object blocks the item's tile (14, 10), so the path stops at (13, 10),
        // beside it.
        map.addObject(-120, true, 1, 1, 14, 10);
        run(3, 14, 10, 995);
        assertArrayEquals(new int[] { 39, 3, 99, 110, 12, 12, 14 }, sent());
        assertArrayEquals(new int[] { 10, 11, 12, 13 }, me.pathX);
    }

    @Test
    void routeGoesAroundAWallAndFailsWhenWalledOff() {
        // A solid object across the straight route makes findRoute go around it, giving 17 steps
        // that end at (14, 10).
        map.addObject(-120, true, 11, 1, 12, 5);
        assertTrue(MapRegion.findRoute(0, 0, 10, 10, 0, 0, 14, false, 0, -3, 2, 10));
        assertEquals(17, me.pathX.length);
        assertEnd(14, 10);

        // Walls on all four sides of (20, 20) make it unreachable. A failed search leaves the old
        // path array in place.
        for (int dir = 0; dir < 4; dir++) {
            map.addDirectionalFlags(dir, 20, false, 0, 20, (byte) 0);
        }
        int[] path = me.pathX;
        assertFalse(MapRegion.findRoute(0, 0, 10, 10, 0, 0, 20, false, 0, -3, 2, 20));
        assertFalse(MapRegion.findRoute(0, 0, 10, 10, 1, 1, 20, false, 0, -3, 2, 20));
        assertSame(path, me.pathX);
        // Using an item on an unreachable object sends nothing.
        run(1, 20, 20, 77L << 32 | 10 << 14);
        assertEquals(0, sent().length);
    }

    @Test
    void objectsAreReachedAcrossTheirWallOrBesideTheirTurnedFootprint() {
        // The wall at (15, 10) is reached from across it: 5 steps that end at (14, 10).
        map.addDirectionalFlags(0, 10, false, 0, 15, (byte) 0);
        run(18, 15, 10, 1530L << 32 | 0x40000000);
        assertArrayEquals(new int[] { 158, 12, 110, 250, 5, 12, 143 }, sent());
        assertEquals(5, me.pathX.length);
        assertEnd(14, 10);

        me.pathX = new int[] { 10 };
        me.pathY = new int[] { 10 };
        // With sizeY 3 on definition 901, the player stops beside the footprint at (10, 7).
        ObjectLoader.lookup(110, 901).sizeY = 3;
        run(18, 9, 6, 901L << 32 | 1 << 20 | 10 << 14);
        assertEnd(10, 7);
    }

    @Test
    void slotEntriesFlashTheSlotAndButtonsToggleTheirConfig() {
        Actor inventory = widget(149);
        inventory.itemAmounts = new int[] { 0, 0, 0, 100000 };
        // Slot 3 of widget 149 flashes, and the widget is marked for redraw.
        run(41, 149 << 16, 3, 995);
        assertArrayEquals(new int[] { 203, 0, 3, 0, 149, 0, 0, 227, 3 }, sent());
        assertSame(inventory, InterfaceState.flashedWidget);
        assertEquals(3, SlotState.flashedSlot);
        assertTrue(inventory.needsRedraw);

        int messages = StringConstants.messageCount;
        // With 100000 in the slot, type 1001 adds a message and sends nothing. With 99999 it sends
        // a packet instead.
        run(1001, 149 << 16, 3, 995);
        assertEquals(0, sent().length);
        assertEquals(messages + 1, StringConstants.messageCount);
        inventory.itemAmounts[3] = 99999;
        run(1001, 149 << 16, 3, 995);
        assertArrayEquals(new int[] { 38, 3, 227 }, sent());

        // The button's script runs op 5 on config 172. The first press turns 0 into 1 and records
        // 172 as changed, and a second press turns it back.
        widget(261).scripts = new int[][] { { 5, 172 } };
        VarpStore.values[172] = 0;
        run(36, 261 << 16, -1, 0);
        assertArrayEquals(new int[] { 113, 1, 5, 0, 0 }, sent());
        assertEquals(1, VarpStore.values[172]);
        assertEquals(172, WorldState.changedConfig);
        run(36, 261 << 16, -1, 0);
        // Drains the second press's bytes so the key stream stays in step.
        sent();
        assertEquals(0, VarpStore.values[172]);
    }

    @Test
    void selectionsAreLocalAndEndWhenUsed() {
        widget(149);
        NpcDef npc = NpcDefCache.npcs[300] = new NpcDef();
        npc.pathX[0] = 10;
        npc.pathY[0] = 13;
        // Picking the item sends nothing and sets selection mode 1. Using it on NPC 300 sends one
        // packet and ends the mode.
        run(16, 149 << 16, 3, 995);
        assertEquals(0, sent().length);
        assertEquals(1, FillRenderer.selectionMode);
        run(15, 0, 0, 300);
        assertArrayEquals(new int[] { 12, 149, 0, 0, 0, 44, 1, 0, 3, 99, 3 }, sent());
        assertEquals(0, FillRenderer.selectionMode);

        Actor spell = widget(192);
        // Worked: 5 << 11 is 10240, and shifting back by 11 gives target mask 5.
        spell.flags = 5 << 11;
        spell.spellName = StringFactory.create(43, "Bind");
        // Choosing the spell sends nothing, sets autoReset and takes the default verb. Casting it
        // on NPC 300 sends a packet, clears autoReset and marks the spell for redraw.
        run(32, 192 << 16, -1, 0);
        assertEquals(0, sent().length);
        assertTrue(ResourceLoader.autoReset);
        assertEquals(5, NpcDefCache.targetMask);
        assertSame(MapRegion.defaultVerb, Settings2.targetVerb);
        run(44, 0, 0, 300);
        assertArrayEquals(new int[] { 24, 172, 1, 0, 0, 192, 0, 127, 255 }, sent());
        assertFalse(ResourceLoader.autoReset);
        assertTrue(spell.needsRedraw);
    }
}
