/*
 * Four static int fields, each 0 by default; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class AuthState {
    public static int d;
    public static int g;
    public static int i;
    public static int m;
}
