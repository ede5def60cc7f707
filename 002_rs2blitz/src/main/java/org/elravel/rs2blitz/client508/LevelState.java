/*
 * Eleven static int fields and a NodeList reference held as shared state. The ints start at 0 and
 * the list at null.
 */
package org.elravel.rs2blitz.client508;

public class LevelState {
    public static int b;
    public static int c;
    public static int f;
    public static int g;
    public static int h_2;
    public static int k;
    public static int l;
    public static int m;
    public static int r_2;
    public static int t_2;
    public static int w;
    public static NodeList i;
}
