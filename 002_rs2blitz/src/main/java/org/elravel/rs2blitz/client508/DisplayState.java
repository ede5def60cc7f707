/*
 * Nine static int fields held as shared global state, each starting at 0, with no logic.
 */
package org.elravel.rs2blitz.client508;

public class DisplayState {
    public static int C;
    public static int E;
    public static int H;
    public static int S;
    public static int T;
    public static int aa;
    public static int ad;
    public static int af;
    public static int u;
}
