package org.elravel.rs2blitz.client508;

public class ClientRuntimeException extends RuntimeException {
    public static int action7Count;
    public static int buttonActionCount;

    public ClientRuntimeException(Throwable cause, String message) {
        super(message, cause);
    }

    /*
     * Places the objects of one 8x8 chunk of a region's object file (the layout SceneRenderer.draw
     * reads) that stand on sourcePlane, turned by rotation, at (baseX, baseY) on plane.
     */
    public static void loadChunk(int plane, boolean groundOnly, int sourceY, int baseX, int rotation, int sourceX, byte[] data,
            int sourcePlane, CollisionMap[] maps, int check, int baseY) {
        Buffer in = new Buffer(data);
        int id = -1;
        for (int idStep = in.readSmart(); idStep != 0; idStep = in.readSmart()) {
            id += idStep;
            int position = 0;
            for (int step = in.readSmart(); step != 0; step = in.readSmart()) {
                position += step - 1;
                int attributes = in.readUnsignedByte(-6677);
                int x = (position >> 6 & 63) - sourceX;
                int y = (position & 63) - sourceY;
                if (position >> 12 == sourcePlane && x >= 0 && y >= 0 && x < 8 && y < 8) {
                    int tileX = baseX + TileRotation.rotateX(rotation, x, y, 0);
                    int tileY = baseY + CameraY.rotateTileY((byte) -94, rotation, x, y);
                    Model.addObjectToScene(maps[plane], 1, false, tileY, attributes + rotation & 3, tileX,
                            attributes >> 2, plane, plane, true, id);
                }
            }
        }
    }
}
