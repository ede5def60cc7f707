/*
 * One static int, maxWidth, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class ImageHeader {
    public static int maxWidth;
}
