/*
 * Holds shared timing state: a tick count, a scaled width and the last tick time.
 */
package org.elravel.rs2blitz.client508;

public class Clock {
    public static int ticks;
    public static int scaledWidth;
    public static long lastTick;
}
