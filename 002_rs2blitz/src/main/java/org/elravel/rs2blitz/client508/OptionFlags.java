/*
 * Four static ints starting at 0, and a 100-entry boolean array, all false.
 */
package org.elravel.rs2blitz.client508;

public class OptionFlags {
    public static int b;
    public static int d;
    public static int f;
    public static int g;
    public static boolean[] j = new boolean[100];
}
