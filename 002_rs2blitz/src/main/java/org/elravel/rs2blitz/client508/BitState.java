/*
 * Four static int fields, each 0 by default; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BitState {
    public static int a;
    public static int e;
    public static int j;
    public static int n;
}
