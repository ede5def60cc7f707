package org.elravel.rs2blitz.client508;

public class SlotMarkers {
    // Stands in the slot table for an id whose image is its own index.
    public static CacheSlot occupied = new CacheSlot(-1, -1);
}
