/*
 * One static int, maxHeight, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class ImageSize {
    public static int maxHeight;
}
