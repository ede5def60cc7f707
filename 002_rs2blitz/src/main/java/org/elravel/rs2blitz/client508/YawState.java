/*
 * Holds six static int fields shared across the client, each zero at start.
 */
package org.elravel.rs2blitz.client508;

public class YawState {
    public static int n;
    public static int q;
    public static int r;
    public static int u;
    public static int x;
    public static int z;
}
