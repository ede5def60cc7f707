/*
 * Holds a single static count, which starts at zero.
 */
package org.elravel.rs2blitz.client508;

public class Zones {
    public static int count;
}
