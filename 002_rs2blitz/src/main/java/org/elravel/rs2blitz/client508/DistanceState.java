/*
 * Six static int fields held as shared global state, all starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class DistanceState {
    public static int A;
    public static int B;
    public static int u;
    public static int v;
    public static int x;
    public static int y;
}
