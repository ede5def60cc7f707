/*
 * One static int, pitchSpeed, 0 until assigned and shared across the client.
 */
package org.elravel.rs2blitz.client508;

public class PitchControl {
    public static int pitchSpeed;
}
