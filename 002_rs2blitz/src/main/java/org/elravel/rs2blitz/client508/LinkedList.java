package org.elravel.rs2blitz.client508;

// Circular list of LinkedNodes around a sentinel, with one iteration cursor.
public class LinkedList {
    public static int cameraPitch;
    public LinkedNode head = new LinkedNode();
    public LinkedNode cursor;

    /**
     * An empty list is the head linked to itself. Walks and poll stop on reaching the head.
     */
    public LinkedList() {
        this.head.next = this.head;
        this.head.prev = this.head;
    }

    // Appends the node at the tail, unlinking it from where it was.
    public void addLast(byte check, LinkedNode node) {
        // The node is unlinked first, so it is never in two lists at once.
        node.unlink(-17_554);
        node.prev = this.head.prev;
        node.next = this.head;
        node.prev.next = node;
        this.head.prev = node;
    }

    public void add(LinkedNode node, boolean check) {
        this.addLast((byte) 0, node);
    }

    public LinkedNode first(byte check) {
        this.cursor = this.head.next;
        return this.next(check);
    }

    /**
     * Returns null and clears the cursor at the end. first starts the walk again.
     */
    public LinkedNode next(byte check) {
        LinkedNode node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        }
        // The cursor moves past the node before it is returned, so the caller may unlink that node
        // without losing its place.
        this.cursor = node.next;
        return node;
    }

    public LinkedNode peekFirst(int check) {
        return this.first((byte) check);
    }

    public LinkedNode peekNext(byte check) {
        return this.next(check);
    }

    // Takes out and returns the first node, or null when the list is empty.
    public LinkedNode poll(int check) {
        LinkedNode node = this.head.next;
        if (node == this.head) {
            return null;
        }
        node.unlink(-17_554);
        return node;
    }

    public void clear(int check) {
        while (this.head.next != this.head) {
            this.head.next.unlink(-17_554);
        }
    }
}
