/*
 * Holds three static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class DecorState {
    public static int e;
    public static int g;
    public static int j;
}
