/*
 * Holds four static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class ChangeState {
    public static int I;
    public static int s;
    public static int t;
    public static int y;
}
