/*
 * Holds seven static int fields shared across the client, each zero at start.
 */
package org.elravel.rs2blitz.client508;

public class VarState {
    public static int b;
    public static int d;
    public static int h_2;
    public static int l;
    public static int n;
    public static int q;
    public static int r;
}
