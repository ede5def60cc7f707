/*
 * Four Y steps of -1 or 1, read with DiagonalOffsetsX.values at the same index.
 */
package org.elravel.rs2blitz.client508;

public class DiagonalOffsetsY {
    public static int[] values = {-1, -1, 1, 1};
}
