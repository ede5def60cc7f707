/*
 * Holds a single static int, durationTicks, which starts at zero.
 */
package org.elravel.rs2blitz.client508;

public class Timeout {
    public static int durationTicks;
}
