/*
 * One shared static int array, data, which starts as null.
 */
package org.elravel.rs2blitz.client508;

public class Buffer3 {
    public static int[] data;
}
