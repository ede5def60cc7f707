/*
 * An abstract CameraY subtype whose subclasses draw themselves and report a sprite id.
 */
package org.elravel.rs2blitz.client508;

public abstract class Renderable extends CameraY {
    public abstract void render(int rotation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long pickKey);

    public abstract int getSpriteId();
}
