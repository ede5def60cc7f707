/*
 * Three static int fields, each 0 by default; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BoxState {
    public static int c;
    public static int f;
    public static int j;
}
