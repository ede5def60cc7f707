/*
 * A static int array of image heights, which ImageBuffers.clear sets to null.
 */
package org.elravel.rs2blitz.client508;

public class ImageHeights {
    public static int[] heights;
}
