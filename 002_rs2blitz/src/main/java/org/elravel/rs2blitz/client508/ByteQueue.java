package org.elravel.rs2blitz.client508;

// Queue of CachedNodes through their secondary links, oldest first.
public class ByteQueue {
    public static int index;
    /**
     * A sentinel node. An empty queue is head linked to itself both ways, so no link is ever null
     * while the queue is in use.
     */
    public CachedNode head = new CachedNode();

    public ByteQueue() {
        this.head.nextSecondary = this.head;
        this.head.prevSecondary = this.head;
    }

    public static void reset(int value) {
        index = value;
    }

    // Returns the oldest buffer without taking it out, or null when the queue is empty.
    public PacketBuffer create(int check) {
        CachedNode node = this.head.nextSecondary;
        return node == this.head ? null : (PacketBuffer) node;
    }

    // Puts the node at the tail, moving it there if it was already queued.
    public void enqueue(int check, CachedNode node) {
        // The node is unlinked first so that a node already in the queue moves to the tail and is
        // never linked in twice.
        node.unlinkSecondary((byte) 73);
        node.prevSecondary = this.head.prevSecondary;
        node.nextSecondary = this.head;
        node.prevSecondary.nextSecondary = node;
        this.head.prevSecondary = node;
    }

    // Returns the oldest node without taking it out, or null when the queue is empty.
    public CachedNode poll(int check) {
        CachedNode node = this.head.nextSecondary;
        return node == this.head ? null : node;
    }

    /**
     * Unlike poll, this takes the node out of the queue.
     */
    public CachedNode removeFirst(int check) {
        CachedNode node = this.poll(check);
        if (node != null) {
            node.unlinkSecondary((byte) 73);
        }
        return node;
    }

    public void clear(byte check) {
        // Each unlink nulls the node's secondary links, so cleared nodes can be enqueued again
        // later.
        while (this.head.nextSecondary != this.head) {
            this.head.nextSecondary.unlinkSecondary((byte) 73);
        }
    }
}
