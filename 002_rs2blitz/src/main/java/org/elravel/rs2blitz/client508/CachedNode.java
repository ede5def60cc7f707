package org.elravel.rs2blitz.client508;

// A Node that is also linked in a queue through its secondary links.
public class CachedNode extends Node {
    public CachedNode nextSecondary;
    public CachedNode prevSecondary;
    // The low 63 bits hold the due time, the sign bit a flag.
    public long state;

    public long getTime(int check) {
        // The mask drops the sign-bit flag, so the time is never negative.
        return this.state & Long.MAX_VALUE;
    }

    public void unlinkSecondary(byte check) {
        // A node that is not linked has null links, so unlinking it again does nothing.
        if (this.prevSecondary != null) {
            this.prevSecondary.nextSecondary = this.nextSecondary;
            this.nextSecondary.prevSecondary = this.prevSecondary;
            // The links are nulled so that later unlink calls do nothing and enqueue can tell the
            // node is free.
            this.prevSecondary = null;
            this.nextSecondary = null;
        }
    }
}
