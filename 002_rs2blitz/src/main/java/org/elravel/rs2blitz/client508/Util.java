package org.elravel.rs2blitz.client508;

import java.awt.Point;
import java.awt.Toolkit;


public class Util {
    public static int maxX;
    // Bytes of a quick-chat frame value by frame type (see FillRenderer.partCounts).
    public static int[] valueSizes = {2, 4, 0};
    public static boolean cursorApplied;

    public static boolean isCursorApplied(int check) {
        return cursorApplied;
    }

    // Sets the canvas cursor to the image file id of the archive, with its hot spot at x, y.
    public static void applyCursor(boolean flag, int x, int y, int id, Archive archive, boolean check, int mode) {
        byte[] image = archive.getFile(0, 14_281, id);
        cursorApplied = image != null;
        if (cursorApplied) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Sizes.canvas.setCursor(toolkit.createCustomCursor(toolkit.createImage(image), new Point(x, y), null));
        }
    }
}
