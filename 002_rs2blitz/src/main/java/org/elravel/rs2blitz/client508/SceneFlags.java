/*
 * Two static int grids of 105 by 105 cells, one with a single plane and one with four.
 */
package org.elravel.rs2blitz.client508;

public class SceneFlags {
    public static int[][][] heightBuffer = new int[1][105][105];
    public static int[][][] occlusionFlags = new int[4][105][105];
}
