/*
 * Holds four static ints and an eight-slot RsString array whose slots start null.
 */
package org.elravel.rs2blitz.client508;

public class WaveState {
    public static int a_3;
    public static int b;
    public static int c;
    public static int i;
    public static RsString[] f = new RsString[8];
}
