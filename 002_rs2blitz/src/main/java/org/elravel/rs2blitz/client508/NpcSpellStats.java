/*
 * One static counter named after menu action number 44.
 */
package org.elravel.rs2blitz.client508;

public class NpcSpellStats {
    public static int action44Count;
}
