/*
 * Holds one shared sample rate as a mutable static int, starting at 22050.
 */
package org.elravel.rs2blitz.client508;

public class Constants {
    public static int sampleRate = 22050;
}
