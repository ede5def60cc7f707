/*
 * Five static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class DrawQueue {
    public static int f;
    public static int h;
    public static int l;
    public static int m;
    public static int n;
}
