/*
 * Wraps a byte array as a ByteChunk. wrap stores the array, or a clone when copy is true. getBytes
 * returns it only when check is below -80, and null otherwise.
 */
package org.elravel.rs2blitz.client508;

public class HeapBuffers extends ByteChunk {
    public byte[] data;

    public static HeapBuffers wrap(byte[] data, boolean copy) {
        HeapBuffers chunk = new HeapBuffers();
        chunk.setBytes(copy ? data.clone() : data, true);
        return chunk;
    }

    public byte[] getBytes(int check) {
        return check < -80 ? data : null;
    }

    public void setBytes(byte[] data, boolean keep) {
        this.data = data;
    }
}
