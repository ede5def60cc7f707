package org.elravel.rs2blitz.client508;

import java.awt.Component;

public class Animable {
    public static boolean dirty;
    public static DataCache[] caches = new DataCache[256];
    public static int[] pixels;

    // Lays the component out again and repaints it.
    public static void updateWidget(Component component, boolean check) {
        // The layout is validated before the repaint, so the repaint draws the new layout.
        component.validate();
        component.repaint();
    }
}
