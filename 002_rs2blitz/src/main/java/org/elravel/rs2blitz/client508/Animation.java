/*
 * Frame ids, frame durations, loop offset and sound table for one animation, plus one shared
 * static array.
 */
package org.elravel.rs2blitz.client508;

public class Animation {
    public static int[] boundsMaxX;
    public int[] frames;
    public int[] frameDurations;
    public int loopOffset;
    public int[][] sounds;
}
