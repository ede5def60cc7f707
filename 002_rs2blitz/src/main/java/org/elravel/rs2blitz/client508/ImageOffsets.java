/*
 * A static int array of X offsets, which ImageBuffers.clear sets to null.
 */
package org.elravel.rs2blitz.client508;

public class ImageOffsets {
    public static int[] offsetsX;
}
