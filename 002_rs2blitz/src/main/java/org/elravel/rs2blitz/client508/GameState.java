/*
 * One static int, state, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class GameState {
    public static int state;
}
