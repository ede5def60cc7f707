/*
 * Keeps one selected index, where -1 means none; clear restores -1.
 */
package org.elravel.rs2blitz.client508;

public class Toolbar {
    public static int selected = -1;

    public static void clear(int check) {
        selected = -1;
    }
}
