/*
 * Holds eight static ints and one static boolean as shared client-wide state, with no methods of
 * its own.
 */
package org.elravel.rs2blitz.client508;

public class CameraOffsets {
    public static int b;
    public static boolean c;
    public static int e;
    public static int h;
    public static int i;
    public static int j;
    public static int k_2;
    public static int l;
    public static int d;
}
