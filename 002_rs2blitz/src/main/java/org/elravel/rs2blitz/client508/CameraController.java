package org.elravel.rs2blitz.client508;

public class CameraController {
    // Keeps the yaw within one turn of 2048 units.
    public static void update(byte check) {
        Settings.cameraYaw &= 2047;
    }
}
