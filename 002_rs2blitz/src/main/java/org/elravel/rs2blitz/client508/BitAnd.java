package org.elravel.rs2blitz.client508;

public class BitAnd {
    public static int and(int value, int mask) {
        return value & mask;
    }
}
