/*
 * Holds six static int fields shared across the client, each zero at start.
 */
package org.elravel.rs2blitz.client508;

public class VertexState {
    public static int a;
    public static int b_2;
    public static int h;
    public static int l;
    public static int n;
    public static int p;
}
