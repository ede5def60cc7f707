/*
 * A static int array of image widths, which ImageBuffers.clear sets to null.
 */
package org.elravel.rs2blitz.client508;

public class ImageWidths {
    public static int[] widths;
}
