/*
 * Extends Buffer with a 5000-byte capacity and an ISAAC-style generator of 256 words. initCipher
 * seeds and scrambles memory, generate turns memory into a new batch of 256 results, and nextKey
 * draws from that batch and refills it when it is spent. writeOpcode adds one drawn key to each
 * opcode it writes. initCipher has to run first, because results and memory stay null until it
 * does.
 */
package org.elravel.rs2blitz.client508;

public class PacketBuffer extends Buffer {
    public static int a;
    public static int b;
    public static int c;
    public static int f;
    public static int g;

    /**
     * One cache, created at class load and shared by every instance.
     */
    public static LruCache d = new LruCache(0);
    // ISAAC state: results are handed out from the top down.
    public int[] results;
    public int[] memory;
    /**
     * How many unread results remain; it is 256 right after initCipher.
     */
    public int count;
    public int accumulator;
    public int last;
    /**
     * Counts calls to generate; its running total is added into last at the start of each batch.
     */
    public int counter;

    public PacketBuffer() {
        super(5000);
    }

    public void reset(int check) {
        this.unlink(check);
    }

    public void release(byte check) {
        this.unlinkSecondary(check);
    }

    public void writeOpcode(int check, int opcode) {
        // Each call uses up one key, so an opcode written any other way would shift every later
        // key.
        this.writeByte(32, opcode + this.nextKey());
    }

    // Seeds the ISAAC generator with the given ints, the rest of its 256 seed words being 0.
    public void initCipher(int[] seeds, int check) {
        this.results = new int[256];
        this.memory = new int[256];
        this.accumulator = this.last = this.counter = 0;
        // More than 256 seeds makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(seeds, 0, this.results, 0, seeds.length);
        int[] mix = new int[8];
        java.util.Arrays.fill(mix, 0x9e3779b9);
        for (int i = 0; i < 4; i++) {
            mix(mix);
        }
        // Pass 0 folds the seeds into memory eight words at a time. Pass 1 folds memory back into
        // itself, so each word depends on every seed.
        for (int pass = 0; pass < 2; pass++) {
            int[] source = pass == 0 ? this.results : this.memory;
            for (int i = 0; i < 256; i += 8) {
                for (int j = 0; j < 8; j++) {
                    mix[j] += source[i + j];
                }
                mix(mix);
                System.arraycopy(mix, 0, this.memory, i, 8);
            }
        }
        this.generate();
        this.count = 256;
    }

    public int nextKey() {
        // Post-decrement: with count at 256, the first call reads results[255]. With count at 1 it
        // reads results[0], and the next call refills the batch and reads results[255] again,
        // leaving count at 255.
        if (this.count-- == 0) {
            this.generate();
            this.count = 255;
        }
        return this.results[this.count];
    }

    private static void mix(int[] s) {
        final int[] shifts = {11, 2, 8, 16, 10, 4, 8, 9};
        for (int k = 0; k < 8; k++) {
            s[k] ^= (k & 1) == 0 ? s[k + 1 & 7] << shifts[k] : s[k + 1 & 7] >>> shifts[k];
            s[k + 3 & 7] += s[k];
            s[k + 1 & 7] += s[k + 2 & 7];
        }
    }

    private void generate() {
        this.last += ++this.counter;
        for (int i = 0; i < 256; i++) {
            int x = this.memory[i];
            switch (i & 3) {
                case 0: this.accumulator ^= this.accumulator << 13; break;
                case 1: this.accumulator ^= this.accumulator >>> 6; break;
                case 2: this.accumulator ^= this.accumulator << 2; break;
                default: this.accumulator ^= this.accumulator >>> 16;
            }
            this.accumulator += this.memory[i + 128 & 0xff];
            // (x & 0x3fc) >> 2 takes bits 2 to 9 of x, which picks one of the 256 memory words.
            int y = this.memory[i] = this.memory[(x & 0x3fc) >> 2] + this.accumulator + this.last;
            this.results[i] = this.last = this.memory[(y >> 8 & 0x3fc) >> 2] + x;
        }
    }
}
