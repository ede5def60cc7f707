package org.elravel.rs2blitz.client508;

public class Pixels {
    public static int[] buffer;
    public static int mode;

    // Display mode sent at login: the command line's software 0 or hardware 1.
    public static int calc(byte check) {
        return mode;
    }
}
