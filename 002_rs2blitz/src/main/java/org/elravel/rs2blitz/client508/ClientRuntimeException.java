package org.elravel.rs2blitz.client508;

public class ClientRuntimeException extends RuntimeException {
    public static int action7Count;
    public static int buttonActionCount;

    public ClientRuntimeException(Throwable cause, String message) {
        super(message, cause);
    }

    /*
     * Places the objects of one 8x8 chunk of a region's object file that stand on sourcePlane,
     * turned by rotation, at (baseX, baseY) on plane. The file holds 7 bytes per object: id (2
     * bytes), plane, x, y, type and rotation.
     */
    public static void loadChunk(int plane, boolean groundOnly, int sourceY, int baseX, int rotation, int sourceX, byte[] data,
            int sourcePlane, CollisionMap[] maps, int check, int baseY) {
        Buffer in = new Buffer(data);
        // Data must be whole 7-byte records; reading stops once the buffer is used up.
        while (in.position < data.length) {
            int id = in.readUnsignedShort(0);
            int objectPlane = in.readUnsignedByte(-6677);
            // Positions become relative to the chunk. Objects from other chunks get values outside
            // 0..7 and are skipped below.
            int x = in.readUnsignedByte(-6677) - sourceX;
            int y = in.readUnsignedByte(-6677) - sourceY;
            int type = in.readUnsignedByte(-6677);
            // + binds tighter than &, so the sum is wrapped. An object turn of 3 plus a chunk
            // rotation of 2 gives 1.
            int turn = in.readUnsignedByte(-6677) + rotation & 3;
            // Every record is read in full even when it is skipped, which keeps the buffer aligned
            // on records.
            if (objectPlane == sourcePlane && x >= 0 && y >= 0 && x < 8 && y < 8) {
                // Both rotations take the chunk-relative (x, y), so they must use the same
                // quarter-turn convention.
                int tileX = baseX + TileRotation.rotateX(rotation, y, x, 0);
                int tileY = baseY + CameraY.rotateTileY((byte) -94, rotation, y, x);
                // The object lands on the target plane and goes into that plane's collision map,
                // whatever plane it had in the source.
                Model.addObjectToScene(maps[plane], 1, false, tileY, turn, tileX, type, plane, plane, true, id);
            }
        }
    }
}
