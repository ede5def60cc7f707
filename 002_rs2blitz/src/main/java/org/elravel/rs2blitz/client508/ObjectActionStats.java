/*
 * One static counter named after menu action number 2.
 */
package org.elravel.rs2blitz.client508;

public class ObjectActionStats {
    public static int action2Count;
}
