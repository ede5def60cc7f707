/*
 * Five static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BitmapState {
    public static int a_3;
    public static int c;
    public static int d;
    public static int j;
    public static int n;
}
