/*
 * One static boolean, fullscreen, shared as global state and starting false.
 */
package org.elravel.rs2blitz.client508;

public class Flags {
    public static boolean fullscreen;
}
