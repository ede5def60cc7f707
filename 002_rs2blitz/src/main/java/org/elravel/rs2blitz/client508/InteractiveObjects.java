package org.elravel.rs2blitz.client508;

public class InteractiveObjects {
    public static NpcWall[][][] objects = new NpcWall[4][104][104];

    // Puts the object on every tile of its sizeY by sizeX footprint; false when that leaves the map.
    public static boolean add(int plane, int y, int x, int height, int sizeY, int sizeX,
            CameraY entity, int rotation, long uid) {
        // A negative y or x also fails, and a failed add writes nothing. Every tile gets the same
        // object, which GroundRenderer.addTile relies on when it clears it. A later object
        // overwrites any tiles it shares.
        if (y < 0 || x < 0 || y + sizeY > 104 || x + sizeX > 104) {
            return false;
        }
        NpcWall object = new NpcWall();
        object.uid = uid;
        object.entity = entity;
        for (int dy = 0; dy < sizeY; dy++) {
            for (int dx = 0; dx < sizeX; dx++) {
                objects[plane][y + dy][x + dx] = object;
            }
        }
        return true;
    }
}
