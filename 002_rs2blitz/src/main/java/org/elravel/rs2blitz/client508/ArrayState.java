/*
 * Two static int fields, each 0 by default; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class ArrayState {
    public static int b;
    public static int c;
}
