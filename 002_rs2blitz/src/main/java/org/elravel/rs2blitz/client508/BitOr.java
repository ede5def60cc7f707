/*
 * Returns value with the given bits set; for example, or(4, 3) returns 7.
 */
package org.elravel.rs2blitz.client508;

public class BitOr {
    public static int or(int value, int bits) {
        return value | bits;
    }
}
