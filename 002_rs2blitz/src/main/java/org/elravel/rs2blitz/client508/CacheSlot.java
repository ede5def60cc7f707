/*
 * A linked node pairing an imageId with a slot, both of which the constructor sets.
 */
package org.elravel.rs2blitz.client508;

public class CacheSlot extends LinkedNode {
    public int imageId;
    public int slot;

    public CacheSlot(int imageId, int slot) {
        this.imageId = imageId;
        this.slot = slot;
    }
}
