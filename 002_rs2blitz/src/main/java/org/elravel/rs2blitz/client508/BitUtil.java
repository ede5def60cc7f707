/*
 * Copies length bytes between arrays with System.arraycopy, which also copies overlapping ranges
 * within one array correctly.
 */
package org.elravel.rs2blitz.client508;

public class BitUtil {
    public static void copy(byte[] source, int sourceOffset, byte[] target, int targetOffset, int length) {
        System.arraycopy(source, sourceOffset, target, targetOffset, length);
    }
}
