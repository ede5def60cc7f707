/*
 * Clears the whole grid of four planes, each 104 by 104 tiles, in one pass over every tile.
 */
package org.elravel.rs2blitz.client508;

public class SceneData {
    // Empties every tile of the scene.
    public void reset(byte check) {
        // The loops assume every array is at least 4 by 104 by 104; a smaller one throws
        // ArrayIndexOutOfBoundsException partway through and leaves the tiles before it cleared.
        for (int plane = 0; plane < 4; plane++) {
            for (int y = 0; y < 104; y++) {
                for (int x = 0; x < 104; x++) {
                    Landscape.tiles[plane][y][x] = null;
                    InteractiveObjects.objects[plane][y][x] = null;
                    GroundDecorations.decorations[plane][y][x] = null;
                    // This grid holds numbers rather than objects, so 0 marks an empty tile
                    // instead of null.
                    WallOffsets.offsets[plane][y][x] = 0;
                }
            }
        }
    }
}
