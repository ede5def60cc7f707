/*
 * Nine static ints; lastKey is the last pressed key code, or -1 after a release or focus change.
 */
package org.elravel.rs2blitz.client508;

public class KeyboardState {
    public static int aP;
    public static int aR;
    public static int ah;
    public static int ar;
    public static int as;
    public static int av;
    public static int bB;
    public static int bf;
    public static int bz;
    public static int lastKey;
}
