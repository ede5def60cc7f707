/*
 * Chains Nodes into buckets picked by the low bits of a long key, each bucket a circular list
 * around a sentinel head. put unlinks a node, appends it at its bucket's tail and stores the key
 * in its timestamp; get scans that one bucket. first and next share the bucket and cursor fields
 * to walk every bucket, so only one walk can run at a time.
 */
package org.elravel.rs2blitz.client508;

// Hash table of Nodes keyed by long; the size must be a power of two.
public class NodeCache {
    public static int action1003Count;
    public Node[] buckets;
    public Node cursor;
    public int bucket;

    public NodeCache(int size) {
        this.buckets = new Node[size];
        for (int i = 0; i < size; i++) {
            Node head = this.buckets[i] = new Node();
            head.next = head;
            head.prev = head;
        }
    }

    public static void redrawWidget(Actor widget, int check) {
        if (widget != null) {
            widget.needsRedraw = true;
        }
    }

    public Node get(long key, int check) {
        // Example: with 64 buckets, key 130 lands in bucket 130 & 63 = 2.
        Node head = this.buckets[(int) (key & this.buckets.length - 1)];
        for (LinkedNode node = head.next; node != head; node = node.next) {
            if (node.timestamp == key) {
                return (Node) node;
            }
        }
        return null;
    }

    public void put(byte check, Node node, long key) {
        // Unlinking first lets put move a node that already sits in a list, such as a second put
        // under a new key.
        node.unlink(-17_554);
        Node head = this.buckets[(int) (key & this.buckets.length - 1)];
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        head.prev = node;
        node.timestamp = key;
    }

    public Node first(byte check) {
        this.bucket = 0;
        return this.next(-32_642);
    }

    // Walks every bucket in order; returns null after the last node.
    public Node next(int check) {
        // Within a bucket the cursor stays one node ahead; once it reaches that bucket's head the
        // loop below moves on to the next bucket.
        if (this.bucket > 0 && this.cursor != this.buckets[this.bucket - 1]) {
            Node node = this.cursor;
            this.cursor = (Node) node.next;
            return node;
        }
        while (this.bucket < this.buckets.length) {
            Node head = this.buckets[this.bucket++];
            if (head.next != head) {
                this.cursor = (Node) head.next.next;
                return (Node) head.next;
            }
        }
        return null;
    }

    public void clear(boolean check) {
        for (Node head : this.buckets) {
            while (head.next != head) {
                head.next.unlink(-17_554);
            }
        }
    }
}
