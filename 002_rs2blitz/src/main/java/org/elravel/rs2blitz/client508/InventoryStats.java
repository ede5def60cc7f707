/*
 * One static counter, action17Count, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class InventoryStats {
    public static int action17Count;
}
