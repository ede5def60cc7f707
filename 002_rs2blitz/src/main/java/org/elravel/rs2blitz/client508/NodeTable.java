package org.elravel.rs2blitz.client508;

// A NodeCache whose walk resetStatics starts with a(int) and continues with a(byte).
public class NodeTable extends NodeCache {
    public static int d;
    public static int f;
    public static int h;
    public static int j;
    public static int k;
    public static int m;
    public static int n;
    public static int o;
    public static int p;
    public static int q;
    public static int v;

    public NodeTable(int size) {
        super(size);
    }

    public Node a(int check) {
        return this.first((byte) check);
    }

    public Node a(byte check) {
        return this.next(check);
    }
}
