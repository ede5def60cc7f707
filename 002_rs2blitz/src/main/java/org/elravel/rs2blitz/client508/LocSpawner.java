/*
 * Adds animated objects to scene tiles, builds a 256-colour palette from four gradient stops, and
 * draws an overlay sprite when its id is enabled. addLocSpawn looks up the existing entry at a
 * tile through one of four layers and replaces its object with a new AnimatedObject that is handed
 * the previous one. loadPalette also allocates four shared 32768-entry int arrays and a Lookup.
 */
package org.elravel.rs2blitz.client508;

public class LocSpawner {

	public int[] values;
	public int level = -1;
	public static int initFlag = 0;
	public static boolean enabled = true;
	public RsString[] objectArray;
	public SceneData sceneData;
	public static Buffers spawnCache;
	public static int spawnCount;
	public static int regionCount;
	public static int paletteCount;
	public static int addCount;

	public static void drawSpriteIfLoaded(int spriteId, int x) {
		regionCount++;
		if (Game.isEnabled(spriteId, (byte) -2)) {
			Draw.drawSprite(0, OverlaySprites.sprites[spriteId], x);
		}
	}

	public static void loadPalette(int check,
			Archive archive) {
		// Any check other than 3 also drops spawnCache.
		if (check != 3) {
			spawnCache = null;
		}
		Cache2.paletteData = SceneRenderer.create(PixelMath.settings, archive, false);
		paletteCount++;
		Net.palette = new int[256];
		int stop = 0;
		int index = 0;
		// interpolate 64 colours between each pair of gradient stops
		while (~stop > -4) {
			// Shift counts are taken mod 32, so red is bits 16..23 and green bits 8..15; & binds
			// looser than >>, so the mask applies after the shift.
			float red = 255 & Colors.gradient[stop] >> -2137176912;
			float nextRed = 255 & Colors.gradient[stop + 1] >> -1319431152;
			float green = 255 & Colors.gradient[stop] >> -1218847512;
			// Each step is a 64th of the difference, so a segment reaches start plus 63 steps and
			// the next segment starts exactly at the next stop; e.g. red 0 to 64 gives step 1.0
			// and values 0..63.
			float redStep = ((nextRed + -red) / 64.0F);
			float greenStep = ((255 & Colors.gradient[stop + 1] >> 1406699464) + -green) / 64.0F;
			float blue = (255 & Colors.gradient[stop]);
			float blueStep = (((Colors.gradient[stop - -1] & 255) - blue) / 64.0F);
			for (int step = 0; ~step > -65; step++) {
				// Packs red << 16 | green << 8 | blue, each component truncated toward zero by the
				// int cast.
				Net.palette[index++] = BitOr.or((int) blue,
						BitOr.or((int) red << -1933748848, (int) green << -892646456));
				green += greenStep;
				red += redStep;
				blue += blueStep;
			}
			stop++;
		}
		// Entries 192..255 all take the last stop, gradient[3].
		for (int rest = 192; ~rest > -256; rest++) {
			Net.palette[rest] = Colors.gradient[3];
		}
		Buffer2.data = new int[32768];
		Buffer3.data = new int[32768];
		Cache3.reset(check + 96, null);
		Buffer4.data = new int[32768];
		Animable.pixels = new int[32768];
		Helpers.rasterizer = new Lookup(128, 254);
	}

	public static void clearSpawnCache(int check) {
		// initFlag is set to -115 only when check is not -2; spawnCache is cleared either way.
		if (check != -2) {
			LocSpawner.initFlag = -115;
		}
		spawnCache = null;
	}

	/**
	 * Attaches a decoration to the scene object at the given tile; layer selects
	 * which one (0 wall, 1 wall decoration, 2 interactive, 3 ground).
	 */
	public static void addLocSpawn(int x, int type, int groundLevel, int rotation, int y,
			byte check, int animationId, int layer) {
		addCount++;
		// Nothing happens unless check exceeds 115 and both x and y lie in 0..103.
		if (check > 115 && !(0 > y || 0 > x || y >= 104 || x >= 104)) {
			if (layer == 0) {
				Tile tile = Tiles.getTile(groundLevel, y, x);
				if (tile != null) {
					// Long shift distance is taken mod 64, so this keeps the high 32 bits of uid;
					// masking with 0x7fffffff makes the hash non-negative, and every layer derives
					// it the same way.
					int tLoc = (int) (tile.uid >>> -44778016);
					int hash = 0x7fffffff & tLoc;
					// Type 2 gets two objects: primary with rotation + 4 and secondary with the
					// next rotation, (rotation + 1) & 3; e.g. rotation 3 gives 7 and 0.
					if (type != 2) {
						tile.primary = new AnimatedObject(hash, type, rotation, groundLevel, y,
								x, animationId, false, tile.primary);
					} else {
						tile.primary = new AnimatedObject(hash, 2, rotation + 4, groundLevel, y,
								x, animationId, false, tile.primary);
						tile.secondary = new AnimatedObject(hash, 2, ((1 + rotation) & 3), groundLevel, y,
								x, animationId, false, tile.secondary);
					}
				}
			} else
			if (layer == 2) {
				NpcWall wall = NpcDefCache.getInteractive(groundLevel, y, x);
				if (wall != null) {
					int nodeId = (int) (wall.uid >>> 892662880);
					int hash = (nodeId & 0x7fffffff);
					// Type 11 is stored as type 10; every other type passes through unchanged.
					if (type == 11) {
						type = 10;
					}
					wall.entity = new AnimatedObject(hash, type, rotation, groundLevel, y, x,
							animationId, false, wall.entity);
				}
			} else if (layer == 1) {
				SceneTile tile = SceneState.getSceneObject(groundLevel, y, x);
				if (tile != null) {
					int tileLoc = (int) (tile.uid >>> -1175873888);
					int hash = (0x7fffffff & tileLoc);
					// All of types 4 to 8 are stored as type 4 with a rotation code: 4 and 5 keep
					// rotation, 6 adds 4, 7 uses ((rotation + 2) & 3) + 4, and 8 places both the 6
					// and 7 forms; e.g. type 7 with rotation 1 gives 7. Other types add nothing
					// here.
					if (type == 4 || type == 5) {
						tile.primary = new AnimatedObject(hash, 4, rotation, groundLevel, y, x,
								animationId, false, tile.primary);
					} else if (type == 6) {
						tile.primary = new AnimatedObject(hash, 4, rotation + 4, groundLevel, y,
								x, animationId, false, tile.primary);
					} else if (type == 7) {
						tile.primary = new AnimatedObject(hash, 4, ((2 + rotation) & 3) + 4,
								groundLevel, y, x, animationId, false, tile.primary);
					} else if (type == 8) {
						tile.primary = new AnimatedObject(hash, 4, rotation + 4, groundLevel, y,
								x, animationId, false, tile.primary);
						tile.secondary = new AnimatedObject(hash, 4,
								(((2 + rotation) & 3) + 4), groundLevel, y, x, animationId,
								false, tile.secondary);
					}
				}
			} else if (layer == 3) {
				Pending decoration = GroundDecorations.get(groundLevel, y, x);
				if (decoration != null) {
					int nodeId = (int) (decoration.uid >>> -1374568992);
					int hash = (nodeId & 0x7fffffff);
					// This layer always uses type 22, whatever type was passed.
					decoration.entity = new AnimatedObject(hash, 22, rotation, groundLevel, y, x, animationId,
							false, decoration.entity);
				}
			}
		}
	}

}
