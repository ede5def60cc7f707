/*
 * Loads object spawn records from an archive and places map objects into the scene, along with
 * static helpers for the camera and a triangle hit test. The constructor reads each file of one
 * archive group and keeps one shared ObjectDef per definition id in a list. It stores an
 * ObjectSpawn at each file's id, and isObjectActive reads those spawns. addObjectToScene looks up
 * the object's definition, works out its footprint, height samples and packed key, then branches
 * on type to ground decorations, interactive objects, walls or wall decorations, writing shadow,
 * occlusion and collision data as it goes. updateCamera eases yaw, pitch and the camera target
 * toward key input and the local player on each call.
 */
package org.elravel.rs2blitz.client508;

public class Model extends Animable {

	public static RsString middleText = StringFactory.create(43, "/");
	public int radius;
	public int soundId;

	/**
	 * Nulls static references held by this class, among them mapCache, tileFlags, objectTypes and
	 * the text fields.
	 */
	public static void clearCaches(int check) {
		mapCache = null;
		if (check != 499) {
			clearCaches(-51);
		}
		tileFlags = null;
		groundCache = null;
		prefixText = null;
		objectTypes = null;
		cachedText = null;
	}

	/**
	 * Key codes 96 and 97 push yaw speed toward -24 and +24, and 98 and 99 push pitch speed toward
	 * +12 and -12. With neither key of a pair held, that speed halves toward zero. Yaw gains speed
	 * divided by divisor, so divisor must not be zero, while pitch gains speed divided by 2.
	 */
	public static void updateCamera(int divisor) {
		if (KeyInput.keyDown[96]) {
			// Moves halfway to -24 on each call: from 0 it goes -12, -18, -21, -22, then stays at
			// -23 because (23 - 24) / 2 rounds to 0.
			Context.cameraYawSpeed += (-Context.cameraYawSpeed - 24) / 2;
		} else if (KeyInput.keyDown[97]) {
			Context.cameraYawSpeed += (-Context.cameraYawSpeed + 24) / 2;
		} else {
			// Integer halving decays 23 to 11, 5, 2, 1 and then 0.
			Context.cameraYawSpeed /= 2;
		}
		// destX and destY are the local player's scene position plus the camera offset, and the
		// camera target follows them.
		int destX = CameraOffsetX.value + PlayerRegistry.localPlayer.sceneX;
		cameraUpdateCount++;
		Settings.cameraYaw += Context.cameraYawSpeed / divisor;
		if (KeyInput.keyDown[98]) {
			PitchControl.pitchSpeed += (-PitchControl.pitchSpeed + 12) / 2;
		} else if (KeyInput.keyDown[99]) {
			PitchControl.pitchSpeed += (-PitchControl.pitchSpeed - 12) / 2;
		} else {
			PitchControl.pitchSpeed /= 2;
		}
		LinkedList.cameraPitch += PitchControl.pitchSpeed / 2;
		int destY = CameraOffsetY.value + PlayerRegistry.localPlayer.sceneY;
		// snap the camera target when it is too far away to glide
		if (CameraTargetX.value - destX < -500 || CameraTargetX.value - destX > 500 || CameraTargetY.value - destY < -500
				|| CameraTargetY.value - destY > 500) {
			CameraTargetY.value = destY;
			CameraTargetX.value = destX;
		}
		if (~destX != ~CameraTargetX.value) {
			// Closes one sixteenth of the gap per call: a gap of 320 shrinks by 20 and then by 18.
			// Once the gap is under 16 the quotient is 0, so the target can stay up to 15 units
			// away.
			CameraTargetX.value += (-CameraTargetX.value + destX) / 16;
		}
		if (~destY != ~CameraTargetY.value) {
			CameraTargetY.value += (-CameraTargetY.value + destY) / 16;
		}
		CameraController.update((byte) -121);
	}

	/**
	 * Indexed by file id from the constructor's archive group, not by read order; slots with no
	 * file stay null.
	 */
	public ObjectSpawn[] objectSpawns;
	/**
	 * Counts calls to addObjectToScene.
	 */
	public static int regionCount;
	/**
	 * Counts calls to updateCamera.
	 */
	public static int cameraUpdateCount;
	/**
	 * Counts isObjectActive calls made with check set.
	 */
	public static int readCount;
	public static ObjectType[] objectTypes;

