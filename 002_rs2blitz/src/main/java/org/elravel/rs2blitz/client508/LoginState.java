/*
 * Six static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class LoginState {
    public static int b;
    public static int c;
    public static int f;
    public static int g;
    public static int m;
    public static int q;
}
