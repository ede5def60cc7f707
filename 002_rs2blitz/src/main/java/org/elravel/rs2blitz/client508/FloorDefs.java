/*
 * A 256-slot table in which get returns defs[id] directly, or null if unset.
 */
package org.elravel.rs2blitz.client508;

public class FloorDefs {
    public static FloorDef[] defs = new FloorDef[256];

    public static FloorDef get(byte check, int id) {
        return defs[id];
    }
}
