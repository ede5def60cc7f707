package org.elravel.rs2blitz.client508;

public class OffsetValue {
    public static int baseX;
    public static long baseline;
    public static long offset;

    // Milliseconds that never run backwards: a clock set back is made up by offset.
    public static long now(int check) {
        // If the clock is set back from 10000 to 9000, offset grows by 1000, so the value returned
        // does not drop. Forward jumps pass straight through.
        long time = System.currentTimeMillis();
        if (time < baseline) {
            offset += baseline - time;
        }
        baseline = time;
        return time + offset;
    }

    public static long currentTime(int check) {
        return now(check);
    }
}
