package org.elravel.rs2blitz.client508;

public class ObjectDef extends LinkedNode {
    public static int selectedItemSlot;
    public static int cameraX;
    public static int[] baseY;
    public int id;
    public int[] kinds;
    public int[][] transforms;
    public boolean[] enabled;
    public int[] pathX = new int[10];
    public int[] pathY = new int[10];
    public int sceneX;
    public int sceneY;

    /**
     * Leaves kinds, enabled and transforms null; Player is built through this.
     */
    public ObjectDef() {
    }

    // Reads a frame base: the transform count, then each transform's kind, whether it is
    // enabled, and its vertex groups.
    public ObjectDef(int id, byte[] data) {
        this.id = id;
        Buffer buffer = new Buffer(data);
        // One unsigned byte, so at most 255 transforms.
        int count = buffer.readUnsignedByte(-6677);
        kinds = new int[count];
        enabled = new boolean[count];
        transforms = new int[count][];
        for (int i = 0; i < count; i++) {
            // Kinds, then enabled flags, then groups each come as a block of their own, so the
            // three loops have to stay separate and in this order.
            kinds[i] = buffer.readUnsignedByte(-6677);
        }

        for (int i = 0; i < count; i++) {
            // Only the byte value 1 counts as enabled; any other value reads as false.
            enabled[i] = buffer.readUnsignedByte(-6677) == 1;
        }

        for (int i = 0; i < count; i++) {
            // Each group's length is one unsigned byte, so a group holds at most 255 entries, each
            // 0 to 255.
            transforms[i] = new int[buffer.readUnsignedByte(-6677)];
            for (int j = 0; j < transforms[i].length; j++) {
                transforms[i][j] = buffer.readUnsignedByte(-6677);
            }
        }
    }

    public static int getGroundHeight(int x, int plane, int z, boolean check) {
        return SceneMath.getTileHeight(x, plane, z, check);
    }

    // The target mask sits in the bits above the widget's 11 option flags.
    public static int unpackMask(int check, int flags) {
        // Six bits, so 0 to 63: flags 0x1800 gives 3.
        return flags >> 11 & 0x3f;
    }
}
