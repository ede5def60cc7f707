/*
 * Holds seven static int fields as shared client state, with no methods of its own.
 */
package org.elravel.rs2blitz.client508;

public class CombatState {
    public static int a;
    public static int c;
    public static int f;
    public static int j;
    public static int m;
    public static int p;
    public static int r;
}
