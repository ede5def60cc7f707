/*
 * Six shared static counters, and a method that resets every one of them to zero.
 */
package org.elravel.rs2blitz.client508;

public class BootState {
    public static int b;
    public static int c;
    public static int d;
    public static int e;
    public static int g;
    public static int k;
    // Clears the boot progress counters.
    public static void a(int check) {
        b = c = d = e = g = k = 0;
    }
}
