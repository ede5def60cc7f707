/*
 * Four static int fields shared by the client; the class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class AbilityState {
    public static int c;
    public static int d;
    public static int f;
    public static int m;
}
