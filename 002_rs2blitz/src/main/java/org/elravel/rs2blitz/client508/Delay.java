/*
 * Holds one static int count, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class Delay {
    public static int count;
}
