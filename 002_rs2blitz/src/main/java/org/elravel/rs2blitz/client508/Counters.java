/*
 * Holds a shared int handle and an int array, order, as client state.
 */
package org.elravel.rs2blitz.client508;

public class Counters {
    public static int handle;
    public static int[] order;
}
