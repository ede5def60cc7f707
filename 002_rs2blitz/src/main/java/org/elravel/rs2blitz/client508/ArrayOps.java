/*
 * Returns a new array holding the same values, made with clone; a null input throws.
 */
package org.elravel.rs2blitz.client508;

public class ArrayOps {
    public static int[] copyWithOffset(int[] values, int check) {
        return values.clone();
    }
}
