/*
 * Checks that a frame set built from a frames archive and a skeleton archive moves model vertices,
 * and that a quick chat type decodes, encodes and fills its text. Both tests build their inputs in
 * memory. fill hands each archive group over already unpacked, and twoVertices gives a model whose
 * two vertices sit in groups 0 and 1. The frame steps all run on one model, so each expected
 * position builds on the one before it.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FramesTest {
    /**
     * Each int is cut to its low eight bits, so 255 becomes the byte -1; this lets byte tables be
     * written as unsigned values.
     */
    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    // An archive whose group g holds the files groups[g], already unpacked.
    static <T extends Archive> T fill(T archive, byte[]... groups) {
        // Every array is sized by the number of groups. Each group gets one file, with count and
        // size both 1 and its contents placed straight in groupCache, so nothing is unpacked. The
        // groupIndexMap entries stay null.
        archive.groupCounts = new int[groups.length];
        archive.groupSizes = new int[groups.length];
        archive.groupIndexMap = new int[groups.length][];
        archive.groupCache = new Object[groups.length][];
        for (int g = 0; g < groups.length; g++) {
            archive.groupCounts[g] = archive.groupSizes[g] = 1;
            archive.groupCache[g] = new Object[] {groups[g]};
        }
        return archive;
    }

    // Skeleton: transforms of kind 0 (pivot), 1 (move) and 2 (rotate, disabled), on vertex group 1.
    static final byte[] BASE = bytes(3, 0, 1, 2, 1, 1, 0, 1, 1, 1, 1, 1, 1);
    // Frame 0 moves by (10, 0, -5); frame 1 only rotates, a disabled kind.
    static final byte[] FRAME0 = bytes(0, 0, 1, 1, 255, 0, 10, 0, 0, 255, 251);
    static final byte[] FRAME1 = bytes(0, 0, 1, 2, 255, 0, 0, 0, 0, 0, 0);

    /**
     * fill set group 0 to one file, so its count and size are raised to 2 to hold both frames.
     */
    static Archive frames() {
        Archive frames = fill(new Archive(false, true) {}, FRAME0);
        frames.groupCounts[0] = frames.groupSizes[0] = 2;
        frames.groupCache[0] = new Object[] {FRAME0, FRAME1};
        return frames;
    }

    /**
     * Vertex 0 is in group 0 and vertex 1 is in group 1, the group the skeleton's transforms act
     * on.
     */
    static PolygonModel twoVertices() {
        PolygonModel model = new PolygonModel();
        model.vertexCount = 2;
        model.vertexX = new int[] {0, 100};
        model.vertexY = new int[] {0, 0};
        model.vertexZ = new int[] {0, 0};
        model.vertexGroups = new int[][] {{0}, {1}};
        return model;
    }

    @Test
    void framesAndSkeletonAreReadAndApplied() {
        Model set = new Model(frames(), fill(new Archive(false, true) {}, BASE), 0, false);
        assertEquals(2, set.objectSpawns.length);
        assertSame(set.objectSpawns[0].def, set.objectSpawns[1].def);
        assertTrue(set.isObjectActive(true, 0));
        assertFalse(set.isObjectActive(true, 1));
        PolygonModel model = twoVertices();
        // Worked: vertex 1 moves from (100, 0, 0) by (10, 0, -5) to x 110 and z -5, while vertex 0
        // stays at 0.
        model.applyFrame(set, 0, false);
        assertArrayEquals(new int[] {0, 110}, model.vertexX);
        assertArrayEquals(new int[] {0, -5}, model.vertexZ);
        // Here both vertices move by 10: from 0 to 10 and from 110 to 120.
        model.applyFrameToModel(set, 0);
        assertArrayEquals(new int[] {10, 120}, model.vertexX);
        // Frame 1 holds only the disabled rotate, so nothing moves.
        model.applyFrameToModel(set, 1);
        assertArrayEquals(new int[] {10, 120}, model.vertexX);
        // With the mask {2}, vertex 1 moves another 10 to 130 and vertex 0 stays at 10.
        model.applyBlendedFrames(set, 0, set, 1, new int[] {2}, false);
        assertArrayEquals(new int[] {10, 130}, model.vertexX);
        // A file id at or past the group's size has no slot.
        Archive frames = fill(new Archive(false, true) {}, FRAME0);
        // The map points file 0 at id 1, but the group holds one file, so building the set throws.
        frames.groupIndexMap[0] = new int[] {1};
        RuntimeException ex = assertThrows(RuntimeException.class, () -> new Model(frames, frames, 0, false));
        assertTrue(ex.getMessage().contains("w.<init>"));
    }

    @Test
    void quickChatTypeIsReadEncodedAndFilled() {
        AnimFrameSet type = new AnimFrameSet();
        type.readAllFrames((byte) 45, new Buffer(bytes(1, 'A', '<', 'B', '<', 'C', 0, 3, 2, 0, 0, 0, 7, 0, 1, 2, 1, 0, 5, 0)));
        // Each '<' in the decoded text comes back as <br>.
        assertEquals("A<br>B<br>C", new String(type.joinLines(-50).data));
        assertEquals(2, type.getFrameCount((byte) -21));
        assertEquals(1, type.getFrameId(1, (byte) -66));
        assertEquals(-1, type.getFrameId(2, (byte) -66));
        assertEquals(7, type.getFramePart(0, -20484, 0));
        assertEquals(-1, type.getFramePart(0, -20484, 1));
        assertEquals(-1, type.getFramePart(2, -20484, 0));
        type.markOffsets((byte) 38);
        assertEquals(32773, type.frameOffsets[0]);
        Buffer encoded = new Buffer(16);
        // Three values are written into a 16-byte buffer, which ends at position 6. When it is
        // read back from 0, only 300 and 70000 appear, one in each gap between A, B and C.
        type.applyFrameOffsets(-14, new int[] {300, 70000, 9}, encoded);
        assertEquals(6, encoded.position);
        encoded.position = 0;
        assertEquals("A300B70000C", new String(type.formatFrames(-1, encoded).data));
        assertSame(TextColours.tagAbove, AnimFrameSet.selectColourTag(30, true, 35));
        assertNull(AnimFrameSet.selectColourTag(30, false, 35));
        // 4194303 equals -1 >>> 10, and 10 is the shift count 654593194 taken modulo 32.
        assertEquals(4194303, AnimFrameSet.unsignedShift(-1, 654593194));
    }
}
