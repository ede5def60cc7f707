/*
 * Three static ints and an eight-element boolean array, f, whose entries all start as false.
 */
package org.elravel.rs2blitz.client508;

public class ButtonState {
    public static int a;
    public static int c;
    public static int g;
    public static boolean[] f = new boolean[8];
}
