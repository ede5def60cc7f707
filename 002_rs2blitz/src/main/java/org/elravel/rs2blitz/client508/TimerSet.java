package org.elravel.rs2blitz.client508;

public class TimerSet {
    public static int soundCount;

    // Drops the queued sounds.
    public static void flush(int check) {
        soundCount = 0;
    }
}
