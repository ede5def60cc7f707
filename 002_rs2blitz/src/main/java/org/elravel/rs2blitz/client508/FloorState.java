/*
 * Six static int fields and one short array, held as shared global state.
 */
package org.elravel.rs2blitz.client508;

public class FloorState {
    public static int a;
    public static int b;
    public static int c;
    public static int g;
    public static int h;
    public static int n;
    public static short[] o;
}
