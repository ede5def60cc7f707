package org.elravel.rs2blitz.client508;

import java.awt.Component;

public class Layout {
    public static int gameMode;

    // Gives the component the input focus again.
    public static void reset(int check, Component component) {
        component.requestFocus();
    }

    public static void refresh(byte check) {
        // Revalidates the canvas's parent so its layout is computed again.
        Sizes.canvas.getParent().validate();
    }
}
