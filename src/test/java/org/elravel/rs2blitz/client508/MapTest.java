/*
 * Covers the map code: collision flags for walls, objects and decorations, reach checks, terrain
 * and object loading from chunks and whole regions, and zones that hide tiles. The code reads
 * static tables, so reset runs before each test. It clears the collision planes, tile settings and
 * chunk table and makes REGION the only loaded region. chunk places one rotated chunk of REGION
 * into the scene, so each test can see where the rotation moves its tiles.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MapTest {
    /**
     * Region x 50 sits in the high byte and y 13 in the low byte.
     */
    static final int REGION = 50 << 8 | 13;

    @BeforeEach
    void reset() {
        CollisionMap.resetStatics(2);
        for (CollisionMap map : PlaneData.planes) {
            map.resetMap(false);
        }
        TileSettings.flags = new byte[4][104][104];
        TileFlags.regionChunks = new int[4][13][13];
        MapIndices.regionIds = new int[] {REGION};
    }

    // A chunk of REGION's plane 0 (source chunk 3, 5) placed at scene chunk (1, 2) on plane 0.
    static void chunk(int rotation) {
        // Worked: source chunk x 403 (50 * 8 + 3) goes from bit 14, chunk y 109 (13 * 8 + 5) from
        // bit 3, and the rotation from bit 1.
        TileFlags.regionChunks[0][1][2] = (50 * 8 + 3) << 14 | (13 * 8 + 5) << 3 | rotation << 1;
    }

    @Test
    void wallObjectAndDecorationFlags() {
        CollisionMap m = new CollisionMap(104, 104);
        m.addDirectionalFlags(0, 5, true, 0, 5, (byte) 0);
        // 16777216 is already set on these tiles. The wall adds bits to its own tile (5, 5) and
        // matching bits to (4, 5), the tile next to it.
        assertEquals(16777216 | 128 | 65536, m.collisionFlags[5][5]);
        assertEquals(16777216 | 8 | 4096, m.collisionFlags[4][5]);
        m.removeWallFlags(5, 0, 5, true, true, 0);
        assertEquals(16777216, m.collisionFlags[5][5] | m.collisionFlags[4][5]);
        m.addDirectionalFlags(0, 5, false, 2, 5, (byte) 0);
        // This wall flags its own tile and the tile at (5, 6).
        assertEquals(130, m.collisionFlags[5][5] & 0xff);
        assertEquals(32, m.collisionFlags[5][6] & 0xff);
        m.removeWallFlags(5, 2, 5, false, false, 0);
        assertEquals(16777216, m.collisionFlags[5][5] | m.collisionFlags[4][5] | m.collisionFlags[5][6]);
        m.addObject(-120, true, 2, 3, 10, 20);
        // A tile inside the footprint gets 131328, while (13, 20) and (10, 22), just outside it,
        // get nothing.
        assertEquals(16777216 | 131328, m.collisionFlags[12][21]);
        assertEquals(16777216, m.collisionFlags[13][20] | m.collisionFlags[10][22]);
        // With a last argument of 0 nothing is cleared; the footprint is cleared only with 82.
        m.clearObject(3, 10, 2, 1, 20, true, (byte) 0);
        assertEquals(16777216 | 131328, m.collisionFlags[10][20]);
        m.clearObject(3, 10, 2, 1, 20, true, (byte) 82);
        assertEquals(16777216, m.collisionFlags[10][20] | m.collisionFlags[12][21]);
        // With false the tile gets 256 alone. A footprint that starts at x -1 does not fail at the
        // grid edge.
        m.addObject(-120, false, 1, 3, -1, 50);
        assertEquals(16777216 | 256, m.collisionFlags[1][50]);
        m.addWallFlag(-124, 7, 8);
        m.markFlag(7, (byte) -43, 8);
        assertEquals(16777216 | 262144, m.collisionFlags[8][7]);
        // With -44, markFlag sets 2097152, which survives clearTileFlags removing 262144.
        m.markFlag(7, (byte) -44, 8);
        m.clearTileFlags(8, ~262144, 7);
        assertEquals(16777216 | 2097152, m.collisionFlags[8][7]);
    }

    @Test
    void reachTests() {
        CollisionMap m = new CollisionMap(104, 104);
        // Every flag is zeroed, 16777216 included, so only the flags added below can block.
        for (int[] column : m.collisionFlags) {
            Arrays.fill(column, 0);
        }
        // a 3x2 object at (10, 20)
        assertTrue(m.canStep(15856, 20, 1, 21, 2, 12, 0, 3, 10));
        assertFalse(m.canStep(15855, 20, 1, 21, 2, 12, 0, 3, 10));
        assertTrue(m.canStep(15856, 20, 1, 20, 2, 9, 0, 3, 10));
        assertFalse(m.canStep(15856, 20, 1, 20, 2, 9, 8, 3, 10));
        assertFalse(m.canStep(15856, 20, 1, 22, 2, 9, 0, 3, 10));
        assertTrue(m.canStep(15856, 20, 2, 21, 2, 11, 0, 3, 10));
        assertTrue(m.canStep(15856, 20, 2, 21, 2, 8, 0, 3, 10));
        // Flag 8 on tiles (9, 20) and (9, 21), west of the object, blocks reaching it from that
        // side.
        m.addFlag((byte) -74, 20, 8, 9);
        m.addFlag((byte) -74, 21, 8, 9);
        assertFalse(m.canStep(15856, 20, 1, 20, 2, 9, 0, 3, 10));
        assertFalse(m.canStep(15856, 20, 2, 20, 2, 8, 0, 3, 10));
        assertFalse(m.canStep(15856, 20, 2, 17, 2, 11, 0, 3, 10));
        // a wall decoration at (30, 30), type 8 reachable from every side
        assertTrue(m.reachedWallDecoration(30, 30, 0, (byte) 108, 1, 30, 30, 8));
        assertTrue(m.reachedWallDecoration(30, 31, 0, (byte) 108, 1, 30, 30, 8));
        m.addFlag((byte) -74, 30, 0x80, 31);
        assertFalse(m.reachedWallDecoration(30, 31, 0, (byte) 108, 1, 30, 30, 8));
        assertTrue(m.reachedWallDecoration(30, 29, 0, (byte) 108, 2, 30, 29, 9));
        assertFalse(m.reachedWallDecoration(30, 29, 0, (byte) 108, 2, 34, 29, 9));
        // a straight wall at (40, 40), rotation 0
        assertTrue(m.reachedWall(0, 40, (byte) 108, 39, 1, 40, 40, 0));
        assertTrue(m.reachedWall(0, 40, (byte) 108, 40, 1, 40, 41, 0));
        m.addFlag((byte) -74, 41, 0x20, 40);
        assertFalse(m.reachedWall(0, 40, (byte) 108, 40, 1, 40, 41, 0));
        assertTrue(m.reachedWall(0, 40, (byte) 108, 39, 2, 40, 39, 9));
        assertFalse(m.reachedWall(0, 40, (byte) 108, 39, 2, 44, 39, 9));
    }

    @Test
    void terrainChunksAndRegions() {
        byte[] file = new byte[4 * 64 * 64 * 4];
        // A byte in plane 0 at tile (3 * 8 + 1, 5 * 8 + 2) of REGION, which is tile (1, 2) of
        // source chunk (3, 5).
        file[((3 * 8 + 1) * 64 + 5 * 8 + 2) * 4] = 99;
        // The fourth byte of plane 1, tile (5, 6); it shows up later as tile setting 7.
        file[((64 + 5) * 64 + 6) * 4 + 3] = 7;
        MapData.mapFiles = new byte[][] {file};
        // Worked: tile (1, 2) in an 8x8 chunk stays put at rotation 0. Rotation 1 moves it to (2,
        // 6) = (y, 7 - x), rotation 2 to (6, 5) and rotation 3 to (5, 1).
        int[][] expected = {{1, 2}, {2, 6}, {6, 5}, {5, 1}};
        for (int rotation = 0; rotation < 4; rotation++) {
            Terrain.heights = new int[4][105][105];
            Terrain.heights[0][40][40] = 5;
            chunk(rotation);
            LinkedNode.drawMap(false, (byte) -20);
            // Scene chunk (1, 2) starts at tile (8, 16), so the expected tile is that corner plus
            // the rotated offset.
            assertEquals(99, Terrain.heights[0][8 + expected[rotation][0]][16 + expected[rotation][1]]);
            // The height at (40, 40), outside the placed chunk, is cleared by the draw.
            assertEquals(0, Terrain.heights[0][40][40]);
        }
        // Tile (9, 17), inside the chunk, loses 16777216; tile (17, 17), outside it, keeps the
        // flag.
        assertEquals(0, PlaneData.planes[0].collisionFlags[9][17]);
        assertEquals(16777216, PlaneData.planes[0].collisionFlags[17][17]);
        MapIndices.regionIds = new int[] {REGION, 51 << 8 | 13};
        MapData.mapFiles = new byte[][] {file, null};
        // The scene base lies 20 tiles west of and 30 tiles south of REGION's corner, so region
        // tile (5, 6) lands at scene (25, 36).
        OffsetValue.baseX = 50 * 64 - 20;
        ClientOffsets.baseY = 13 * 64 - 30;
        TileSettings.flags[0][90][30] = 1;
        Graphics.renderRegions(false, false);
        assertEquals(7, TileSettings.flags[1][25][36]);
        // The old setting is cleared. Plane 3 drops 16777216 from x 20 on, where REGION starts,
        // and keeps it at x 19.
        assertEquals(0, TileSettings.flags[0][90][30]);
        assertEquals(0, PlaneData.planes[3].collisionFlags[20][30]);
        assertEquals(16777216, PlaneData.planes[3].collisionFlags[19][30]);
    }

    static byte[] def(int size, int clipType, int animation, int flags) {
        // The definition bytes are size, clip type, a two-byte animation id written high byte
        // first, and a flags byte; the other bytes are the same for every definition.
        return new byte[] {(byte) size, 1, 1, 0, (byte) clipType, 16, (byte) (animation >> 8), (byte) animation, -1, -1, (byte) flags};
    }

    @Test
    void objectsInSceneAndCollision() {
        Archive configs = new Archive(false, false) {};
        configs.groupCounts = new int[] {4};
        // Ids 1 to 3: a 2x1 object with clip type 2 and flags 16, a 1x1 object with clip type 1,
        // and the same 1x1 object with animation 7.
        configs.groupCache = new Object[][] {{null, def(2, 2, -1, 16), def(1, 1, -1, 0), def(1, 1, 7, 0)}};
        ObjectLoader.configs = configs;
        ObjectLoader.defs.clear();
        // object 1 (2x1, solid) at (3*8+2, 5*8+3) of REGION, type 10: the chunk turns it to (11, 21)
        RegionData.mapFiles = new byte[][] {{0, 1, 0, 26, 43, 10, 0, 0, 1, 1, 26, 43, 10, 0}};
        chunk(1);
        DisplacementOp.loadRegionChunks((byte) -71, false);
        NpcWall object = NpcDefCache.getInteractive(0, 11, 21);
        assertEquals(1, object.uid >>> 32);
        // The turned 2x1 object is found from (11, 21) and is also stored at (12, 21), which has
        // 131328 set; (11, 22) stays clear.
        assertSame(object, InteractiveObjects.objects[0][12][21]);
        assertEquals(16777216 | 131328, PlaneData.planes[0].collisionFlags[12][21]);
        assertEquals(16777216, PlaneData.planes[0].collisionFlags[11][22]);
        assertNull(InteractiveObjects.objects[1][11][21]);
        // Object id -1 removes the object along with its collision flags.
        CollisionMap.drawTile(0, 2, -1, 11, 0, 0, 0, 21);
        assertNull(InteractiveObjects.objects[0][12][21]);
        assertEquals(16777216, PlaneData.planes[0].collisionFlags[12][21]);
        // a wall (object 2, rotation 1) put in place by drawTile, then animated, then removed
        CollisionMap.drawTile(0, 0, 2, 30, 0, 0, 1, 40);
        assertEquals(2, Tiles.getTile(0, 30, 40).uid >>> 32);
        // The wall with rotation 1 puts 2 on its tile (30, 40) and 32 on (30, 41).
        assertEquals(16777216 | 2, PlaneData.planes[0].collisionFlags[30][40]);
        assertEquals(16777216 | 32, PlaneData.planes[0].collisionFlags[30][41]);
        // Animation 55 turns the wall's primary entity into an AnimatedObject that keeps id 2.
        LocSpawner.addLocSpawn(40, 0, 0, 1, 30, (byte) 120, 55, 0);
        AnimatedObject animated = (AnimatedObject) Tiles.getTile(0, 30, 40).primary;
        assertEquals(2, animated.id);
        assertEquals(55, animated.animationId);
        Model.addObjectToScene(PlaneData.planes[0], 1, false, 40, 0, 30, 4, 0, 0, false, 2);
        assertEquals(2, SceneState.getSceneObject(0, 30, 40).uid >>> 32);
        CollisionMap.drawTile(0, 0, -1, 30, 0, 0, 0, 40);
        assertNull(Tiles.getTile(0, 30, 40).primary);
        assertEquals(16777216, PlaneData.planes[0].collisionFlags[30][40] | PlaneData.planes[0].collisionFlags[30][41]);
        // an animated ground decoration that blocks its tile
        Model.addObjectToScene(PlaneData.planes[0], 1, false, 50, 0, 60, 22, 0, 0, false, 3);
        // Object 3 has animation 7, so its decoration is animated; 262144 then blocks its tile.
        assertEquals(7, ((AnimatedObject) GroundDecorations.get(0, 60, 50).entity).animationId);
        assertEquals(16777216 | 262144, PlaneData.planes[0].collisionFlags[60][50]);
        CollisionMap.drawTile(0, 3, -1, 60, 0, 0, 0, 50);
        assertNull(GroundDecorations.get(0, 60, 50));
        assertEquals(16777216, PlaneData.planes[0].collisionFlags[60][50]);
    }

    static Zone zone(int type, int minX, int minY, int minZ) {
        // A box whose sides run 1000 along each axis from the given minimum corner.
        Zone zone = new Zone();
        zone.type = type;
        zone.minX = minX;
        zone.maxX = minX + 1000;
        zone.minY = minY;
        zone.maxY = minY + 1000;
        zone.minZ = minZ;
        zone.maxZ = minZ + 1000;
        return zone;
    }

    @Test
    void tilesHiddenByZones() {
        Zones.count = 1;
        Terrain.heights = new int[4][105][105];
        // type, x, y, z, and whether the point is inside a zone with minimum corner (200, 0, 200)
        int[][] cases = {{1, 100, 500, 500, 1}, {1, 300, 500, 500, 0}, {1, 100, 1500, 500, 0},
            {2, 300, 500, 500, 1}, {2, 100, 500, 500, 0}, {2, 300, 500, 1500, 0},
            {3, 500, 500, 100, 1}, {3, 500, 500, 300, 0}, {3, 500, -5, 100, 0},
            {4, 500, 500, 300, 1}, {4, 500, 500, 100, 0}, {4, 1500, 500, 300, 0},
            {5, 500, 500, 500, 1}, {5, 500, -5, 500, 0}, {5, 500, 500, 1500, 0}};
        // Each case builds a fresh zone of its type, and the message names the case that failed.
        // Type 1, for example, accepts x 100, below minX, and rejects x 300.
        for (int[] c : cases) {
            Timed.zones = new Zone[] {zone(c[0], 200, 0, 200)};
            assertEquals(c[4] == 1, LoginSession.pointInZone(c[1], c[2], c[3]), Arrays.toString(c));
        }
        Timed.zones[0].type = 1;
        // With a slope of 256 at x 100, z 250 now falls outside while z 350 is still inside.
        Timed.zones[0].minZSlope = 256;
        assertFalse(LoginSession.pointInZone(100, 500, 250));
        assertTrue(LoginSession.pointInZone(100, 500, 350));
        Timed.zones = new Zone[] {zone(5, 0, -10, 0)};
        // A type 5 zone just below the ground blocks tile (2, 3) even after one nearby height
        // drops. Only after CollisionCheck.b(121) does the tile stop being blocked.
        assertTrue(Archive.isTileBlocked(0, 2, 3));
        Terrain.heights[0][3][4] = -20;
        assertTrue(Archive.isTileBlocked(0, 2, 3));
        CollisionCheck.b(121);
        assertFalse(Archive.isTileBlocked(0, 2, 3));
        // Reset so that no other test sees a zone.
        Zones.count = 0;
    }
}
