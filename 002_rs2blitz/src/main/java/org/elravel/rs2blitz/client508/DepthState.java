/*
 * Holds six static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class DepthState {
    public static int a_3;
    public static int h;
    public static int j;
    public static int q;
    public static int s_2;
    public static int u;
}
