/*
 * Holds six static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class CoreState {
    public static int a_3;
    public static int c;
    public static int e;
    public static int i;
    public static int m_2;
    public static int r;
}
