/*
 * Holds four static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class ChannelState {
    public static int a;
    public static int b;
    public static int d;
    public static int e;
}
