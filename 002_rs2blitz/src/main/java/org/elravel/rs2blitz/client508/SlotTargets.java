/*
 * A shared instance whose assign stores the given value and ignores the check byte.
 */
package org.elravel.rs2blitz.client508;

public class SlotTargets {
    public static SlotTargets active = new SlotTargets();
    public int value;

    public void assign(byte check, int value) {
        this.value = value;
    }
}
