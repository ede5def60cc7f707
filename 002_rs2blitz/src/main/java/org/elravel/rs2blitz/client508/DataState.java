/*
 * Holds six static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class DataState {
    public static int a_3;
    public static int d;
    public static int g;
    public static int h;
    public static int j;
    public static int n;
}
