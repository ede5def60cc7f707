package org.elravel.rs2blitz.client508;

public class IntMath {
    // The smallest power of two that holds n.
    public static int capacityFor(int n, int check) {
        // n must be at most 2^30. For example, n 100 gives 128, and n 1 or less gives 1.
        int capacity = 1;
        while (capacity < n) {
            capacity <<= 1;
        }
        return capacity;
    }
}
