/*
 * Five static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class AppearanceState {
    public static int a;
    public static int b_2;
    public static int f;
    public static int i;
    public static int k;
}
