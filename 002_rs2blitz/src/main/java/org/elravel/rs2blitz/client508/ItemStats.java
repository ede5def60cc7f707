/*
 * One static counter, action58Count, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class ItemStats {
    public static int action58Count;
}
