/*
 * Gives one lazily created SpriteXs per id. It first resizes entries to SpriteTable.count with
 * Arrays.copyOf, which keeps existing slots and pads new ones with null.
 */
package org.elravel.rs2blitz.client508;

import java.util.Arrays;

public class SpriteLookup {
    public static SpriteXs[] entries = new SpriteXs[0];

    public static SpriteXs lookup(int check, int id) {
        if (entries.length != SpriteTable.count) {
            entries = Arrays.copyOf(entries, SpriteTable.count);
        }
        if (entries[id] == null) {
            entries[id] = new SpriteXs();
        }
        return entries[id];
    }
}
