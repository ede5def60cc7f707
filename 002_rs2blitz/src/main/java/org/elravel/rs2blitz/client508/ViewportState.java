/*
 * Holds three static ints that start at zero and one method that resets them together.
 */
package org.elravel.rs2blitz.client508;

public class ViewportState {
    public static int a;
    public static int c;
    public static int f;
    // Clears the viewport counters.
    public static void b(int check) {
        a = c = f = 0;
    }
}
