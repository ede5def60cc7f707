/*
 * One static counter, action3Count, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class GroundStats {
    public static int action3Count;
}
