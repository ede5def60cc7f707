package org.elravel.rs2blitz.client508;

public class Offsets {
    // Bytes that writeString takes for the string: its characters and the 0 after them.
    public static int compute(RsString string, int check) {
        // A string whose position is 5 takes 6 bytes.
        return string.position + 1;
    }
}
