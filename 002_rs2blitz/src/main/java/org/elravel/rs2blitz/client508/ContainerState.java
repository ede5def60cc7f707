/*
 * Holds five static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class ContainerState {
    public static int d;
    public static int g;
    public static int i;
    public static int j;
    public static int k;
}
