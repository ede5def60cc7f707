/*
 * An int pixel array sized width times height, so 512 by 334 gives 171008 zeroed slots.
 */
package org.elravel.rs2blitz.client508;

public class Lookup {
    public int[] pixels;

    public Lookup(int width, int height) {
        pixels = new int[width * height];
    }
}
