package org.elravel.rs2blitz.client508;

public class PacketWriter {
    // The client id block; no id is kept, so its bytes are 0.
    public static void write(int length, Buffer buffer) {
        buffer.writeBytes(length, (byte) 0, 0, new byte[length]);
    }
}
