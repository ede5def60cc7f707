/*
 * Shared overlay state: 100 dirty flags, a null flag array, and viewRadius set to 25.
 */
package org.elravel.rs2blitz.client508;

public class Overlay {
    public static boolean[] activeFlags;
    public static boolean[] dirty = new boolean[100];
    public static int viewRadius = 25;
}
