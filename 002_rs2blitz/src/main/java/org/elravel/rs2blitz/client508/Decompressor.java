package org.elravel.rs2blitz.client508;

public class Decompressor {
    public static int a;
    public static int b;
    public static int c;
    public static int d;
    public static int e;
    public static int g;
    public static int i;
    public static int l;
    public static int n_2;
    public static int o;
    // The bytes of a stored file: the array itself, or a copy when copy is set.
    public static byte[] decompress(boolean copy, byte check, Object data) {
        // A ByteChunk returns early, so copy is not applied to it.
        if (data instanceof ByteChunk) {
            return ((ByteChunk) data).getBytes(-128);
        }
        // data must be a ByteChunk, a byte[] or null.
        byte[] bytes = (byte[]) data;
        // null passes through as null. Without copy, the caller gets the stored array itself.
        return copy && bytes != null ? bytes.clone() : bytes;
    }
}
