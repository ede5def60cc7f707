/*
 * Holds shared client state: a counter, a y coordinate, a width mask starting at 127, a bounds
 * array, a node queue, a pause flag and a title string.
 */
package org.elravel.rs2blitz.client508;

public class ClientState {
    public static int action40Count;
    public static int crossY;
    public static int widthMask = 127;
    public static int[] boundsMinX;
    public static ByteQueue nodeQueue = new ByteQueue();
    public static boolean paused;
    public static RsString title = StringFactory.create(43, "Memory: ");
}
