/*
 * Five static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class ArrowState {
    public static int b;
    public static int d;
    public static int e;
    public static int n_2;
    public static int o;
}
