/*
 * A shared Entity array, paletteData, which is null until it is assigned.
 */
package org.elravel.rs2blitz.client508;

public class Cache2 {
    public static Entity[] paletteData;
}
