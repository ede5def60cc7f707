/*
 * A shared int array, null at load, and a prebuilt "Use " prefix string.
 */
package org.elravel.rs2blitz.client508;

public class BoundsTable {
    public static int[] boundsY;
    public static RsString usePrefix = StringFactory.create(43, "Use ");
}
