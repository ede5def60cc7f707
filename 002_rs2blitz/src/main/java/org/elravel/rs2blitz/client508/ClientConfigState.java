/*
 * Holds five static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class ClientConfigState {
    public static int b;
    public static int i;
    public static int k;
    public static int m;
    public static int n;
}
