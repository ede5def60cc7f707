package org.elravel.rs2blitz.client508;

public class CameraController {
    // Keeps the yaw within one turn of 2048 units and the pitch between level (0) and straight
    // down (a quarter turn, 512).
    public static void update(byte check) {
        // Masking with 2047 wraps rather than clamps: -1 becomes 2047 and 2048 becomes 0.
        Settings.cameraYaw &= 2047;
        // Pitch is clamped rather than wrapped: 600 becomes 512 and -5 becomes 0.
        LinkedList.cameraPitch = Math.max(0, Math.min(512, LinkedList.cameraPitch));
    }
}
