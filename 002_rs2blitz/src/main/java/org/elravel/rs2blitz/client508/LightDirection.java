/*
 * A plain x, y, z triple of ints, each 0 until set.
 */
package org.elravel.rs2blitz.client508;

public class LightDirection {
    public int x;
    public int y;
    public int z;
}
