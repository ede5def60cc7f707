/*
 * A shared pixel array, null until assigned, and its width as a static int.
 */
package org.elravel.rs2blitz.client508;

public class PixelBuffer {
    public static int[] pixels;
    public static int width;
}
