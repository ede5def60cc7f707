/*
 * One static boolean, ready, shared as global state and starting false.
 */
package org.elravel.rs2blitz.client508;

public class Focus {
    public static boolean ready;
}
