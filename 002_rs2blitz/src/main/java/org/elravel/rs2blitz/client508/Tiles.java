/*
 * Returns Landscape's tile at plane, y and x, which is null until a tile is made there.
 */
package org.elravel.rs2blitz.client508;

public class Tiles {
    public static Tile getTile(int plane, int y, int x) {
        return Landscape.tiles[plane][y][x];
    }
}
