/*
 * One static counter, action31Count, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class GroundItemStats {
    public static int action31Count;
}