	/**
	 * Every file id in the group must be below archive1.getSize(index, 0), or the store at the end
	 * of the loop throws. Any RuntimeException is rethrown wrapped with a text form of this
	 * constructor's arguments.
	 */
	public Model(Archive archive1, Archive archive2, int index, boolean idAsGroup) {

		try {
			// Holds each ObjectDef loaded so far, so spawns with the same definition id share one
			// instance; finding one is a linear scan.
			LinkedList list = new LinkedList();
			objectSpawns = new ObjectSpawn[archive1.getSize(index, 0)];
			int fileIds[] = archive1.getFileIds(false, index);

			for (int i = 0; ~i > ~fileIds.length; i++) {
				byte data[] = archive1.getFile(fileIds[i], 0, index);
				// The shift distance masks to 8, so the first two bytes form a big-endian id:
				// bytes 0x01 and 0x2C give 300.
				int defId = 0xff & data[1] | (0xff & data[0]) << 734028872;
				ObjectDef objectDef = (ObjectDef) list.first((byte) 76);

				boolean found;
				for (found = false; objectDef != null; objectDef = (ObjectDef) list.next((byte) -107)) {
					if (defId == objectDef.id) {
						found = true;
						break;
					}
				}

				if (!found) {
					// idAsGroup decides whether defId goes in the first or the last id argument of
					// getFile.
					if (idAsGroup) {
						objectDef = new ObjectDef(defId,
								archive2.getFile(defId, 14281, 0));
					} else {
						objectDef = new ObjectDef(defId,
								archive2.getFile(0, 14281, defId));
					}
					list.add(objectDef, true);
				}

				// The spawn receives the whole byte array, including the two id bytes, and the
				// shared definition.
				objectSpawns[fileIds[i]] = new ObjectSpawn(data, objectDef);
			}
		} catch (RuntimeException runtimeexception) {
			throw RuntimeErrors.wrap(
					runtimeexception,
					"w.<init>("
							+ (archive1 != null ? "{...}" : "null") + ','
							+ (archive2 != null ? "{...}" : "null") + ','
							+ index + ',' + idAsGroup + ')');
		}
	}

	/**
	 * With check false it returns true without touching objectSpawns. Otherwise it returns the
	 * spawn's active flag, and a slot the constructor left null throws NullPointerException.
	 */
	public boolean isObjectActive(boolean check, int objectId) {

		if (!check) {
			return true;
		} else {
			readCount++;
			return objectSpawns[objectId].active;
		}
	}

