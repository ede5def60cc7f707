package org.elravel.rs2blitz.client508;

/**
 * A shared int array, which reset replaces with the given array itself rather than a copy.
 */
public class Cache3 {
    public static int[] data;

    public static void reset(int check, int[] values) {
        data = values;
    }
}
