package org.elravel.rs2blitz.client508;

public class ObjectInteraction {
    // Walks to the object whose scene key is given, standing at (x, y). Keys hold the type in bits
    // 14 to 18, the rotation in bits 20 and 21 and the object id in the upper word. Returns
    // whether a route was found.
    public static boolean walkToObject(long key, int x, int check, int y) {
        // Low word 0x128000 gives type 10 and rotation 1. The int cast keeps only the low word,
        // which holds both fields.
        int type = (int) key >> 14 & 0x1f;
        int rotation = (int) key >> 20 & 3;
        int sizeX = 0;
        int sizeY = 0;
        // Other types (walls and decorations) are reached by their own tests: findRoute takes
        // type + 1 for them.
        if (type == 10 || type == 11 || type == 22) {
            // The id is the upper word with its sign bit cleared.
            Context def = ObjectLoader.lookup(110, (int) (key >>> 32) & 0x7fffffff);
            // Odd rotations swap width and depth: a 2 by 3 object at rotation 1 takes 3 by 2
            // tiles.
            sizeX = rotation == 1 || rotation == 3 ? def.sizeY : def.sizeX;
            sizeY = rotation == 1 || rotation == 3 ? def.sizeX : def.sizeY;
            // Sized objects pass 0 to findRoute.
            type = -1;
        }

        boolean found = MapRegion.findRoute(type + 1, rotation, PlayerRegistry.localPlayer.pathY[0], PlayerRegistry.localPlayer.pathX[0], sizeX, sizeY, x, false, 0, -3, 2, y);
        // The crosshair is drawn at the click point whether or not a route was found.
        Crosshair.x = CursorState.clickX;
        ClientState.crossY = FillRenderer.clickY;
        client.crossType = 2;
        SceneState.count = 0;
        return found;
    }
}
