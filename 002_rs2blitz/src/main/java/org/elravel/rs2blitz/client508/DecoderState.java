/*
 * Holds seven static int fields as shared client state, with no methods of its own.
 */
package org.elravel.rs2blitz.client508;

public class DecoderState {
    public static int a;
    public static int i;
    public static int m;
    public static int n_2;
    public static int s;
    public static int v_2;
    public static int w_2;
}
