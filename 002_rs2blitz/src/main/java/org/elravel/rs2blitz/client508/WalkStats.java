/*
 * Holds a single static int counter, action8Count, starting at zero.
 */
package org.elravel.rs2blitz.client508;

public class WalkStats {
    public static int action8Count;
}
