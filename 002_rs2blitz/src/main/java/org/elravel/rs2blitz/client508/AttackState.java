/*
 * Two static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class AttackState {
    public static int d;
    public static int g;
}
