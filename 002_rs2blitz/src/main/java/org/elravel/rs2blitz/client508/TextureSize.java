/*
 * A static int that holds 128 at class load.
 */
package org.elravel.rs2blitz.client508;

public class TextureSize {
    public static int width = 128;
}
