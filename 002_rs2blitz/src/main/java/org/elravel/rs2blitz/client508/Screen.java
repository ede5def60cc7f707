package org.elravel.rs2blitz.client508;

public class Screen {
    public static int baseHeight;
    public static int port;

    // The loc's model file; the transforms of the other arguments are applied by its users.
    public static ModelData buildModel(boolean offsetted, int contrast, int check, int height, boolean arcScale, int loc,
            boolean flag, int orientation) {
        return ModelData.decode(Notifier.archive, loc, (byte) check);
    }

    public static void resetCursor(int color) {
        // Restores the default AWT cursor and resets the flag along with it, so the two stay in
        // agreement.
        Sizes.canvas.setCursor(java.awt.Cursor.getDefaultCursor());
        Util.cursorApplied = false;
    }
}
