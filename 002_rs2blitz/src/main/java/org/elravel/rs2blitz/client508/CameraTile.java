/*
 * Holds two static ints, a counter and tileZ, as shared client state.
 */
package org.elravel.rs2blitz.client508;

public class CameraTile {
    public static int action46Count;
    public static int tileZ;
}
