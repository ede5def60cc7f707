/*
 * One static int, mask, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class Inputs {
    public static int mask;
}
