package org.elravel.rs2blitz.client508;

public class BitUtil {
    public static int combine(int value, int bits) {
        return value | bits;
    }

    public static void copy(byte[] source, int sourceOffset, byte[] target, int targetOffset, int length) {
        System.arraycopy(source, sourceOffset, target, targetOffset, length);
    }
}
