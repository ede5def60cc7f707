/*
 * Seven static int fields with one-letter names and no code.
 */
package org.elravel.rs2blitz.client508;

public class TabState {
    public static int a;
    public static int b;
    public static int c;
    public static int d;
    public static int e;
    public static int g;
    public static int h;
}
