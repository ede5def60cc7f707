/*
 * Two static shared fields and two per-instance ints that both start at -1.
 */
package org.elravel.rs2blitz.client508;

public class SpriteXs {
    public static int tileSize;
    public static int[] xs;
    public int primaryAnim = -1;
    public int secondaryAnim = -1;
}
