/*
 * One static RsString holding the three bytes " x ": space, x, space.
 */
package org.elravel.rs2blitz.client508;

public class Separators {
    public static RsString amountSeparator = StringFactory.create(43, " x ");
}
