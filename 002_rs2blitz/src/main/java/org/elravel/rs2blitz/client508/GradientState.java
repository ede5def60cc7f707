/*
 * Three static int fields and one short array, held as shared state.
 */
package org.elravel.rs2blitz.client508;

public class GradientState {
    public static int a;
    public static int d;
    public static int f;
    public static short[] e;
}
