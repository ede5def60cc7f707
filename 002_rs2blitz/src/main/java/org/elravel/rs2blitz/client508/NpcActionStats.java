/*
 * One static counter named after menu action number 12.
 */
package org.elravel.rs2blitz.client508;

public class NpcActionStats {
    public static int action12Count;
}
