/*
 * Six static ints and a 2048-slot Player array whose slots are null until filled.
 */
package org.elravel.rs2blitz.client508;

public class PlayerList {
    public static int k;
    public static int n;
    public static int q;
    public static int v;
    public static int x;
    public static int z;
    public static Player[] a = new Player[2048];
}
