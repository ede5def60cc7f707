/*
 * Maps the four indices 0 to 3 to y steps of 0, -1, 0 and 1.
 */
package org.elravel.rs2blitz.client508;

public class WallDecorOffsets {
    public static int[] offsetY = {0, -1, 0, 1};
}
