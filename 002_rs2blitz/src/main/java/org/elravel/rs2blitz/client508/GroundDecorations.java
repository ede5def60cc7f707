/*
 * A 4 by 104 by 104 grid of ground decorations, indexed plane, y, x. add puts a new Pending
 * holding uid and entity in the slot, replacing any old one and ignoring height and flag. get
 * returns the slot, or null.
 */
package org.elravel.rs2blitz.client508;

public class GroundDecorations {
    public static Pending[][][] decorations = new Pending[4][104][104];

    public static void add(int plane, int y, int x, int height, CameraY entity, long uid, boolean flag) {
        Pending decoration = new Pending();
        decoration.uid = uid;
        decoration.entity = entity;
        decorations[plane][y][x] = decoration;
    }

    public static Pending get(int plane, int y, int x) {
        return decorations[plane][y][x];
    }
}
