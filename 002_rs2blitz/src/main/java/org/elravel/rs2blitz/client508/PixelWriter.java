/*
 * Holds the "::clear" command, a 50-entry delay table and a row span filler.
 */
package org.elravel.rs2blitz.client508;

public class PixelWriter {
    public static RsString clearCommand = StringFactory.create(43, "::clear");
    public static int[] soundDelays = new int[50];

    // Fills row[start..end) with colour.
    public static void writeSpan(int start, byte check, int colour, int[] row, int end) {
        // When start >= end nothing is written; start 3 and end 6 set indexes 3, 4 and 5.
        for (int x = start; x < end; x++) {
            row[x] = colour;
        }
    }
}
