/*
 * One static counter, action13Count, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class InterfaceStats {
    public static int action13Count;
}
