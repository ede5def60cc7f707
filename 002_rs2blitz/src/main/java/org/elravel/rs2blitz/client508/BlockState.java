/*
 * Five static int fields, each 0 by default; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BlockState {
    public static int d;
    public static int e;
    public static int f;
    public static int i;
    public static int j;
}
