/*
 * Holds an int type and, for each of the three axes x, y and z, a min and a max bound with a slope
 * field for each bound, plus one static volume shared by all zones.
 */
package org.elravel.rs2blitz.client508;

public class Zone {
    public static int volume;
    public int type;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public int minZ;
    public int maxZ;
    public int minXSlope;
    public int maxXSlope;
    public int minYSlope;
    public int maxYSlope;
    public int minZSlope;
    public int maxZSlope;
}
