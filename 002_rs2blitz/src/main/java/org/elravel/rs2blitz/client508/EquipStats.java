/*
 * One static counter, action45Count, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class EquipStats {
    public static int action45Count;
}
