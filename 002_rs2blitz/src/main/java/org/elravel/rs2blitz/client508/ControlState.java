/*
 * Holds seven static int fields as shared client state, with no methods of its own.
 */
package org.elravel.rs2blitz.client508;

public class ControlState {
    public static int e;
    public static int g;
    public static int h;
    public static int j_2;
    public static int k;
    public static int m;
    public static int n;
}
