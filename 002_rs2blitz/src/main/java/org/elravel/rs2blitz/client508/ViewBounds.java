/*
 * Holds a single static int, pickY, which starts at zero.
 */
package org.elravel.rs2blitz.client508;

public class ViewBounds {
    public static int pickY;
}
