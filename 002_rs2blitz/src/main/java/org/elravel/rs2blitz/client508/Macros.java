package org.elravel.rs2blitz.client508;

public class Macros {
    // Bit 0: the game has focus.
    public static int compute(byte check) {
        return FocusHandler.focused ? 1 : 0;
    }
}
