/*
 * Static scene bookkeeping. getSceneObject looks up the landscape tile at a level and coordinate
 * and returns its scene object, or null when the tile is empty. release drops the shared slot,
 * string and flag references, so any later use of them must first allocate them again.
 */
package org.elravel.rs2blitz.client508;

public class SceneState
{
    public static int a;
    public static int plane;
    public static int b_2;
    public static int c;
    public static int k;
    public static int l;
    public static int m;
    public static int r;
    public static int t;
    public static int v;
    public static int count;
    public static SceneNode[] slots;
    public static RsString current;
    public static boolean[] flags;
    public static int index;
    
    static {
        SceneState.index = 0;
        SceneState.count = 0;
        SceneState.slots = new SceneNode[27];
        SceneState.current = null;
        // Twenty-five entries: every index is true except the last, index 24.
        SceneState.flags = new boolean[] { true, true, true, true, true, true, true, true, true, true, true, true, true, true,
                true, true, true, true, true, true, true, true, true, true, false };
    }
    
    public static SceneTile getSceneObject(final int level, final int x, final int y) {
        final Tile terrainTile = Landscape.tiles[level][x][y];
        if (terrainTile == null) {
            return null;
        }
        return terrainTile.sceneObject;
    }
    
    public static void release(final int guard) {
        SceneState.slots = null;
        SceneState.current = null;
        // Throws ArithmeticException when guard is between -100 and -14, because the divisor is
        // then 0.
        final int check = 75 % ((-57 - guard) / 44);
        SceneState.flags = null;
    }
}
