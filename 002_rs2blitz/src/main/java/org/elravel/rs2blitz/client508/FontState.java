/*
 * Nine static int fields held as shared global state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class FontState {
    public static int a;
    public static int b;
    public static int d;
    public static int e;
    public static int f_2;
    public static int h;
    public static int i;
    public static int j;
    public static int n;
}
