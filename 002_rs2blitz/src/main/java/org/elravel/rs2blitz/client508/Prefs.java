package org.elravel.rs2blitz.client508;

import java.awt.Component;

public class Prefs {
    // Tab and Shift-Tab reach the key listener instead of moving the focus.
    public static void apply(Component component, int check) {
        component.setFocusTraversalKeysEnabled(false);
    }
}
