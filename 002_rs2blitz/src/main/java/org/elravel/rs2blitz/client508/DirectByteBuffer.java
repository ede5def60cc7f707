package org.elravel.rs2blitz.client508;

import java.nio.ByteBuffer;

/**
 * DirectByteBuffer stores data in an NIO ByteBuffer outside the JVM heap.
 */
public class DirectByteBuffer extends ByteChunk {
	
	public ByteBuffer buffer;
	
	@Override
	public byte[] getBytes(int x) {
		// Returns null unless x is below -80.
		if (x >= -80) return null;
		
		byte[] ret = new byte[buffer.capacity()];
		// Rewinds first, so repeated calls always copy the whole capacity.
		buffer.position(0);
		buffer.get(ret);
		return ret;
	}
	
	@Override
	public void setBytes(byte[] bs, boolean b) {
		
		// A new direct buffer is allocated on every call, sized exactly to the input.
		buffer = ByteBuffer.allocateDirect(bs.length);
		buffer.position(0);
		buffer.put(bs);
				
		if (!b) {
			setBytes(null, true);
		}
	}
	
	
}
