/*
 * A linked node holding four int limits; contains tests a level and a height against them, with
 * both ends inclusive.
 */
package org.elravel.rs2blitz.client508;

public class Bounds extends LinkedNode {
    public int minLevel;
    public int maxLevel;
    public int minBound;
    public int maxBound;

    public boolean contains(int level, int check, int height) {
        // For example, with minLevel 0, maxBound 3, minBound 10 and maxLevel 20, a level of 3 and
        // a height of 20 both pass.
        return level >= minLevel && level <= maxBound && height >= minBound && height <= maxLevel;
    }
}
