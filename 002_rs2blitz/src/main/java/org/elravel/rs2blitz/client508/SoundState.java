/*
 * Twelve static ints with short names and a static EventQueue created at class load, with no
 * methods.
 */
package org.elravel.rs2blitz.client508;

public class SoundState {
    public static int a;
    public static int b;
    public static int c_2;
    public static int d;
    public static int e;
    public static int f;
    public static int g;
    public static int h;
    public static int i;
    public static int j;
    public static int k_2;
    public static int x;
    public static EventQueue queue = new EventQueue();
}
