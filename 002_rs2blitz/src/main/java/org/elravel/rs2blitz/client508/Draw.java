package org.elravel.rs2blitz.client508;

public class Draw {
    // Copies the sprite into PixelBuffer at (x, y) plus its offsets; palette index 0 is clear.
    public static void drawSprite(int y, EntityImpl sprite, int x) {
        x += sprite.offsetX;
        y += sprite.offsetY;
        // Nothing is clipped. The sprite must lie inside PixelBuffer, or columns past the width
        // spill into the next row and rows past the end throw. The mask 0xff turns the signed byte
        // into a palette index from 0 to 255.
        for (int row = 0; row < sprite.subHeight; row++) {
            for (int col = 0; col < sprite.subWidth; col++) {
                int index = sprite.pixels[col + row * sprite.subWidth] & 0xff;
                if (index != 0) {
                    PixelBuffer.pixels[x + col + (y + row) * PixelBuffer.width] = sprite.palette[index];
                }
            }
        }
    }
}
