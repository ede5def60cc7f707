/*
 * A 4 by 104 by 104 tile grid indexed plane, y, x, plus one static int.
 */
package org.elravel.rs2blitz.client508;

public class Landscape {
    public static int normalInFlight;
    public static Tile[][][] tiles = new Tile[4][104][104];
}
