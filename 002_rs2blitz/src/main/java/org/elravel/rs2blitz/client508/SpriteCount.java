package org.elravel.rs2blitz.client508;

import java.util.Arrays;

public class SpriteCount {
    public static int urgentQueued;
    public static int count;

    // A name packed in base 37: 0 is '_', then a to z, then 0 to 9.
    public static RsString readEntry(long value, int check) {
        byte[] chars = new byte[12];
        int start = 12;
        // At most 12 characters are kept. For a longer value only its last 12 remain, and 0 gives
        // an empty string.
        while (value != 0L && start > 0) {
            // Example: 1 * 37 + 2 = 39 gives "ab".
            chars[--start] = (byte) "_abcdefghijklmnopqrstuvwxyz0123456789".charAt((int) (value % 37L));
            value /= 37L;
        }
        return StringFactory.wrap(Arrays.copyOfRange(chars, start, 12));
    }
}
