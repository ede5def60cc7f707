/*
 * Feeds AWT key and focus events into shared state through the one static instance. A press stores
 * the key code in KeyboardState.lastKey and marks an arrow key down in KeyInput. A release marks
 * it up, and a release or focus change sets lastKey to -1. Typed characters are added to
 * client.typed and consumed.
 */
package org.elravel.rs2blitz.client508;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyboardHandler implements KeyListener, FocusListener {
    public static KeyboardHandler instance = new KeyboardHandler();

    public void keyPressed(KeyEvent e) {
        KeyboardState.lastKey = e.getKeyCode();
        KeyInput.setKey(e.getKeyCode(), true);
    }

    public void keyReleased(KeyEvent e) {
        KeyboardState.lastKey = -1;
        KeyInput.setKey(e.getKeyCode(), false);
    }

    public void keyTyped(KeyEvent e) {
        client.typed.add(e.getKeyChar());
        e.consume();
    }

    public void focusGained(FocusEvent e) {
        KeyboardState.lastKey = -1;
    }

    public void focusLost(FocusEvent e) {
        KeyboardState.lastKey = -1;
    }
}
