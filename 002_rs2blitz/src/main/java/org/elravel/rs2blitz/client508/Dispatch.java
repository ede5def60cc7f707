/*
 * A growable int list: add appends a value, and send does the same. Both ignore check.
 */
package org.elravel.rs2blitz.client508;

import java.util.Arrays;

public class Dispatch {
    public static ResourceLoader archive;
    public static int baseWidth;
    public int[] values = new int[16];
    public int count;

    public void add(int check, int value) {
        if (count == values.length) {
            // When full, the array doubles (16, 32, 64 and so on), so appends stay cheap overall.
            values = Arrays.copyOf(values, count * 2);
        }
        values[count++] = value;
    }

    public void send(int check, int value) {
        add(check, value);
    }
}
