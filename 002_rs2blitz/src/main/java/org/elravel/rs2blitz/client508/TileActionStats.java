/*
 * One static int counter field, zero at start.
 */
package org.elravel.rs2blitz.client508;

public class TileActionStats {
    public static int action9Count;
}
