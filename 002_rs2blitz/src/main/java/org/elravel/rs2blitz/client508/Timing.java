/*
 * Holds a single static long, lastTime, which starts at zero.
 */
package org.elravel.rs2blitz.client508;

public class Timing {
    public static long lastTime;
}
