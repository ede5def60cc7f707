/*
 * Holds four static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class CrossState {
    public static int aP_2;
    public static int aQ_2;
    public static int aT_2;
    public static int aV_2;
}
