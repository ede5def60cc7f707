/*
 * Five static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class HeapState {
    public static int b;
    public static int e;
    public static int k;
    public static int n;
    public static int q;
}
