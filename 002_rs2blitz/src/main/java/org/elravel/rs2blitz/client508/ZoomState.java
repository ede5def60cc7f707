/*
 * Holds eight static int fields shared across the client, each zero at start.
 */
package org.elravel.rs2blitz.client508;

public class ZoomState {
    public static int c;
    public static int d;
    public static int h;
    public static int i;
    public static int m;
    public static int n;
    public static int o;
    public static int q;
}
