/*
 * Two static int fields, each 0 by default; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BorderState {
    public static int a;
    public static int f;
}
