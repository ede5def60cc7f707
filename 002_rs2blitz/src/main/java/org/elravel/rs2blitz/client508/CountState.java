/*
 * Holds two static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class CountState {
    public static int c;
    public static int g;
}
