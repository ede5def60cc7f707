/*
 * A value holder for one animated map object: the constructor copies its nine arguments into
 * public fields, one to one, and computes nothing.
 */
package org.elravel.rs2blitz.client508;

// An object shown through its animation; previous is the renderable it replaces.
public class AnimatedObject extends CameraY {
    public int id;
    public int type;
    public int rotation;
    public int level;
    public int y;
    public int x;
    public int animationId;
    public boolean randomFrame;
    public CameraY previous;

    /**
     * The parameter list puts y before x, so callers must pass them in that order or the position
     * ends up transposed.
     */
    public AnimatedObject(int id, int type, int rotation, int level, int y, int x, int animationId,
            boolean randomFrame, CameraY previous) {
        this.id = id;
        this.type = type;
        this.rotation = rotation;
        this.level = level;
        this.y = y;
        this.x = x;
        this.animationId = animationId;
        this.randomFrame = randomFrame;
        this.previous = previous;
    }
}
