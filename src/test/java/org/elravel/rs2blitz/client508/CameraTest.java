/*
 * Holds the left and up arrow keys for six camera updates, then releases them, recording the yaw
 * speed after each update through shared static camera and player fields. The first update snaps
 * the target onto the far-away player, the player is then moved, and later updates glide the
 * target towards it. A final call places the camera directly by tile and checks the resulting
 * coordinates and mode.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import org.junit.jupiter.api.Test;

class CameraTest {
    @Test
    void arrowKeysEaseTheCameraWhichGlidesToThePlayer() {
        PlayerRegistry.localPlayer = new ObjectDef(0, new byte[] {0});
        PlayerRegistry.localPlayer.sceneX = 1000;
        PlayerRegistry.localPlayer.sceneY = 320;
        CameraTargetX.value = 0;
        CameraTargetY.value = 0;
        Settings.cameraYaw = 0;
        LinkedList.cameraPitch = 500;
        KeyInput.setKey(KeyEvent.VK_LEFT, true);
        KeyInput.setKey(KeyEvent.VK_UP, true);
        int[] speeds = new int[11];
        for (int i = 0; i < 11; i++) {
            if (i == 6) {
                KeyInput.setKey(KeyEvent.VK_LEFT, false);
                KeyInput.setKey(KeyEvent.VK_UP, false);
            }
            Model.updateCamera(1);
            speeds[i] = Context.cameraYawSpeed;
            if (i == 0) {
                // The target is snapped to the player (over 500 away), then glides 1/16 of the gap.
                assertEquals(1000, CameraTargetX.value);
                assertEquals(320, CameraTargetY.value);
                // Yaw 0 plus the first speed -12, kept within 0..2047, gives 2036.
                assertEquals(2036, Settings.cameraYaw);
                PlayerRegistry.localPlayer.sceneX = 1160;
            }
        }
        // While held, each speed closes half the gap to -24 (-12, -18, -21, ...); after release it
        // halves towards 0, rounding towards zero.
        assertArrayEquals(new int[] {-12, -18, -21, -22, -23, -23, -11, -5, -2, -1, 0}, speeds);
        assertEquals(0, PitchControl.pitchSpeed);
        // Pitch started at 500 with the up key held and ends at 512 with no speed left.
        assertEquals(512, LinkedList.cameraPitch);
        // Ten glides of 1/16 of the gap towards 1160: +10, +9, +8, +8, +7, +7, +6, +6, +6, +5.
        assertEquals(1072, CameraTargetX.value);
        DisplacementOp.setCameraPosition(10, 3, 100, 1, -84, 0, true);
        // 10 * 128 + 64 = 1344 and 3 * 128 + 64 = 448.
        assertEquals(1344, ObjectDef.cameraX);
        assertEquals(448, CameraPosition.cameraY);
        assertEquals(2, CameraModes.mode);
    }
}
