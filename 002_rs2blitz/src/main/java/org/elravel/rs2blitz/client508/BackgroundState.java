/*
 * Four static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BackgroundState {
    public static int g;
    public static int k;
    public static int l;
    public static int p;
}
