/*
 * Stores the selected tab in a static field; select ignores its check byte.
 */
package org.elravel.rs2blitz.client508;

public class Tabs {
    public static int selected;

    public static void select(int tab, byte check) {
        selected = tab;
    }
}
