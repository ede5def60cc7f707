package org.elravel.rs2blitz.client508;

import java.awt.Component;

public class Prefs {
    // Puts the keyboard listener back; Tab and Shift-Tab reach it instead of moving the focus.
    public static void apply(Component component, int check) {
        component.addKeyListener(KeyboardHandler.instance);
        component.addFocusListener(KeyboardHandler.instance);
        // With traversal keys off, Tab comes through as ordinary key events.
        component.setFocusTraversalKeysEnabled(false);
    }
}
