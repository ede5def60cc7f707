/*
 * Holds one shared PixelMath reference, null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class Packets {
    public static PixelMath current;
}
