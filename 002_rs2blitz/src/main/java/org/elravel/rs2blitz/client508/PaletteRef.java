/*
 * Two static ints and an int array that stays null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class PaletteRef {
    public static int b;
    public static int c;
    public static int[] h;
}
