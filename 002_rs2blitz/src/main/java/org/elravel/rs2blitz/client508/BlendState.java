/*
 * Six static int fields and a 25-element int array, j, which is created when the class loads.
 */
package org.elravel.rs2blitz.client508;

public class BlendState {
    public static int a;
    public static int b;
    public static int f;
    public static int m;
    public static int n;
    public static int p;
    public static int[] j = new int[25];
}
