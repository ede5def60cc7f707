/*
 * Holds a single static int counter, action50Count, starting at zero.
 */
package org.elravel.rs2blitz.client508;

public class TradeStats {
    public static int action50Count;
}
