/*
 * One shared int array, data, which is null until it is assigned.
 */
package org.elravel.rs2blitz.client508;

public class Buffer2 {
    public static int[] data;
}
