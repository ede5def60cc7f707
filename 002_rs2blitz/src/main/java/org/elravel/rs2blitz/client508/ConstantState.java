/*
 * Holds three static ints and a shared 100-element int array as client state.
 */
package org.elravel.rs2blitz.client508;

public class ConstantState {
    public static int h;
    public static int i;
    public static int j;
    public static int[] l = new int[100];
}
