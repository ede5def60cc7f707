/*
 * An ObjectDef subtype that adds nine static ints and a shared Loader, all 0 or null until set.
 */
package org.elravel.rs2blitz.client508;

public class Player extends ObjectDef {
    public static int H;
    public static int K;
    public static int N;
    public static int aa_2;
    public static int ab;
    public static int q;
    public static int t;
    public static int u;
    public static int v;
    public static Loader loader;
}
