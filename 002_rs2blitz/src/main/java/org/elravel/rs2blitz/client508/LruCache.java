/*
 * Joins a NodeCache for lookup by key with a ByteQueue that records use order. get enqueues a
 * found node again, which moves it to the recent end. put evicts from the front of that queue
 * before storing the new node in both structures. Many of the statics here have no use within this
 * class.
 */
package org.elravel.rs2blitz.client508;

// Keeps at most capacity nodes by key, dropping the least recently used one to make room.
public class LruCache {
    public int capacity;
    // Entries counted since the last reset; resetStatics zeroes it.
    public int z;
    public static int b;
    public static int c;
    public static int d;
    public static int e;
    public static int f_2;
    public static int j;
    public static int m;
    public static int n;
    public static int o;
    public static int p;
    public static int s;
    public static int t;
    public static int u;
    public static int v;
    public int size;
    public NodeCache table;
    // Least recently used first.
    public ByteQueue order = new ByteQueue();

    public LruCache(int capacity) {
        this.capacity = capacity;
        int buckets = 1;
        // Gives the smallest power of two at or above capacity, so 100 gives 128, and 0 or 1 gives
        // 1.
        while (buckets < capacity) {
            buckets += buckets;
        }
        this.table = new NodeCache(buckets);
    }

    public CachedNode get(int check, long key) {
        CachedNode node = (CachedNode) this.table.get(key, check);
        if (node != null) {
            this.order.enqueue(check, node);
        }
        return node;
    }

    public void put(CachedNode node, int check, long key) {
        // Eviction comes before the insert, so a full cache of 3 evicts down to 2, then adds back
        // to 3.
        if (this.size >= this.capacity) {
            CachedNode oldest = this.order.removeFirst(check);
            if (oldest != null) {
                oldest.unlink(-17_554);
                --this.size;
            }
        }
        ++this.size;
        ++this.z;
        this.table.put((byte) 0, node, key);
        this.order.enqueue(check, node);
    }

    public void clear(byte check) {
        this.table.clear(true);
        this.order.clear(check);
        // clear resets size but leaves z counting.
        this.size = 0;
    }
}
