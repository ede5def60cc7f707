/*
 * A static int palette array, which ImageBuffers.clear sets to null.
 */
package org.elravel.rs2blitz.client508;

public class ImagePalette {
    public static int[] palette;
}
