/*
 * Shared region id list; MapData.mapFiles keeps one terrain file per entry.
 */
package org.elravel.rs2blitz.client508;

public class MapIndices {
    public static int[] regionIds;
}
