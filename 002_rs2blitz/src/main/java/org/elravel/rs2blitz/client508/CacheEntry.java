/*
 * Four static ints and three static byte[][] fields; each array field is null until it is
 * assigned.
 */
package org.elravel.rs2blitz.client508;

public class CacheEntry {
    public static int C_2;
    public static int c;
    public static int o;
    public static int z;
    public static byte[][] h;
    public static byte[][] pixels;
    public static byte[][] s;
}
