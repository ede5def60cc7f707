/*
 * Keeps a pool of images, each three int planes of pixelCount values, and hands them out by image
 * id. When there are as many images as ids each id owns its own image. With exactly one image,
 * every id shares it. Otherwise ids share a smaller pool through slots that are reused least
 * recently used first. Static helpers also build a stats label and fetch a lit, cached model that
 * is copied and fitted to the ground.
 */
package org.elravel.rs2blitz.client508;

public class SpriteCache {

	public static int lookupCount;
	public static int action41Count;
	public static int clearCount;
	public int imageCount;
	public int lastIndex;

	public LinkedList indexTable;
	public CacheSlot[] slots;

	public boolean newlyLoaded;
	public int nextSlot;
	public int slotCount;
	public int[][][] images;
	public static int allocCount;
	public static CachedModel[] cachedModels;
	public static int callCount;
	public static int fullLoadCount;
	public static int[] scratch;
	public static int reserved;
	public static int modelCount;

	public static RsString getStatsText(int check) {
		++callCount;
		RsString label = StringConstants.primaryLabel;
		// The primary label is kept only when the complement of labelMode equals check.
		if (~ClientSettings.labelMode != check) {
			label = NpcDefCache.alternateLabel;
		}

		return StringUtil.concat(-3 ^ check, new RsString[] { TextParts.prefix, label, SpriteRenderer.separatorText,
				TextUtil.formatAmount(DebugStats.firstValue, 0), Model.middleText,
				TextUtil.formatAmount(DebugCounters.secondValue, 0), MapRegion.suffixText });
	}

	/**
	 * Only clears the shared static buffers; no instance state is touched.
	 */
	public static void reset(byte check) {
		if (check != 103) {
			reset((byte) -94);
		}
		scratch = null;
		cachedModels = null;
	}

	public static Effect loadTransformedModel(int modelId, int offsetZ, int targetHeight, int y, int check, Effect base,
			int shift) {
		++modelCount;
		long key = modelId;
		// Models are cached by id and lit only once, so later calls skip decoding and lighting.
		Effect model = (Effect) ModelCacheStore.cache.get(14366, key);
		if (model == null) {
			ModelData rawModel = ModelData.decode(ResourceUnpacker.modelLoader, modelId, (byte) 0);
			if (rawModel == null) {
				return null;
			}

			model = rawModel.light(64, 768, -50, -10, -50);
			ModelCacheStore.cache.put(model, 115, key);
		}

		int minX = base.getMinX();
		int maxX = base.getMaxX();
		int minZ = base.getMinZ();
		int maxZ = base.getMaxZ();
		// Changes below go to this copy, which leaves the cached model untouched.
		Effect copy = model.copyOf(true, true);
		if (y != 0) {
			copy.translate(0, y, 0);
		}

		if (check != -10) {
			return null;
		}

		PolygonModel polygons = (PolygonModel) copy;
		int vertex;
		int height;
		// Fit the vertices to the ground when the base corners are not at the target height
		if (targetHeight != ObjectDef.getGroundHeight(minX + shift, SceneState.plane, minZ + offsetZ, false)
				|| ObjectDef.getGroundHeight(maxX + shift, SceneState.plane, offsetZ + maxZ, false) != targetHeight) {
			// Each vertex is moved by its ground height minus targetHeight: with targetHeight 100
			// and ground 112 under a vertex, its vertexY rises by 12.
			for (vertex = 0; ~polygons.vertexCount < ~vertex; ++vertex) {
				height = ObjectDef.getGroundHeight(polygons.vertexX[vertex] - -shift, SceneState.plane,
						polygons.vertexZ[vertex] - -offsetZ, false);
				polygons.vertexY[vertex] += -targetHeight + height;
			}

			// The vertices moved, so the stored bounds must be recomputed.
			polygons.boundsValid = false;
		}

		return copy;
	}

	public void release(int start) {
		++clearCount;

		// Images from start on are dropped, and then both tables too, so the cache cannot be used
		// after this.
		for (int index = start; this.imageCount > index; ++index) {
			this.images[index][0] = null;
			this.images[index][1] = null;
			this.images[index][2] = null;
			this.images[index] = null;
		}

		this.slots = null;
		this.images = null;
		this.indexTable.clear(105 ^ start);
		this.indexTable = null;
	}

	public int[][] getImage(int imageId, byte check) {
		// divides by zero for some values of check
		int guard = 96 % ((-65 - check) / 33);
		lookupCount++;
		// Full mode: every id has its own image, so newlyLoaded is true only on the first lookup
		// of an id.
		if (this.slotCount == this.imageCount) {
			this.newlyLoaded = this.slots[imageId] == null;
			this.slots[imageId] = SlotMarkers.occupied;
			return this.images[imageId];
		} else if (~this.imageCount != -2) {
			CacheSlot slot = this.slots[imageId];
			if (slot != null) {
				this.newlyLoaded = false;
			} else {
				this.newlyLoaded = true;
				// Evicts once nextSlot reaches imageCount: with imageCount 2, ids 0 and 1 take
				// images 0 and 1, and id 3 then takes the image of the head entry.
				if (~this.nextSlot <= ~this.imageCount) {
					// reuse the least recently used slot
					CacheSlot evicted = (CacheSlot) this.indexTable.peekFirst(30568);
					slot = new CacheSlot(imageId, evicted.slot);
					this.slots[evicted.imageId] = null;
					evicted.unlink(-17554);
				} else {
					slot = new CacheSlot(imageId, this.nextSlot);
					++this.nextSlot;
				}

				this.slots[imageId] = slot;
			}

			this.indexTable.addLast((byte) 85, slot);
			return this.images[slot.slot];
		} else {
			// Single-image mode: all ids share image 0, and the -1 set in the constructor makes
			// the first lookup of any id report newlyLoaded.
			this.newlyLoaded = ~this.lastIndex != ~imageId;
			this.lastIndex = imageId;
			return this.images[0];
		}
	}

	public int[][][] getAllImages(byte check) {
		++fullLoadCount;
		// Only full mode may hand out the whole array.
		if (~this.slotCount != ~this.imageCount) {
			throw new RuntimeException("Can only retrieve a full image cache");
		} else {
			if (check < 122)
				this.release(51);

			for (int i = 0; i < this.imageCount; ++i) {
				// Marks every id as loaded, so later getImage calls report newlyLoaded as false.
				this.slots[i] = SlotMarkers.occupied;
			}

			return this.images;
		}
	}

	public SpriteCache(int imageCount, int slotCount, int pixelCount) {
		this.nextSlot = 0;
		this.lastIndex = -1;
		this.indexTable = new LinkedList();
		this.newlyLoaded = false;
		this.imageCount = imageCount;
		this.slotCount = slotCount;
		this.slots = new CacheSlot[this.slotCount];
		this.images = new int[this.imageCount][3][pixelCount];
	}

	static {
		scratch = new int[25];
		reserved = 0;
	}
}
