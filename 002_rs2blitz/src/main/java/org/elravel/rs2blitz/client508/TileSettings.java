/*
 * Holds one static byte per plane and tile, sized 4 by 104 by 104.
 */
package org.elravel.rs2blitz.client508;

public class TileSettings {
    public static byte[][][] flags = new byte[4][104][104];
}
