package org.elravel.rs2blitz.client508;

public class ResourceUnpacker {

	public static int f;
	public static boolean h;
	public static int unpackCount = 0;
	public static RsString redLabel = StringFactory.create(43, "red:");
	public static ResourceLoader modelLoader;
	public static RsString currentLabel;
	public static boolean fallbackEnabled = false;
	public static short[] shortBuffer;
	public static RsString defaultLabel;
	public static int offset = 0;

	static {
		currentLabel = redLabel;
		defaultLabel = redLabel;
	}

	public static void clearCaches(int check) {
		if (check != 0) {
			currentLabel = null;
		}
		modelLoader = null;
		redLabel = null;
		defaultLabel = null;
		currentLabel = null;
		shortBuffer = null;
	}

	public static int bitAnd(int value, int mask) {
		return value & mask;
	}

	/**
	 * Returns null for null data, a DirectByteBuffer chunk, a HeapBuffers wrapper when wrapHeap is
	 * set, or the array itself. check must lie outside -124..-22, because inside that range the
	 * first line divides by zero.
	 */
	public static Object unpack(boolean wrapHeap, byte check, byte[] data) {
		int test = -25 % ((-73 - check) / 52);
		++unpackCount;
		if (data == null) {
			return null;
		}
		// data longer than 136 bytes goes into a direct buffer unless that failed before
		if (~data.length < -137 && !BufferSupport.directFailed) {
			try {
				ByteChunk chunk = new DirectByteBuffer();
				chunk.setBytes(data, true);
				return chunk;
			} catch (Throwable throwable) {
				// After one failure every later call skips the direct path.
				BufferSupport.directFailed = true;
			}
		}
		if (wrapHeap) {
			return HeapBuffers.wrap(data, false);
		}
		return data;
	}

}
