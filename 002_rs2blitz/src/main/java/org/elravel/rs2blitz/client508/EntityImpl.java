/*
 * A palette-indexed sprite whose constructor stores every argument as given. Draw.drawSprite reads
 * pixels as subWidth bytes per row, masks each byte with 0xff to get an index into palette, and
 * skips index 0.
 */
package org.elravel.rs2blitz.client508;

public class EntityImpl extends Entity {
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int subWidth;
    public int subHeight;
    public byte[] pixels;
    public int[] palette;

    public EntityImpl(int width, int height, int offsetX, int offsetY, int subWidth, int subHeight, byte[] pixels, int[] palette) {
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.subWidth = subWidth;
        this.subHeight = subHeight;
        this.pixels = pixels;
        this.palette = palette;
    }
}
