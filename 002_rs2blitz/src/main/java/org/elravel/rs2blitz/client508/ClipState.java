/*
 * Holds six static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class ClipState {
    public static int a_3;
    public static int d;
    public static int e;
    public static int h;
    public static int j_2;
    public static int k_2;
}
