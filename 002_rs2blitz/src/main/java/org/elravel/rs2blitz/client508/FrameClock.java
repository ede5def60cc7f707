/*
 * Seven static int fields and one static long held as shared state, all starting at zero.
 */
package org.elravel.rs2blitz.client508;

public class FrameClock {
    public static int a;
    public static int c;
    public static long e;
    public static int f;
    public static int g;
    public static int i;
    public static int k;
    public static int o;
}
