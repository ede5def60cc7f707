/*
 * Holds five static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class CommandState {
    public static int l;
    public static int m;
    public static int p;
    public static int r;
    public static int t;
}
