/*
 * Holds a single static int, scaledHeight, which starts at zero.
 */
package org.elravel.rs2blitz.client508;

public class ViewSize {
    public static int scaledHeight;
}
