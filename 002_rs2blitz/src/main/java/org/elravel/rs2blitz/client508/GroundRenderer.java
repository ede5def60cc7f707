package org.elravel.rs2blitz.client508;

public class GroundRenderer {
    // Empties the tile's slot in layer (0 wall, 1 wall decoration, 2 interactive, 3 ground
    // decoration) so that a new object can take it.
    public static void addTile(CollisionMap map, int layer, int level, int plane, int check, int x, int y) {
        Tile tile = Landscape.tiles[plane][y][x];
        if (layer == 0 && tile != null) {
            tile.uid = 0L;
            tile.primary = null;
            tile.secondary = null;
        } else if (layer == 1 && tile != null) {
            tile.sceneObject = null;
        } else if (layer == 2) {
            InteractiveObjects.objects[plane][y][x] = null;
        } else if (layer == 3) {
            GroundDecorations.decorations[plane][y][x] = null;
        }
    }
}
