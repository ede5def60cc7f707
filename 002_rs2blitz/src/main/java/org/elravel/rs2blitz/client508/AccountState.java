/*
 * Twelve static int fields holding shared client state, with no methods; each one stays 0 until
 * some other code writes it.
 */
package org.elravel.rs2blitz.client508;

public class AccountState {
    public static int b;
    public static int e;
    public static int h;
    public static int i;
    public static int j;
    public static int l;
    public static int n;
    public static int o;
    public static int p;
    public static int r;
    public static int t;
    public static int u;
}
