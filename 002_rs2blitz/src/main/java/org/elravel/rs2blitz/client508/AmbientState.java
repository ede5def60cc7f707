/*
 * Seven static int fields shared across the client; the class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class AmbientState {
    public static int q_2;
    public static int s;
    public static int t;
    public static int u;
    public static int w_2;
    public static int x;
    public static int y;
}
