/*
 * One static counter named after menu action number 21.
 */
package org.elravel.rs2blitz.client508;

public class NpcOptionStats {
    public static int action21Count;
}
