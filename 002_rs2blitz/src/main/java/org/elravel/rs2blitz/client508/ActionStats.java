/*
 * Two shared static counters, each starting at 0, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class ActionStats {
    public static int action48Count;
    public static int action6Count;
}
