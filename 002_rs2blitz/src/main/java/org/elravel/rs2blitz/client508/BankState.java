/*
 * Nine static int fields shared across the client, each 0 until written; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BankState {
    public static int c;
    public static int j;
    public static int m;
    public static int n_2;
    public static int o;
    public static int p;
    public static int q;
    public static int r;
    public static int s;
}
