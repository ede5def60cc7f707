package org.elravel.rs2blitz.client508;

import java.nio.ByteBuffer;

/**
 * DirectByteBuffer stores data in an NIO ByteBuffer outside the JVM heap.
 */
public class DirectByteBuffer extends ByteChunk {
	
	public ByteBuffer buffer;
	
	@Override
	public byte[] getBytes(int check) {
		// Returns null unless check is below -80.
		if (check >= -80) return null;
		
		byte[] copy = new byte[buffer.capacity()];
		// Rewinds first, so repeated calls always copy the whole capacity.
		buffer.position(0);
		buffer.get(copy);
		return copy;
	}
	
	@Override
	public void setBytes(byte[] data, boolean check) {
		
		// A new direct buffer is allocated on every call, sized exactly to the input.
		buffer = ByteBuffer.allocateDirect(data.length);
		buffer.position(0);
		buffer.put(data);
				
		if (!check) {
			setBytes(null, true);
		}
	}
	
	
}
