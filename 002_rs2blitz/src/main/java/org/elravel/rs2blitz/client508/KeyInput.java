package org.elravel.rs2blitz.client508;

import java.awt.event.KeyEvent;

public class KeyInput {
    public static boolean[] keyDown = new boolean[128];

    // Called by the client's key listener on press and release: the arrow keys left, right, up
    // and down are held in slots 96 to 99, which Model.updateCamera reads.
    public static void setKey(int keyCode, boolean down) {
        // Codes other than the four arrow keys map to slot 0, which is never written.
        int slot = keyCode == KeyEvent.VK_LEFT ? 96 : keyCode == KeyEvent.VK_RIGHT ? 97
                : keyCode == KeyEvent.VK_UP ? 98 : keyCode == KeyEvent.VK_DOWN ? 99 : 0;
        if (slot != 0) {
            keyDown[slot] = down;
        }
    }
}
