package org.elravel.rs2blitz.client508;

public class SceneRenderer {
    public static AudioOutput listener;
    public static int clipRight;

    // One entity slot per file of the archive's first group.
    public static Entity[] create(Archive settings, Archive archive, boolean check) {
        return new Entity[archive.getSize(0, 0)];
    }

    /*
     * Places a region's objects: per object the id (smart deltas from -1), then its positions
     * (smart deltas, plane << 12 | x << 6 | y, ended by 0), each with a byte type << 2 | rotation.
     */
    public static void draw(int baseY, byte[] data, int baseX, boolean check, int guard, int chunkX, int chunkY, CollisionMap[] maps) {
        Buffer in = new Buffer(data);
        int id = -1;
        for (int idStep = in.readSmart(); idStep != 0; idStep = in.readSmart()) {
            id += idStep;
            int position = 0;
            for (int step = in.readSmart(); step != 0; step = in.readSmart()) {
                position += step - 1;
                int attributes = in.readUnsignedByte(-6677);
                int plane = position >> 12;
                int x = baseX + (position >> 6 & 63);
                int y = baseY + (position & 63);
                if (x > 0 && y > 0 && x < 103 && y < 103) {
                    int level = plane;
                    if ((TileSettings.flags[1][x][y] & 2) == 2) {
                        level--;
                    }
                    Model.addObjectToScene(level >= 0 ? maps[level] : null, 1, false, y, attributes & 3, x,
                            attributes >> 2, plane, plane, true, id);
                }
            }
        }
    }
}
