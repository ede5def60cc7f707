package org.elravel.rs2blitz.client508;

public class MapData {
    // Terrain files of the loaded regions, one per MapIndices.regionIds entry.
    public static byte[][] mapFiles;
    // Wall flags of the four sides, by rotation.
    public static int[] wallFlags = {1, 2, 4, 8};

    // Puts a wall decoration on the tile, which is made if missing.
    public static void addWallDecoration(int plane, int y, int x, int height, CameraY primary,
            CameraY secondary, int flags, int rotation, int offsetX, int offsetY, long uid) {
        // Tiles are indexed [plane][y][x], in that order.
        Tile tile = Landscape.tiles[plane][y][x];
        if (tile == null) {
            tile = Landscape.tiles[plane][y][x] = new Tile();
        }
        SceneTile decoration = new SceneTile();
        decoration.uid = uid;
        decoration.primary = primary;
        decoration.secondary = secondary;
        // Any decoration already on the tile is replaced.
        tile.sceneObject = decoration;
    }
}
