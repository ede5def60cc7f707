/*
 * A Node that carries a byte array of notes, kept by reference.
 */
package org.elravel.rs2blitz.client508;

public class NoteMask extends Node {
    public static int[] boundsMaxZ;
    public byte[] notes;

    public NoteMask(byte[] notes) {
        this.notes = notes;
    }
}
