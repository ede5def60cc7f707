/*
 * Nine static int fields held as shared global state, each starting at 0, with no logic.
 */
package org.elravel.rs2blitz.client508;

public class LightState {
    public static int a_3;
    public static int b_2;
    public static int c;
    public static int e;
    public static int f;
    public static int i;
    public static int j_2;
    public static int k_2;
    public static int l;
}
