/*
 * Keeps a named region made of a list of Bounds entries together with the combined ranges of those
 * entries, plus static helpers that decode map tile data and set archive references.
 * recomputeBounds widens four range fields over the entries. containsPoint first tests a point
 * against those ranges and then asks each entry in turn, so the quick test reflects the entries
 * only as of the last recomputeBounds call. applyTileData reads a packed 64 by 64 tile block per
 * level and places only one 8 by 8 chunk, at a chosen base position and rotation.
 */
package org.elravel.rs2blitz.client508;

public class TileRenderer extends Animable {

	public TileRenderer(RsString name, RsString subtitle, int extentX, int extentY,
			int type, boolean enabled) {

		// With minima at 12800 and maxima at 0, containsPoint is false for every point until
		// recomputeBounds runs over non-empty entries, since no height is both at least 12800 and
		// at most 0.
		minBound = 12800;
		minLevel = 12800;
		maxLevel = 0;
		maxBound = 0;
		interactive = true;

		try {
			// type and interactive are each written twice, and the argument values are the ones
			// kept.
			this.type = -1;
			this.type = type;
			interactive = true;
			this.interactive = enabled;
			this.subtitle = subtitle;
			this.extentX = extentX;
			this.extentY = extentY;
			this.name = name;
			// Starts empty; recomputeBounds and containsPoint iterate it as Bounds entries.
			this.entries = new LinkedList();
		} catch (RuntimeException runtimeexception) {
			throw RuntimeErrors.wrap(
					runtimeexception,
					"uf.<init>("
							+ (name != null ? "{...}"
									: "null") + ','
							+ (subtitle != null ? "{...}" : "null") + ','
							+ extentX + ',' + extentY + ',' + type + ','
							+ enabled + ')');
		}
	}

	/**
	 * minLevel starts at initialMinLevel rather than 12800, so the result is never above
	 * initialMinLevel. An empty list leaves minBound 12800 and both maxima 0.
	 */
	public void recomputeBounds(int initialMinLevel) {
		minLevel = initialMinLevel;
		updateCount++;
		maxLevel = 0;
		minBound = 12800;
		maxBound = 0;
		// Each field is widened on its own, so the four extremes may come from different entries.
		for (Bounds entry = (Bounds) entries.first((byte) 76); entry != null; entry = (Bounds) entries
				.next((byte) -106)) {
			if (~entry.maxBound < ~maxBound) {
				maxBound = entry.maxBound;
			}
			if (minBound > entry.minBound) {
				minBound = entry.minBound;
			}
			if (minLevel > entry.minLevel) {
				minLevel = entry.minLevel;
			}
			if (entry.maxLevel > maxLevel) {
				maxLevel = entry.maxLevel;
			}
		}

	}

	/**
	 * Only check 255 yields the low byte of value, e.g. 300 gives 44; any other check gives 40.
	 */
	public static int toByteIfFlagged(int value, int check) {
		if (check != 255) {
			return 40;
		} else {
			indexCount++;
			return 255 & value;
		}
	}

