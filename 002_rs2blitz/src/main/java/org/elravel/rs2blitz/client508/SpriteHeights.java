/*
 * A static int array, null until something assigns it.
 */
package org.elravel.rs2blitz.client508;

public class SpriteHeights {
    public static int[] offsets;
}