	/**
	 * Places one object at tile (x, y) on scene plane plane, sampling heights from Terrain level
	 * level; a null collisionMap skips every collision write. Type 22 is tested before the type >=
	 * 12 branch, and types 10 and 11 are too, so each type reaches exactly one branch.
	 */
	public static void addObjectToScene(CollisionMap collisionMap, int swapRotation,
			boolean altHeights, int x, int rotation, int y, int type, int level, int plane,
			boolean checkVisibility, int objectId) {

		regionCount++;

		// With checkVisibility set and no forced render mode, the object is dropped when the
		// level-0 tile lacks bit 2 and either the tile on this plane has bit 0x10 or its visible
		// plane is not the current one.
		if (checkVisibility && !RenderMode.isForced(24781)
				&& (TileSettings.flags[0][y][x] & 2) == 0
				&& (~(TileSettings.flags[plane][y][x] & 0x10) != -1 || PlaneUtil
						.getVisiblePlane(x, plane, y, (byte) -68) != ScenePlane.current)) {
			return;
		}

		// Tracks the lowest plane that has received an object.
		if (PlaneBounds.lowest > plane) {
			PlaneBounds.lowest = plane;
		}

		Context def = ObjectLoader.lookup(110, objectId);
		int sizeX;
		int sizeY;

		// The footprint swaps axes when rotation equals swapRotation or is 3, so a 2 by 1
		// definition placed with rotation 3 covers 1 by 2 tiles.
		if (swapRotation == rotation || ~rotation == -4) {
			sizeY = def.sizeX;
			sizeX = def.sizeY;
		} else {
			sizeX = def.sizeX;
			sizeY = def.sizeY;
		}

		int yEnd;
		int yStart;
		// When the footprint ends at or before tile 104, the height samples straddle its centre:
		// sizeY 3 at y 10 gives yStart 11 and yEnd 12, and sizeY 2 gives 11 for both. Larger
		// footprints sample only y and y + 1.
		if (~(sizeY + y) >= -105) {
			yEnd = y - -(sizeY - -1 >> -337102239);
			yStart = y + (sizeY >> -456050847);
		} else {
			yEnd = y - -1;
			yStart = y;
		}

		int xStart;
		int xEnd;
		// Same sampling for x, with the test written the other way round: sizeX + x above 104
		// falls back to x and x + 1.
		if (sizeX + x > 104) {
			xStart = x;
			xEnd = 1 + x;
		} else {
			xStart = x - -(sizeX >> -1166464799);
			xEnd = x - -(1 + sizeX >> -895671615);
		}

		int heights[][] = Terrain.heights[level];
		// The shifts mask to 6 and 7, giving 128 units per tile plus half the footprint: x 10 with
		// sizeX 2 gives 1408.
		int centerX = (sizeX << -105619002) + (x << -1899253241);
		int centerY = (y << 387717831) - -(sizeY << -1441891642);
		// average of the four corner heights
		int averageHeight = heights[yStart][xStart] - (-heights[yEnd][xStart] + -heights[yStart][xEnd])
				+ heights[yEnd][xEnd] >> -1107865470;
		// Heights of the level above, passed to getModel; null on level 3 unless altHeights
		// supplies heightBuffer[0].
		int nextHeights[][] = null;

		if (altHeights) {
			nextHeights = SceneFlags.heightBuffer[0];
		} else if (~level > -4) {
			nextHeights = Terrain.heights[level + 1];
		}

		// packs rotation, position and type into the scene uid
		long uid = 0x40000000 | (rotation << 1760561524 | (x << 1552693575 | y | type << -484950450));
		// The sign bit marks non-interactive objects and every object placed with altHeights.
		if (def.interactType == 0 || altHeights) {
			uid |= 0x8000000000000000L;
		}

		if (def.supportItems == 1) {
			uid |= 0x400000L;
		}

		if (def.flagged) {
			uid |= 0x80000000L;
		}

		if (def.hasAmbientSound((byte) -6)) {
			AmbientSounds.add(19395, x, null, def, rotation, y, plane, null);
		}

		// Terrain adjustment is never applied when altHeights is set.
		boolean adjust = !altHeights & def.adjustToTerrain;
		// The shift masks to 32, putting objectId in the high half. The wall lookups for types 5,
		// 6 and 8 recover it with >>> 32 and the mask 0x7fffffff, which also drops the sign flag
		// set above.
		long key = uid | (long) objectId << -519895968;

		if (type == 22) {
			// Ground decorations are added only when showAll is set, the object is interactive,
			// its clip type is 1 or it is flagged alwaysShow; only clip type 1 also adds a
			// collision wall flag.
			if (RenderOptions.showAll || def.interactType != 0 || ~def.clipType == -2
					|| def.alwaysShow) {

				CameraY renderable = null;

				// A static object takes its model from getModel, while any animation or child ids
				// produce an AnimatedObject instead; every branch below makes the same split.
				if (def.animationId == -1 && def.childIds == null) {
					renderable = def.getModel(22, null, adjust, (byte) -116,
							checkVisibility, averageHeight, rotation, heights, centerX, nextHeights, centerY).renderable;
				} else {
					renderable = new AnimatedObject(objectId, 22, rotation, level, y, x,
							def.animationId, def.randomFrame,
							null);
				}
				GroundDecorations.add(plane, y, x, averageHeight, renderable, key, def.decorFlag);

				if (~def.clipType == -2 && collisionMap != null) {
					collisionMap.addWallFlag(-124, x, y);
				}
			}

		} else if (~type == -11 || ~type == -12) {
			CameraY renderable = null;
			if (def.animationId == -1 && def.childIds == null) {
				renderable = def.getModel(10, null, adjust, (byte) -20, checkVisibility,
						averageHeight,
						type == 11 ? rotation + 4 : rotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, 10,
						type != 11 ? rotation : rotation + 4, level, y, x,
						def.animationId, def.randomFrame, null);
			}

			if (renderable != null) {
				boolean added = InteractiveObjects.add(plane, y, x, averageHeight, sizeY, sizeX,
						renderable,
						0, key);

				// Shadow strength defaults to 15. Effect renderables use a quarter of their XZ
				// radius capped at 30, so a radius of 80 gives 20 and a radius of 200 gives 30.
				if (def.castsShadow && added && checkVisibility) {
					int shade = 15;
					if (renderable instanceof Effect) {
						shade = ((Effect) renderable).getRadiusXZ() / 4;
						if (~shade < -31) {
							shade = 30;
						}
					}

					// Both loop bounds are inclusive, so a 1 by 1 object shades 4 tiles, and each
					// tile keeps the larger of its old value and shade.
					for (int dy = 0; ~dy >= ~sizeY; dy++) {
						for (int dx = 0; dx <= sizeX; dx++) {
							if (~CollisionMap.tileData[plane][y - -dy][x + dx] > ~shade) {
								CollisionMap.tileData[plane][dy + y][dx
										+ x] = (byte) shade;
							}
						}

					}

				}

			}

			// Clip type 0 adds no collision.
			if (~def.clipType != -1 && collisionMap != null) {
				collisionMap.addObject(-120, def.blocksProjectiles, sizeX,
						sizeY, y, x);
			}

		} else if (type >= 12) {

			// Reached for types 12 to 21 and above 22; the scene footprint is 1 by 1 while
			// collision uses the full size.
			CameraY renderable = null;
			if (def.animationId == -1 && def.childIds == null) {
				renderable = def.getModel(type, null, adjust, (byte) -127, checkVisibility,
						averageHeight, rotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, type, rotation, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}

			InteractiveObjects.add(plane, y, x, averageHeight, 1, 1, renderable, 0, key);

			// Types 12, 14, 15, 16 and 17 on planes above 0 set occlusion bit 4.
			if (checkVisibility && type >= 12 && type <= 17 && type != 13
					&& ~plane < -1) {
				SceneFlags.occlusionFlags[plane][y][x] = BitOr.or(SceneFlags.occlusionFlags[plane][y][x],
						4);
			}

			if (~def.clipType != -1 && collisionMap != null) {
				collisionMap.addObject(-56, def.blocksProjectiles,
						sizeX, sizeY, y, x);
			}

		} else if (type == 0) {
			CameraY renderable = null;

			if (def.animationId == -1 && def.childIds == null) {
				renderable = def.getModel(0, null, adjust, (byte) -29, checkVisibility,
						averageHeight, rotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, 0, rotation, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}

			// Type 0 is a straight wall whose flag comes from MapData.wallFlags by rotation, so
			// rotation must be 0 to 3.
			WallObjects.add(plane, y, x, averageHeight, renderable, null, MapData.wallFlags[rotation],
					0, key);

			// Rotations 0 and 2 shade two tiles side by side in x and set occlusion bit 1;
			// rotations 1 and 3 shade two tiles stacked in y and set bit 2.
			if (checkVisibility) {
				if (~rotation == -1) {
					if (def.castsShadow) {
						CollisionMap.tileData[plane][y][x] = 50;
						CollisionMap.tileData[plane][y][x + 1] = 50;
					}

					if (def.occludes) {
						SceneFlags.occlusionFlags[plane][y][x] = BitOr.or(
								SceneFlags.occlusionFlags[plane][y][x], 1);
					}

				} else if (~rotation == -2) {
					if (def.castsShadow) {
						CollisionMap.tileData[plane][y][x + 1] = 50;
						CollisionMap.tileData[plane][y + 1][x + 1] = 50;
					}

					if (def.occludes) {
						SceneFlags.occlusionFlags[plane][y][x
								+ 1] = BitOr.or(
								SceneFlags.occlusionFlags[plane][y][x
										+ 1],
								2);
					}

				} else if (~rotation == -3) {
					if (def.castsShadow) {
						CollisionMap.tileData[plane][y + 1][x] = 50;
						CollisionMap.tileData[plane][y + 1][x + 1] = 50;
					}

					if (def.occludes) {
						SceneFlags.occlusionFlags[plane][y
								+ 1][x] = BitOr.or(
								SceneFlags.occlusionFlags[plane][y
										+ 1][x],
								1);
					}

				} else if (~rotation == -4) {
					if (def.castsShadow) {
						CollisionMap.tileData[plane][y][x] = 50;
						CollisionMap.tileData[plane][y + 1][x] = 50;
					}

					if (def.occludes) {
						SceneFlags.occlusionFlags[plane][y][x] = BitOr.or(
								SceneFlags.occlusionFlags[plane][y][x], 2);
					}

				}
			}

			if (def.clipType != 0 && collisionMap != null) {
				collisionMap.addDirectionalFlags(rotation, x, def.blocksProjectiles, type, y, (byte) 0);
			}

			// A wall offset of 16 leaves WallOffsets untouched, and type 5 decorations use 16 when
			// no wall is found.
			if (~def.wallOffset != -17) {
				WallOffsets.set(plane, y, x, def.wallOffset);
			}

		} else if (type == 1) {

			CameraY renderable = null;

			if (~def.animationId == 0 && def.childIds == null) {
				renderable = def.getModel(1, null, adjust, (byte) -51, checkVisibility,
						averageHeight, rotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, 1, rotation, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}

			// Types 1 and 3 both use cornerFlags and shade one tile chosen by rotation: 0 shades
			// (x+1, y), 1 shades (x+1, y+1), 2 shades (x, y+1) and 3 shades (x, y).
			WallObjects.add(plane, y, x, averageHeight, renderable, null, CornerData.cornerFlags[rotation],
					0, key);

			if (def.castsShadow && checkVisibility) {
				if (~rotation == -1) {
					CollisionMap.tileData[plane][y][x + 1] = 50;
				} else if (~rotation == -2) {
					CollisionMap.tileData[plane][y + 1][x + 1] = 50;
				} else if (~rotation == -3) {
					CollisionMap.tileData[plane][y + 1][x] = 50;
				} else if (~rotation == -4) {
					CollisionMap.tileData[plane][y][x] = 50;
				}

			}

			if (~def.clipType != -1 && collisionMap != null) {
				collisionMap.addDirectionalFlags(rotation, x, def.blocksProjectiles, type, y, (byte) 24);
			}

		} else if (type == 2) {

			// Operator precedence makes this (rotation + 1) & 3, so rotation 3 gives 0; the two
			// pieces use rotation + 4 and this value.
			int cornerRotation = 3 & 1 + rotation;

			CameraY renderable = null;
			CameraY secondRenderable = null;

			if (~def.animationId == 0 && def.childIds == null) {
				renderable = def.getModel(2, null, adjust, (byte) -49, checkVisibility,
						averageHeight, 4 + rotation, heights, centerX, nextHeights, centerY).renderable;
				secondRenderable = def.getModel(2, null, adjust, (byte) -116, checkVisibility,
						averageHeight, cornerRotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, 2, 4 + rotation, level,
						y, x, def.animationId,
						def.randomFrame, null);
				secondRenderable = new AnimatedObject(objectId, 2, cornerRotation, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}

			WallObjects.add(plane, y, x, averageHeight, renderable, secondRenderable,
					MapData.wallFlags[rotation],
					MapData.wallFlags[cornerRotation], key);

			// Each rotation marks two edges, and rotation 3 puts both bits on (x, y).
			if (def.occludes && checkVisibility) {

				if (~rotation == -1) {
					SceneFlags.occlusionFlags[plane][y][x] = BitOr.or(
							SceneFlags.occlusionFlags[plane][y][x], 1);
					SceneFlags.occlusionFlags[plane][y][x + 1] = BitOr.or(
							SceneFlags.occlusionFlags[plane][y][x + 1], 2);
				} else if (~rotation == -2) {
					SceneFlags.occlusionFlags[plane][y][x + 1] = BitOr.or(
							SceneFlags.occlusionFlags[plane][y][x + 1], 2);
					SceneFlags.occlusionFlags[plane][y + 1][x] = BitOr.or(
							SceneFlags.occlusionFlags[plane][y + 1][x], 1);
				} else if (~rotation == -3) {
					SceneFlags.occlusionFlags[plane][y + 1][x] = BitOr.or(
							SceneFlags.occlusionFlags[plane][y + 1][x], 1);
					SceneFlags.occlusionFlags[plane][y][x] = BitOr.or(
							SceneFlags.occlusionFlags[plane][y][x], 2);
				} else if (~rotation == -4) {
					SceneFlags.occlusionFlags[plane][y][x] = BitOr.or(
							SceneFlags.occlusionFlags[plane][y][x], 2);
					SceneFlags.occlusionFlags[plane][y][x] = BitOr.or(
							SceneFlags.occlusionFlags[plane][y][x], 1);
				}
			}

			if (~def.clipType != -1 && collisionMap != null) {
				collisionMap.addDirectionalFlags(rotation, x, def.blocksProjectiles, type, y,
						(byte) -125);
			}

			if (~def.wallOffset != -17) {
				WallOffsets.set(plane, y, x, def.wallOffset);
			}
		} else if (~type == -4) {

			CameraY renderable = null;

			if (~def.animationId == 0 && def.childIds == null) {
				renderable = def.getModel(3, null, adjust, (byte) -47, checkVisibility,
						averageHeight, rotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, 3, rotation, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}

			WallObjects.add(plane, y, x, averageHeight, renderable, null, CornerData.cornerFlags[rotation],
					0, key);

			if (def.castsShadow && checkVisibility) {
				if (~rotation == -1) {
					CollisionMap.tileData[plane][y][1 + x] = 50;
				} else if (~rotation == -2) {
					CollisionMap.tileData[plane][y + 1][x + 1] = 50;
				} else if (~rotation == -3) {
					CollisionMap.tileData[plane][y + 1][x] = 50;
				} else if (~rotation == -4) {
					CollisionMap.tileData[plane][y][x] = 50;
				}
			}

			if (def.clipType != 0 && collisionMap != null) {
				collisionMap.addDirectionalFlags(rotation, x, def.blocksProjectiles, type, y,
						(byte) -126);
			}

		} else if (type == 9) {

			// Type 9 takes one scene tile but collides over its full footprint.
			CameraY renderable = null;

			if (def.animationId == -1 && def.childIds == null) {
				renderable = def.getModel(type, null, adjust, (byte) -35, checkVisibility,
						averageHeight, rotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, type, rotation, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}

			InteractiveObjects.add(plane, y, x, averageHeight, 1, 1, renderable, 0, key);

			if (def.clipType != 0 && collisionMap != null) {
				collisionMap.addObject(-87, def.blocksProjectiles,
						sizeX, sizeY, y, x);
			}

			if (def.wallOffset != 16) {
				WallOffsets.set(plane, y, x, def.wallOffset);
			}

		} else if (~type == -5) {

			CameraY renderable = null;

			if (def.animationId == -1 && def.childIds == null) {
				renderable = def.getModel(4, null, adjust, (byte) -32, checkVisibility,
						averageHeight, rotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, 4, rotation, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}

			// Type 4 decorations sit on the wall with no offset.
			MapData.addWallDecoration(plane, y, x, averageHeight, renderable, null,
					MapData.wallFlags[rotation], 0, 0, 0, key);

		} else if (type == 5) {

			int wallOffset = 16;
			// If a wall exists at this tile, its definition's wallOffset replaces 16 and scales
			// the per-rotation x and y offset tables.
			long wallUid = RuntimeErrors.getWallUid(plane, y, x);

			if (wallUid != 0L) {
				wallOffset = ObjectLoader.lookup(110, 0x7fffffff & (int) (wallUid >>> 2101198624)).wallOffset;
			}

			CameraY renderable = null;

			if (def.animationId == -1 && def.childIds == null) {
				renderable = def.getModel(4, null, adjust, (byte) -30, checkVisibility,
						averageHeight, rotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, 4, rotation, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}
			MapData.addWallDecoration(plane, y, x, averageHeight, renderable, null,
					MapData.wallFlags[rotation], 0,
					wallOffset * CornerData.decorOffsetX[rotation], WallDecorOffsets.offsetY[rotation]
							* wallOffset, key);

		} else if (type == 6) {

			long wallUid = RuntimeErrors.getWallUid(plane, y, x);

			// Diagonal decorations use 8, or half the wall's offset when a wall exists, with model
			// rotation + 4 and flag 256.
			int wallOffset = 8;

			if (~wallUid != -1L) {
				wallOffset = ObjectLoader.lookup(swapRotation + 122,
						0x7fffffff & (int) (wallUid >>> 427422752)).wallOffset / 2;
			}

			CameraY renderable = null;
			if (def.animationId == -1 && def.childIds == null) {
				renderable = def.getModel(4, null, adjust, (byte) 127, checkVisibility,
						averageHeight, rotation - -4, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, 4, rotation - -4, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}
			MapData.addWallDecoration(plane, y, x, averageHeight, renderable, null, 256, rotation,
					DiagonalOffsetsX.values[rotation] * wallOffset,
					DiagonalOffsetsY.values[rotation] * wallOffset, key);

		} else if (type == 7) {

			// (rotation + 2) & 3 gives the opposite side: rotation 1 gives 3.
			int oppositeRotation = 3 & 2 + rotation;

			CameraY renderable = null;

			if (def.animationId == -1 && def.childIds == null) {
				renderable = def.getModel(4, null, adjust, (byte) -48, checkVisibility,
						averageHeight, 4 + oppositeRotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, 4, oppositeRotation - -4, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}
			MapData.addWallDecoration(plane, y, x, averageHeight, renderable, null, 256, oppositeRotation, 0, 0,
					key);

		} else if (type == 8) {

			// Type 8 combines types 6 and 7: one piece at rotation + 4 and one at the opposite
			// rotation + 4, both shifted by the diagonal tables.
			int wallOffset = 8;

			int oppositeRotation = 3 & 2 + rotation;

			long wallUid = RuntimeErrors.getWallUid(plane, y, x);

			if (~wallUid != -1L) {
				wallOffset = ObjectLoader.lookup(106,
						0x7fffffff & (int) (wallUid >>> -1987366752)).wallOffset / 2;
			}

			CameraY renderable = null;
			CameraY secondRenderable = null;

			if (~def.animationId == 0 && def.childIds == null) {
				renderable = def.getModel(4, null, adjust, (byte) 125, checkVisibility,
						averageHeight, rotation + 4, heights, centerX, nextHeights, centerY).renderable;
				secondRenderable = def.getModel(4, null, adjust, (byte) -5, checkVisibility,
						averageHeight, 4 + oppositeRotation, heights, centerX, nextHeights, centerY).renderable;
			} else {
				renderable = new AnimatedObject(objectId, 4, rotation - -4, level,
						y, x, def.animationId,
						def.randomFrame, null);
				secondRenderable = new AnimatedObject(objectId, 4, 4 + oppositeRotation, level,
						y, x, def.animationId,
						def.randomFrame, null);
			}

			MapData.addWallDecoration(plane, y, x, averageHeight, renderable, secondRenderable,
					256, rotation, DiagonalOffsetsX.values[rotation]
							* wallOffset, DiagonalOffsetsY.values[rotation]
							* wallOffset, key);
		}
	}

	/**
	 * Rejects points outside the bounding box of the three vertices, then requires all three edge
	 * cross products to share one non-zero sign. A zero, as for a point on an edge, returns false.
	 * The arguments list all y values before all x values.
	 */
	public static boolean isPointInTriangle(int pointX, int pointY,
			int ay, int by, int cy, int ax, int bx, int cx) {
		if (pointY < ay && pointY < by && pointY < cy) {
			return false;
		}
		if (pointY > ay && pointY > by && pointY > cy) {
			return false;
		}
		if (pointX < ax && pointX < bx && pointX < cx) {
			return false;
		}
		if (pointX > ax && pointX > bx && pointX > cx) {
			return false;
		}
		// With A (0,0), B (10,0), C (0,10) and the point (2,2), s1, s2 and s3 are 20, 20 and 60,
		// so the point is inside; (5,5) lies on edge BC, gives s3 = 0 and returns false.
		int s1 = (pointY - ay) * (bx - ax) - (pointX - ax) * (by - ay);
		int s2 = (pointY - cy) * (ax - cx) - (pointX - cx) * (ay - cy);
		int s3 = (pointY - by) * (cx - bx) - (pointX - bx) * (cy - by);
		if (s1 * s3 > 0 && s3 * s2 > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static RsString prefixText = StringFactory.create(43, "leuchten3:");
	public static int nextIndex = 0;

	/**
	 * Nulled by clearCaches together with groundCache, tileFlags and the text fields.
	 */
	public static MapCache mapCache;
	public static Actor groundCache = null;
	public static int tickCounter;
	public static int[][][] tileFlags;

	public static RsString cachedText = StringFactory.create(43, ")4a=");
	public static int pendingCount;
}
