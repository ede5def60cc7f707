/*
 * A 500-slot static long array of menu keys, all 0 at start.
 */
package org.elravel.rs2blitz.client508;

public class LongTable {
    public static long[] menuKeys = new long[500];
}
