/*
 * Seven static int fields shared across the client; the class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class AxisState {
    public static int b;
    public static int e;
    public static int f_2;
    public static int h;
    public static int i;
    public static int k_2;
    public static int m;
}
