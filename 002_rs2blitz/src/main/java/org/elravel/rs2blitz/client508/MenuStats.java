/*
 * Two static counters, named after menu action numbers 15 and 20.
 */
package org.elravel.rs2blitz.client508;

public class MenuStats {
    public static int action15Count;
    public static int action20Count;
}
