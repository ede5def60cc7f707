/*
 * Nine static int fields with one-letter names and no code, each zero at start.
 */
package org.elravel.rs2blitz.client508;

public class ScreenState {
    public static int a;
    public static int c;
    public static int d;
    public static int e;
    public static int f;
    public static int g;
    public static int j;
    public static int l;
    public static int m;
}
