package org.elravel.rs2blitz.client508;

public class Tables {
    public static RsString tabCommand = StringFactory.create(43, "::tab");

    // A region without data: its tiles on the plane get no flags.
    public static void drawTile(int width, int check, int height, int plane, int y, int x) {
        for (int tx = Math.max(x, 0); tx < Math.min(x + width, 104); tx++) {
            for (int ty = Math.max(y, 0); ty < Math.min(y + height, 104); ty++) {
                TileSettings.flags[plane][tx][ty] = 0;
            }
        }
    }
}
