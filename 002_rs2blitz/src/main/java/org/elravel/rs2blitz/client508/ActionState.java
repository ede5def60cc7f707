/*
 * Four static int fields, each 0 by default; there are no methods here.
 */
package org.elravel.rs2blitz.client508;

public class ActionState {
    public static int c;
    public static int i;
    public static int j;
    public static int k;
}
