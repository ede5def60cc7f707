/*
 * A static boolean and a static array of six Slot references, all null at first.
 */
package org.elravel.rs2blitz.client508;

public class SlotGroup {
    public static boolean b;
    public static Slot[] c = new Slot[6];
}