	public static void applyTileData(int startRow, boolean clear, int baseX, byte data[],
			int startCol, CollisionMap collisionMaps[], int rotation, int mapIndex, boolean singleLevel,
			int targetPlane, int baseY) {

		try {
			// clear drops the shared cachedIndices array before decoding.
			if (clear) {
				cachedIndices = null;
			}
			// For a multi-level block, the 8 by 8 tiles at baseX, baseY in collisionMaps[mapIndex]
			// are combined with the mask -16777217, which has every bit set except 0x1000000.
			// Tiles at 0 or beyond 102 on either axis are skipped.
			if (!singleLevel) {
				for (int dx = 0; ~dx > -9; dx++) {
					for (int dy = 0; dy < 8; dy++) {
						if (dx + baseX > 0 && ~(baseX + dx) > -104 && ~(baseY + dy) < -1 && ~(baseY - -dy) > -104) {
							collisionMaps[mapIndex].collisionFlags[baseX - -dx][dy
									+ baseY] = ResourceUnpacker.bitAnd(
									collisionMaps[mapIndex].collisionFlags[baseX
											- -dx][dy + baseY],
									-16777217);
						}
					}

				}
			}
			decodeCount++;
			int levelCount;
			// A single-level block holds one 64 by 64 level, otherwise four, and all of them are
			// read from one Buffer in row-major order.
			if (singleLevel) {
				levelCount = 1;
			} else {
				levelCount = 4;
			}
			Buffer reader = new Buffer(data);
			for (int level = 0; level < levelCount; level++) {
				for (int row = 0; row < 64; row++) {
					for (int col = 0; col < 64; col++) {
						// Only tiles on targetPlane within rows startRow to startRow + 7 and
						// columns startCol to startCol + 7 are placed. For example, startRow 16
						// and startCol 24 pick rows 16-23 and columns 24-31, and column 27 becomes
						// local column 3.
						if (~targetPlane == ~level && startRow <= row
								&& row < 8 + startRow
								&& ~startCol >= ~col
								&& ~(startCol - -8) < ~col) {
							// The chunk-local 0-7 position is turned by rotation quarter turns, then
							// shifted by baseX and baseY.
							TileDecoder.decode(
									singleLevel,
									baseX
											+ TileRotation.rotateX(
													rotation,
													7 & col,
													7 & row,
													-27039),
									0,
									0,
									reader,
									mapIndex,
									rotation,
									(byte) 37,
									CameraY.rotateTileY((byte) -94, rotation,
											col & 7,
											row & 7)
											+ baseY);
						} else {
							// Tiles outside the chunk still pass through decode with the same
							// reader, using -1 coordinates.
							TileDecoder.decode(singleLevel, -1, 0, 0,
									reader, 0, 0, (byte) 118, -1);
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw RuntimeErrors
					.wrap(runtimeexception, "uf.E(" + startRow + ','
							+ clear + ',' + baseX + ','
							+ (data != null ? "{...}" : "null") + ','
							+ startCol + ','
							+ (collisionMaps != null ? "{...}" : "null")
							+ ',' + rotation + ',' + mapIndex + ','
							+ singleLevel + ',' + targetPlane + ','
							+ baseY + ')');
		}
	}

	/**
	 * Stores both archives and the enabled flag in static holders; check only gates the helper
	 * call.
	 */
	public static void setArchives(int check, Archive primary, boolean enabled, Archive secondary) {
		try {
			PrimaryArchive.archive = primary;
			// The helper call gets check 98, so it returns 40, which is discarded, and changes no
			// state.
			if (check != 12800) {
				toByteIfFlagged(62, 98);
			}
			statCount++;
			ArchiveFlags.enabled = enabled;
			SecondaryArchive.archive = secondary;
		} catch (RuntimeException runtimeexception) {
			throw RuntimeErrors.wrap(runtimeexception,
					"uf.F(" + check + ',' + (primary != null ? "{...}" : "null") + ',' + enabled + ','
							+ (secondary != null ? "{...}" : "null") + ')');
		}
	}

	public int extentY;
	public int extentX;
	public static int statCount;
	public int minLevel;
	public LinkedList entries;
	public int minBound;
	public RsString name;
	public static int[] cachedIndices = new int[2];
	public static int queryCount;
	public static RsString colourTag = StringFactory.create(43, " <col=00ff80>");
	public int type;
	public static int indexCount;
	public int maxLevel;
	public static RsString glyph = StringFactory.create(43, "l");
	public static SharedCache sharedCache;
	public static int updateCount;
	public static int decodeCount;
	public static int noneId = -1;
	public int maxBound;
	public static int[] lookupTable = new int[256];
	public RsString subtitle;
	public boolean interactive;
	public static int spareCount = 0;

	/**
	 * Level is checked against minLevel to maxBound and height against minBound to maxLevel.
	 * Check values from -82 to 30 make the divisor term zero.
	 */
	public boolean containsPoint(int check, int level, int height) {
		queryCount++;
		if (~minLevel >= ~level && level <= maxBound && ~height <= ~minBound
				&& maxLevel >= height) {
			// Entries are tested in list order, and the first one that contains the point ends the
			// search.
			Bounds entry = (Bounds) entries.first((byte) 76);
			// throws ArithmeticException when the divisor term is zero
			int quotient = -107 / ((-26 - check) / 57);
			for (; entry != null; entry = (Bounds) entries
					.next((byte) 109)) {
				if (entry.contains(level, -9710, height)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Releases static references of this class, including defaultDef, lookupTable and sharedCache.
	 */
	public static void clearStatics(int check) {
		defaultDef = null;
		colourTag = null;
		// cachedIndices is nulled below whatever check is.
		if (check != 25465) {
			cachedIndices = null;
		}
		glyph = null;
		cachedIndices = null;
		lookupTable = null;
		sharedCache = null;
	}

	public static ObjectType defaultDef = null;
	public static int counter = 0;

}
