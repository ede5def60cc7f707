package org.elravel.rs2blitz.client508;

public class Textures {
    public static int h;
    public static int i;
    public static boolean urgent;
    public int[] hashes;

    public Textures(int[] hashes) {
        this.hashes = hashes;
    }

    // Index of the name hash, or -1 when no entry has it.
    public int lookup(int hash, int check) {
        for (int index = 0; index < hashes.length; index++) {
            if (hashes[index] == hash) {
                return index;
            }
        }
        return -1;
    }
}
