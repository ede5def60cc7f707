/*
 * Four static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BoundaryState {
    public static int i;
    public static int n;
    public static int o;
    public static int p;
}
