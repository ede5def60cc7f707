/*
 * Shared static state of eight int fields, each zero until assigned.
 */
package org.elravel.rs2blitz.client508;

public class NetworkState {
    public static int c;
    public static int i;
    public static int k_2;
    public static int l;
    public static int n;
    public static int o;
    public static int p;
    public static int q;
}
