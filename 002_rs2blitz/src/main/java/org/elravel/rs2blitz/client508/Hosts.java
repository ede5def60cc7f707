/*
 * One static host string, current, shared as global state and starting null.
 */
package org.elravel.rs2blitz.client508;

public class Hosts {
    public static String current;
}
