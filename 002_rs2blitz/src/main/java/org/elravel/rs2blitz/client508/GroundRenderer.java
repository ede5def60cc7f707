/*
 * Empties one slot of a tile and then undoes the collision flags its object set. The uid taken
 * from the emptied slot is the only link to the object. It gives the definition id, type and
 * rotation that the CollisionMap calls need.
 */
package org.elravel.rs2blitz.client508;

import java.util.Arrays;
import java.util.Collections;

public class GroundRenderer {
    // Takes the object out of the tile's slot in layer (0 wall, 1 wall decoration, 2 interactive,
    // 3 ground decoration) so that a new object can take it, and clears the collision flags that
    // Model.addObjectToScene set for it.
    public static void addTile(CollisionMap map, int layer, int level, int plane, int check, int x, int y) {
        Tile tile = Landscape.tiles[plane][y][x];
        NpcWall object = InteractiveObjects.objects[plane][y][x];
        Pending decoration = GroundDecorations.decorations[plane][y][x];
        long uid = 0L;
        if (layer == 0 && tile != null) {
            uid = tile.uid;
            tile.uid = 0L;
            tile.primary = null;
            tile.secondary = null;
        } else if (layer == 1 && tile != null) {
            tile.sceneObject = null;
        } else if (layer == 2 && object != null) {
            uid = object.uid;
            // A multi-tile object fills its whole footprint with one instance, so every slot on
            // the plane holding it is nulled, not only the one at (x, y).
            for (NpcWall[] row : InteractiveObjects.objects[plane]) {
                Collections.replaceAll(Arrays.asList(row), object, null);
            }
        } else if (layer == 3 && decoration != null) {
            uid = decoration.uid;
            GroundDecorations.decorations[plane][y][x] = null;
        }
        // The object id is the uid's high 32 bits with the sign bit masked off. Layer 1 leaves uid
        // at 0, so it never reaches the flag code below.
        Context def = uid == 0L ? null : ObjectLoader.lookup(110, (int) (uid >>> 32) & 0x7fffffff);
        if (def == null || def.clipType == 0) {
            return;
        }
        // Only the low 32 bits are shifted. Bits 14 to 18 give the type and bits 20 to 21 the
        // rotation, so uid 0x104000 gives type 1 and rotation 1.
        int type = (int) uid >> 14 & 0x1f;
        int rotation = (int) uid >> 20 & 3;
        if (layer == 0) {
            map.removeWallFlags(y, type, x, def.blocksProjectiles, true, rotation);
        } else if (layer == 2) {
            map.clearObject(def.sizeX, y, def.sizeY, rotation, x, def.blocksProjectiles, (byte) 82);
        } else if (layer == 3 && def.clipType == 1) {
            map.clearTileFlags(y, ~262144, x);
        }
    }
}
