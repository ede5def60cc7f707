/*
 * Turns an int into an RsString of its digits in a given radix.
 */
package org.elravel.rs2blitz.client508;

import java.nio.charset.StandardCharsets;

public class PacketFactory {
    // The value written in the radix.
    public static RsString create(int radix, boolean check, byte guard, int value) {
        // Negative values keep their minus sign; for example, -255 in radix 16 gives "-ff".
        return StringFactory.wrap(Integer.toString(value, radix).getBytes(StandardCharsets.ISO_8859_1));
    }
}
