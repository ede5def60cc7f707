/*
 * Five static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class GroundState {
    public static int a;
    public static int b;
    public static int d;
    public static int e;
    public static int n;
}
