/*
 * Holds three static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class CoordState {
    public static int b_2;
    public static int c;
    public static int e;
}
