/*
 * One static int counter field, zero at start.
 */
package org.elravel.rs2blitz.client508;

public class SpellStats {
    public static int action42Count;
}
