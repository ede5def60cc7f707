/*
 * isEnabled is true when OverlaySprites.sprites holds a sprite at id; check is ignored.
 */
package org.elravel.rs2blitz.client508;

public class Game {
    public static int cursorMode;

    public static boolean isEnabled(int id, byte check) {
        return OverlaySprites.sprites[id] != null;
    }
}
