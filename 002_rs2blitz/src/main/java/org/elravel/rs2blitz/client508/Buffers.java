package org.elravel.rs2blitz.client508;

public class Buffers {
    /**
     * The input and output buffers are created once when the class loads; the cache and the key
     * byte stay unset until assigned.
     */
    public static PacketBuffer input = new PacketBuffer();
    public static Dispatch output = new Dispatch();
    public static NodeCache cache;
    public static byte xorKey;
}
