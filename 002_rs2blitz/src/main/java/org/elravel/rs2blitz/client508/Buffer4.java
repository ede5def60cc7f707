/*
 * Holds one shared int array, which is null until some code assigns it.
 */
package org.elravel.rs2blitz.client508;

public class Buffer4 {
    public static int[] data;
}
