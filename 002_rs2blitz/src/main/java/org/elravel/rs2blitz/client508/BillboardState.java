/*
 * Three static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BillboardState {
    public static int a;
    public static int d;
    public static int l;
}
