package org.elravel.rs2blitz.client508;

public class WallObjects {
    // Puts a wall of one or two pieces on the tile, which is made if missing.
    public static void add(int plane, int y, int x, int height, CameraY primary, CameraY secondary,
            int primaryFlags, int secondaryFlags, long uid) {
        Tile tile = Landscape.tiles[plane][y][x];
        if (tile == null) {
            tile = Landscape.tiles[plane][y][x] = new Tile();
        }
        tile.uid = uid;
        tile.primary = primary;
        tile.secondary = secondary;
    }
}
