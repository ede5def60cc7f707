package org.elravel.rs2blitz.client508;

// Holder for one unpacked file's bytes.
public abstract class ByteChunk {
    public abstract byte[] getBytes(int check);

    public abstract void setBytes(byte[] data, boolean keep);
}
