/*
 * Two static counters, action39Count and examineCount, shared as global state.
 */
package org.elravel.rs2blitz.client508;

public class ItemActionStats {
    public static int action39Count;
    public static int examineCount;
}
