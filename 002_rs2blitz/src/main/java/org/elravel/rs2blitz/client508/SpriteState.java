/*
 * Eight static ints and a static short array with short names, and no code.
 */
package org.elravel.rs2blitz.client508;

public class SpriteState {
    public static int a;
    public static int b;
    public static int c;
    public static int j_2;
    public static int n;
    public static int o_2;
    public static int p_2;
    public static int r;
    public static short[] g;
}
