/*
 * Holds shared static state alongside the per-instance fields of a placeable definition: footprint
 * size, interaction and clip settings, animation, child ids, wall offset and ambient sound.
 * getModel hands back the definition itself instead of building a model, and hasAmbientSound
 * compares the sound id with -1.
 */
package org.elravel.rs2blitz.client508;

public class Context {
    public static int G;
    public static int I_2;
    public static int Q;
    public static int Y;
    public static int a;
    public static int ab;
    public static int ad;
    public static int ae;
    public static int aj;
    public static int an;
    public static int ar;
    public static int as;
    public static int l;
    public static int p;
    public static int z_2;
    public static int cameraYawSpeed;
    public static int[] offsetsY;
    public static Renderer renderer;
    /**
     * The footprint defaults to one tile in each direction.
     */
    public int sizeX = 1;
    public int sizeY = 1;
    public int interactType;
    public int supportItems;
    public boolean flagged;
    public boolean adjustToTerrain;
    public boolean alwaysShow;
    public int clipType;
    /**
     * -1 marks no animation, the same sentinel that ambientSound uses for no sound.
     */
    public int animationId = -1;
    public int[] childIds;
    public boolean randomFrame;
    public boolean decorFlag;
    public boolean blocksProjectiles;
    public boolean castsShadow;
    public boolean occludes;
    /**
     * The wall offset starts at 16 until code elsewhere changes it.
     */
    public int wallOffset = 16;
    public int ambientSound = -1;
    /**
     * Each instance gets its own CameraY when it is constructed.
     */
    public CameraY renderable = new CameraY();

    public boolean hasAmbientSound(byte check) {
        return ambientSound != -1;
    }

    // Model building comes with the scene renderer; until then the definition hands out one plain
    // renderable of its own.
    public Context getModel(int type, Animation animation, boolean adjust, byte check, boolean lit, int height, int rotation, int[][] heights, int x, int[][] nextHeights, int y) {
        // All parameters are ignored, so every call on an instance returns that same instance.
        return this;
    }
}
