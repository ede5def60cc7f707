/*
 * Keeps the static focused flag in step with a component's keyboard focus. update adds this
 * listener to the component, and reset removes it again. While registered, AWT calls focusGained
 * and focusLost, which set the flag to true and false. setFocus writes the flag directly, and
 * every check argument is ignored.
 */
package org.elravel.rs2blitz.client508;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class FocusHandler implements FocusListener {
    public static boolean focused;

    public static void setFocus(byte check, boolean focused) {
        FocusHandler.focused = focused;
    }

    public void reset(int check, Component component) {
        component.removeFocusListener(this);
    }

    public void update(Component component, boolean check) {
        component.addFocusListener(this);
    }

    public void focusGained(FocusEvent e) {
        focused = true;
    }

    public void focusLost(FocusEvent e) {
        focused = false;
    }
}
