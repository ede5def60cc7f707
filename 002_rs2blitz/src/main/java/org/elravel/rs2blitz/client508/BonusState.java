/*
 * Three static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class BonusState {
    public static int b;
    public static int e;
    public static int f;
}
