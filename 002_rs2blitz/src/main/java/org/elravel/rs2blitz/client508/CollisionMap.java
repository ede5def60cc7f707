package org.elravel.rs2blitz.client508;

public class CollisionMap {

	public int[][] collisionFlags;
	public int width;
	public int height;

	public int originY;

	public int originX;

	public static int wallCheckCount;

	public static int paintCount;

	public static byte[][][] tileData = new byte[4][105][105];

	public static int markCount;

	public static int setCount;

	public static int refreshCount;

	public static int clearCount;

	public static int fillCount;

	public static ResourceLoader cachedModel;

	public static int overlapCount;

	public static int updateCount;

	public static int clearFlagCount;

	public static int checkCount;

	public static int blockFlagCount;

	public static int drawCount;

	public static int blockedCount;
	public static int tickCount;

	public static int lineCount;
	public static int routeCount;
	public static int wallCount;
	public static int state = 0;

	public static RsString statusText = StringFactory
			.create(
					43,
					"Bitte warten Sie)3)3)3");
	public static int delay = 0;

	public static int pathCount;

	/**
	 * Takes absolute coordinates and turns them into grid indexes by subtracting the origin.
	 * Out-of-range results throw ArrayIndexOutOfBoundsException. Bit 2097152 is set only when check
	 * is -44 or lower; any other check just bumps the counter.
	 */
	public void markFlag(int y, byte check, int x) {
		x -= originX;
		y -= originY;
		clearCount++;
		if (check <= -44) {
			collisionFlags[x][y] = BitOr.or(collisionFlags[x][y], 2097152);
		}
	}

	/**
	 * Refills every cell: the outer ring and the last five columns and rows get 16777215 (all low
	 * 24 bits set), inner cells get 16777216 (bit 24 only). Example: with width 104, columns 1 to
	 * 98 are inner and 0 and 99 to 103 are border. Passing true also runs resetStatics(-17).
	 */
	public void resetMap(boolean reset) {
		for (int x = 0; x < width; x++) {
			for (int y = 0; height > y; y++) {
				// ~y > ~(height - 5) is the same test as y < height - 5, written with bitwise
				// complement.
				if (x != 0 && y != 0 && x < -5 + width && ~y > ~(-5 + height))
					collisionFlags[x][y] = 16777216;
				else
					collisionFlags[x][y] = 16777215;
			}
		}
		if (reset)
			resetStatics(-17);
		refreshCount++;
	}

	/**
	 * Returns false as soon as the first (x) or the second (y) interval test shows separation. Only
	 * when both overlap is the result true. check=false drops cachedModel.
	 */
	public boolean rectsOverlap(int width, boolean check, int otherWidth, int y,
			int height, int otherY, int otherX, int otherHeight, int x) {
		if (!check)
			cachedModel = null;
		checkCount++;
		if (width + x <= otherX || x >= otherX + otherWidth)
			return false;
		if (y + height <= otherY || otherY + otherHeight <= y)
			return false;
		return true;
	}

	/**
	 * Sets bit 262144 at an absolute coordinate. A check of -63 or higher also sets the static
	 * state to -2.
	 */
	public void addWallFlag(int check, int y, int x) {
		x -= originX;
		y -= originY;
		blockFlagCount++;
		collisionFlags[x][y] = BitOr.or(collisionFlags[x][y], 262144);
		if (check >= -63)
			state = -2;
	}

	/**
	 * ANDs the cell with mask, so mask lists the bits to keep, not the bits to clear. Coordinates
	 * are absolute.
	 */
	public void clearTileFlags(int x, int mask, int y) {
		y -= originY;
		lineCount++;
		x -= originX;
		collisionFlags[x][y] = ResourceUnpacker.bitAnd(collisionFlags[x][y], mask);
	}

	/**
	 * Refuses any check other than 15856. For a size above 1 it defers to rectsOverlap and then
	 * isPathClear. Otherwise it treats the start as a width-by-height rectangle and accepts a
	 * target inside it or on an edge next to it. An edge target counts only when its cell's wall
	 * bit facing the rectangle is clear and the matching bit of flags is clear.
	 */
	public boolean canStep(int check, int y, int size, int targetY, int height,
			int targetX, int flags, int width, int startX) {
		if (check != 15856)
			return false;
		wallCheckCount++;
		// ~size < -2 is the same as size > 1.
		if (~size < -2) {
			if (rectsOverlap(width, true, size, y, height, targetY, targetX,
					size, startX))
				return true;
			return isPathClear(flags, size, targetX, startX, y, size, false,
					height, width, targetY);
		}
		// Inclusive far corner. Example: startX 10 with width 3 gives endX 12.
		int endX = startX + (width - 1);
		int endY = height + y - 1;
		if (startX <= targetX && endX >= targetX && ~y >= ~targetY
				&& endY >= targetY)
			return true;
		// Target on the west edge: cell bit 8 and flags bit 8 must both be clear. The other edges
		// pair 0x80 with 2, 2 with 4, and 0x20 with 1.
		if (targetX == startX - 1 && y <= targetY && ~targetY >= ~endY
				&& (collisionFlags[targetX - originX][targetY - originY] & 8) == 0
				&& (flags & 8) == 0)
			return true;
		if (endX + 1 == targetX && targetY >= y && targetY <= endY
				&& (collisionFlags[targetX - originX][targetY - originY] & 0x80) == 0
				&& (flags & 2) == 0)
			return true;
		if (y - 1 == targetY && startX <= targetX && targetX <= endX
				&& (collisionFlags[targetX - originX][targetY - originY] & 2) == 0
				&& (flags & 4) == 0)
			return true;
		if (~targetY == ~(endY + 1) && targetX >= startX && ~targetX >= ~endX
				&& ~(collisionFlags[targetX - originX][targetY - originY] & 0x20) == -1
				&& ~(flags & 1) == -1)
			return true;
		return false;

	}

	/**
	 * Any check other than 2 first builds and discards a route image through createRoute, then
	 * resets the shared scene.
	 */
	public static void resetStatics(int check) {
		if (check != 2)
			createRoute(-69);
		SceneHolder.scene.reset((byte) 94);
		updateCount++;
	}

	/**
	 * Only tiles 1 to 102 on each axis are drawn. In low detail, a tile is skipped when its level
	 * differs from the current plane; a tile flagged with 8 counts as level 0. A level below 3
	 * moves up one when plane 1 has bit 2 set at this tile.
	 */
	public static void drawTile(int check, int layer, int objectId, int tileX,
			int plane, int type, int rotation, int tileY) {
		pathCount++;
		if (tileX >= 1 && tileY >= 1 && tileX <= 102 && tileY <= 102) {
			if (!DetailSettings.isHighDetail(24781) && (TileSettings.flags[0][tileX][tileY] & 2) == 0) {
				int level = plane;
				if ((TileSettings.flags[plane][tileX][tileY] & 8) != 0)
					level = 0;
				if (PlaneState.currentPlane != level)
					return;
			}
			int level = plane;
			if (~level > -4
					&& ~(TileSettings.flags[1][tileX][tileY] & 2) == -3)
				level++;
			GroundRenderer.addTile(PlaneData.planes[plane], layer, level,
					plane, 28, tileY, tileX);
			// ~objectId <= -1 means objectId >= 0. RenderFlags.forced is restored after placement, so
			// its earlier value is kept.
			if (~objectId <= -1) {
				boolean previous = RenderFlags.forced;
				RenderFlags.forced = true;
				Model.addObjectToScene(PlaneData.planes[plane], 1, false, tileY, rotation, tileX,
						type, level, plane,
						false, objectId);
				RenderFlags.forced = previous;
			}
		}
		if (check != 0)
			getDelayValue(true);
	}

	/**
	 * Unlike most writers here, this takes grid indexes with no origin shift. Any check other than
	 * -74 nulls statusText, which is why every internal caller passes -74.
	 */
	public void addFlag(byte check, int y, int mask, int x) {
		clearFlagCount++;
		collisionFlags[x][y] = BitOr.or(collisionFlags[x][y], mask);
		if (check != -74)
			statusText = null;
	}

	/**
	 * Clears the bits in mask, so mask lists the bits to drop. Coordinates are grid indexes.
	 * check=true also drops cachedModel.
	 */
	public void clearFlagAt(boolean check, int y, int mask, int x) {
		if (check)
			cachedModel = null;
		setCount++;
		collisionFlags[x][y] = ResourceUnpacker.bitAnd(collisionFlags[x][y], ~mask);
	}

	/**
	 * Checks whether one span of the target rectangle lies on a shared edge and has at least one
	 * cell whose facing wall bit is clear. The four outer branches test overlap in x, then the far
	 * end of x, then overlap in y, then the far end of y. Within each branch, a side is tried only
	 * when its flags bit is clear. Array indexes subtract the origin, so all inputs are absolute.
	 * check=true sets state to -65.
	 */
	public boolean isPathClear(int flags, int targetWidth, int targetX, int startX, int startY,
			int targetHeight, boolean check, int startHeight, int startWidth, int targetY) {
		int targetEndY = targetY + targetHeight;
		int targetEndX = targetWidth + targetX;
		if (check)
			state = -65;
		int startEndX = startX + startWidth;
		int startEndY = startHeight + startY;
		overlapCount++;
		if (targetX >= startX && startEndX > targetX) {
			if (~targetEndY == ~startY && ~(flags & 4) == -1) {
				// The loop stops at the nearer of the two right edges, so it walks only the shared
				// columns.
				int limit = startEndX < targetEndX ? startEndX : targetEndX;
				for (int index = targetX; limit > index; index++) {
					if ((collisionFlags[index + -originX][-1
							+ (targetEndY - originY)] & 2) == 0)
						return true;
				}
			} else if (startEndY == targetY && ~(flags & 1) == -1) {
				int limit = targetEndX > startEndX ? startEndX
						: targetEndX;
				for (int index = targetX; limit > index; index++) {
					if ((collisionFlags[-originX + index][targetY
							+ -originY] & 0x20) == 0)
						return true;
				}
			}
		} else if (targetEndX > startX && ~targetEndX >= ~startEndX) {
			if (~targetEndY == ~startY && ~(flags & 4) == -1) {
				for (int index = startX; targetEndX > index; index++) {
					if (~(collisionFlags[index - originX][targetEndY
							+ -originY - 1] & 2) == -1)
						return true;
				}
			} else if (~startEndY == ~targetY && (flags & 1) == 0) {
				for (int index = startX; ~targetEndX < ~index; index++) {
					if (~(collisionFlags[-originX + index][targetY
							+ -originY] & 0x20) == -1)
						return true;
				}
			}
		} else if (targetY >= startY && ~targetY > ~startEndY) {
			if (startX == targetEndX && ~(flags & 8) == -1) {
				int limit = startEndY >= targetEndY ? targetEndY
						: startEndY;
				for (int index = targetY; index < limit; index++) {
					if (~(collisionFlags[-originX + (targetEndX - 1)][-originY
							+ index] & 8) == -1)
						return true;
				}
			} else if (targetX == startEndX && ~(flags & 2) == -1) {
				int limit = startEndY >= targetEndY ? targetEndY
						: startEndY;
				for (int index = targetY; limit > index; index++) {
					if (~(collisionFlags[targetX + -originX][index + -originY] & 0x80) == -1)
						return true;
				}
			}
		} else if (~startY > ~targetEndY && ~targetEndY >= ~startEndY) {
			if (startX == targetEndX && (flags & 8) == 0) {
				for (int index = startY; ~index > ~targetEndY; index++) {
					if (~(collisionFlags[-1 + -originX + targetEndX][index
							- originY] & 8) == -1)
						return true;
				}
			} else if (~startEndX == ~targetX && (flags & 2) == 0) {
				for (int index = startY; targetEndY > index; index++) {
					if (~(collisionFlags[-originX + targetX][-originY + index] & 0x80) == -1)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Removes the bits that addObject sets, over the same footprint. Cells outside the grid are
	 * skipped, so the footprint can hang off an edge. Nothing changes unless check is 82.
	 */
	public void clearObject(int sizeY, int x, int sizeX, int rotation, int y,
			boolean blocksProjectiles, byte check) {
		markCount++;
		y -= originY;
		x -= originX;
		// rotated by 90 or 270 degrees: the footprint's sides are swapped
		if (~rotation == -2 || ~rotation == -4) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		// Bit 256 is always set. Bit 131072 is added only for objects that block projectiles.
		// Example: such an object uses 131328.
		int mask = 256;
		if (blocksProjectiles)
			mask += 131072;
		if (check == 82) {
			for (int localX = x; localX < sizeX + x; localX++) {
				if (~localX <= -1 && localX < width) {
					for (int localY = y; sizeY + y > localY; localY++) {
						if (localY >= 0 && ~height < ~localY)
							clearFlagAt(false, localY, mask, localX);
					}
				}
			}
		}
	}

	/**
	 * ORs the occupancy mask into every in-grid cell of a sizeX-by-sizeY footprint whose corner is
	 * absolute. Unlike clearObject, it does not swap sides for rotation. Any check of -38 or higher
	 * then overwrites originX with -81, which moves every later translation.
	 */
	public void addObject(int check, boolean blocksProjectiles, int sizeY, int sizeX, int x,
			int y) {
		y -= originY;
		int mask = 256;
		fillCount++;
		if (blocksProjectiles)
			mask += 131072;
		x -= originX;
		for (int localX = x; localX < sizeX + x; localX++) {
			if (localX >= 0 && localX < width) {
				// ~(sizeY + y) < ~localY means localY < sizeY + y.
				for (int localY = y; ~(sizeY + y) < ~localY; localY++) {
					if (localY >= 0 && ~localY > ~height)
						addFlag((byte) -74, localY, mask, localX);
				}
			}
		}
		if (check >= -38)
			originX = -81;
	}

	/**
	 * A check of -103 or higher first runs resetStatics(-65). Afterwards the cached model, status text
	 * and tile data are all released.
	 */
	public static void releaseStatics(byte check) {
		if (check >= -103)
			resetStatics(-65);
		cachedModel = null;
		statusText = null;
		tileData = null;
	}

	/**
	 * Always returns 2. set=true also sets delay to 10.
	 */
	public static int getDelayValue(boolean set) {
		if (set)
			delay = 10;
		tickCount++;
		return 2;
	}

	/**
	 * Sets wall bits for a wall piece, and sets the same bit on the facing side of the
	 * neighbouring cell so that either tile blocks the crossing. Example: shape 0, dir 0 puts 128
	 * on the tile and 8 on the tile to its west. Shape 2 is a corner: it combines two sides (130 =
	 * 128|2) and marks two neighbours. blocksProjectiles repeats the pattern with the higher bits
	 * from 1024 to 81920. Coordinates are absolute.
	 */
	public void addDirectionalFlags(int dir, int y, boolean blocksProjectiles, int shape,
			int x, byte guard) {
		x -= originX;
		drawCount++;
		y -= originY;
		if (shape == 0) {
			if (~dir == -1) {
				addFlag((byte) -74, y, 128, x);
				addFlag((byte) -74, y, 8, -1 + x);
			}
			if (~dir == -2) {
				addFlag((byte) -74, y, 2, x);
				addFlag((byte) -74, 1 + y, 32, x);
			}
			if (dir == 2) {
				addFlag((byte) -74, y, 8, x);
				addFlag((byte) -74, y, 128, 1 + x);
			}
			if (dir == 3) {
				addFlag((byte) -74, y, 32, x);
				addFlag((byte) -74, -1 + y, 2, x);
			}
		}
		// When (-87 - guard) / 37 comes out as 0, this throws ArithmeticException, which happens
		// for guard from -123 to -51. The result is never used.
		int check = 78 % ((-87 - guard) / 37);
		if (~shape == -2 || shape == 3) {
			if (~dir == -1) {
				addFlag((byte) -74, y, 1, x);
				addFlag((byte) -74, 1 + y, 16, x - 1);
			}
			if (~dir == -2) {
				addFlag((byte) -74, y, 4, x);
				addFlag((byte) -74, 1 + y, 64, 1 + x);
			}
			if (dir == 2) {
				addFlag((byte) -74, y, 16, x);
				addFlag((byte) -74, y - 1, 1, 1 + x);
			}
			if (~dir == -4) {
				addFlag((byte) -74, y, 64, x);
				addFlag((byte) -74, y - 1, 4, x - 1);
			}
		}
		if (~shape == -3) {
			if (~dir == -1) {
				addFlag((byte) -74, y, 130, x);
				addFlag((byte) -74, y, 8, x - 1);
				addFlag((byte) -74, y - -1, 32, x);
			}
			if (~dir == -2) {
				addFlag((byte) -74, y, 10, x);
				addFlag((byte) -74, 1 + y, 32, x);
				addFlag((byte) -74, y, 128, 1 + x);
			}
			if (~dir == -3) {
				addFlag((byte) -74, y, 40, x);
				addFlag((byte) -74, y, 128, 1 + x);
				addFlag((byte) -74, y - 1, 2, x);
			}
			if (dir == 3) {
				addFlag((byte) -74, y, 160, x);
				addFlag((byte) -74, -1 + y, 2, x);
				addFlag((byte) -74, y, 8, x - 1);
			}
		}
		if (blocksProjectiles) {
			if (~shape == -1) {
				if (dir == 0) {
					addFlag((byte) -74, y, 65536, x);
					addFlag((byte) -74, y, 4096, x - 1);
				}
				if (~dir == -2) {
					addFlag((byte) -74, y, 1024, x);
					addFlag((byte) -74, 1 + y, 16384, x);
				}
				if (~dir == -3) {
					addFlag((byte) -74, y, 4096, x);
					addFlag((byte) -74, y, 65536, 1 + x);
				}
				if (dir == 3) {
					addFlag((byte) -74, y, 16384, x);
					addFlag((byte) -74, -1 + y, 1024, x);
				}
			}
			if (shape == 1 || shape == 3) {
				if (~dir == -1) {
					addFlag((byte) -74, y, 512, x);
					addFlag((byte) -74, 1 + y, 8192, x - 1);
				}
				if (dir == 1) {
					addFlag((byte) -74, y, 2048, x);
					addFlag((byte) -74, 1 + y, 32768, 1 + x);
				}
				if (dir == 2) {
					addFlag((byte) -74, y, 8192, x);
					addFlag((byte) -74, -1 + y, 512, x - -1);
				}
				if (dir == 3) {
					addFlag((byte) -74, y, 32768, x);
					addFlag((byte) -74, -1 + y, 2048, x - 1);
				}
			}
			if (~shape == -3) {
				if (dir == 0) {
					addFlag((byte) -74, y, 66560, x);
					addFlag((byte) -74, y, 4096, x - 1);
					addFlag((byte) -74, y - -1, 16384, x);
				}
				if (dir == 1) {
					addFlag((byte) -74, y, 5120, x);
					addFlag((byte) -74, y - -1, 16384, x);
					addFlag((byte) -74, y, 65536, 1 + x);
				}
				if (~dir == -3) {
					addFlag((byte) -74, y, 20480, x);
					addFlag((byte) -74, y, 65536, 1 + x);
					addFlag((byte) -74, -1 + y, 1024, x);
				}
				if (dir == 3) {
					addFlag((byte) -74, y, 81920, x);
					addFlag((byte) -74, y - 1, 1024, x);
					addFlag((byte) -74, y, 4096, -1 + x);
				}
			}
		}
	}

	/**
	 * Returns true when the start cell already meets the target, and otherwise checks reach across
	 * the target's walls for wall types 6, 7 and 8. Type 7 rotates by two quarter turns first.
	 * Type 8 allows any of the four sides. A side counts only when the blocking bit of the cell
	 * being entered is clear.
	 */
	public boolean reachedWallDecoration(int x, int otherX, int rotation, byte check,
			int size, int y, int otherY, int type) {
		blockedCount++;
		if (~size != -2) {
			// A larger mover has arrived when the target lies within its size-by-size square.
			if (otherX <= x && otherX - (-size + 1) >= x && otherY <= y
					&& y <= size + otherY - 1)
				return true;
		} else if (~otherX == ~x && otherY == y)
			return true;
		x -= originX;
		y -= originY;
		otherY -= originY;
		// Throws ArithmeticException when (18 - check) / 36 is 0, which is when check is from -17
		// to 53. The value is never used.
		int unusedCheck = -3 % ((18 - check) / 36);
		otherX -= originX;
		if (size == 1) {
			if (~type == -7 || type == 7) {
				// rotation - -2 & 3 is (rotation + 2) mod 4, because + binds tighter than &.
				if (type == 7)
					rotation = rotation - -2 & 3;
				if (~rotation == -1) {
					if (~otherX == ~(x + 1) && otherY == y
							&& (collisionFlags[otherX][otherY] & 0x80) == 0)
						return true;
					if (otherX == x && y - 1 == otherY
							&& ~(collisionFlags[otherX][otherY] & 2) == -1)
						return true;
				} else if (rotation != 1) {
					if (~rotation != -3) {
						if (~rotation == -4) {
							if (~otherX == ~(x - -1) && ~y == ~otherY
									&& (collisionFlags[otherX][otherY] & 0x80) == 0)
								return true;
							if (~otherX == ~x && ~otherY == ~(1 + y)
									&& (collisionFlags[otherX][otherY] & 0x20) == 0)
								return true;
						}
					} else {
						if (otherX == x - 1 && ~otherY == ~y
								&& (collisionFlags[otherX][otherY] & 8) == 0)
							return true;
						if (~otherX == ~x && otherY == 1 + y
								&& (collisionFlags[otherX][otherY] & 0x20) == 0)
							return true;
					}
				} else {
					if (x - 1 == otherX && ~y == ~otherY
							&& ~(collisionFlags[otherX][otherY] & 8) == -1)
						return true;
					if (otherX == x && ~otherY == ~(-1 + y)
							&& ~(collisionFlags[otherX][otherY] & 2) == -1)
						return true;
				}
			}
			if (type == 8) {
				if (~otherX == ~x && 1 + y == otherY
						&& (collisionFlags[otherX][otherY] & 0x20) == 0)
					return true;
				if (~otherX == ~x && ~otherY == ~(-1 + y)
						&& ~(collisionFlags[otherX][otherY] & 2) == -1)
					return true;
				if (-1 + x == otherX && otherY == y
						&& ~(collisionFlags[otherX][otherY] & 8) == -1)
					return true;
				if (otherX == x + 1 && y == otherY
						&& ~(collisionFlags[otherX][otherY] & 0x80) == -1)
					return true;
			}
		} else {
			// Inclusive far corner of a size-by-size start square. Example: otherX 20 with size 2
			// gives 21.
			int edgeX = -1 + (otherX + size);
			int edgeY = size + (otherY - 1);
			if (type == 6 || ~type == -8) {
				if (type == 7)
					rotation = rotation + 2 & 3;
				if (rotation == 0) {
					if (x + 1 == otherX && otherY <= y && ~y >= ~edgeY
							&& ~(collisionFlags[otherX][y] & 0x80) == -1)
						return true;
					if (~otherX >= ~x && x <= edgeX
							&& y - size == otherY
							&& ~(collisionFlags[x][edgeY] & 2) == -1)
						return true;
				} else if (rotation == 1) {
					if (-size + x == otherX && ~otherY >= ~y
							&& ~y >= ~edgeY
							&& (collisionFlags[edgeX][y] & 8) == 0)
						return true;
					if (x >= otherX && ~x >= ~edgeX
							&& -size + y == otherY
							&& (collisionFlags[x][edgeY] & 2) == 0)
						return true;
				} else if (~rotation == -3) {
					if (otherX == -size + x && ~y <= ~otherY
							&& ~y >= ~edgeY
							&& ~(collisionFlags[edgeX][y] & 8) == -1)
						return true;
					if (x >= otherX && ~x >= ~edgeX
							&& otherY == 1 + y && ~(collisionFlags[x][otherY] & 0x20) == -1)
						return true;
				} else if (~rotation == -4) {
					if (~(x + 1) == ~otherX && otherY <= y && y <= edgeY
							&& ~(collisionFlags[otherX][y] & 0x80) == -1)
						return true;
					if (~otherX >= ~x && x <= edgeX
							&& otherY == 1 + y && (collisionFlags[x][otherY] & 0x20) == 0)
						return true;
				}
			}
			if (type == 8) {
				if (x >= otherX && x <= edgeX && ~(y + 1) == ~otherY
						&& (collisionFlags[x][otherY] & 0x20) == 0)
					return true;
				if (~otherX >= ~x && ~x >= ~edgeX
						&& ~otherY == ~(y - size)
						&& (collisionFlags[x][edgeY] & 2) == 0)
					return true;
				if (~(-size + x) == ~otherX && ~otherY >= ~y
						&& ~y >= ~edgeY
						&& ~(collisionFlags[edgeX][y] & 8) == -1)
					return true;
				if (~(1 + x) == ~otherX && y >= otherY && y <= edgeY
						&& ~(collisionFlags[otherX][y] & 0x80) == -1)
					return true;
			}
		}
		return false;
	}

	/**
	 * Builds an EntityImpl from the first entry of each shared image table and then clears those
	 * buffers, so it has to read them before the clear. Any check other than 9662 sets loginRetries to
	 * 43.
	 */
	public static EntityImpl createRoute(int check) {
		if (check != 9662)
			loginRetries = 43;
		EntityImpl route = new EntityImpl(ImageHeader.maxWidth,
				ImageSize.maxHeight,
				ImageOffsets.offsetsX[0], Context.offsetsY[0],
				ImageWidths.widths[0],
				ImageHeights.heights[0],
				CacheEntry.pixels[0],
				ImagePalette.palette);
		ImageBuffers.clear((byte) -93);
		createCount++;
		return route;
	}

	/**
	 * Mirrors addDirectionalFlags: the same shapes, rotations and neighbour cells, with the bits
	 * cleared instead. The upper set is cleared only when blocksProjectiles and extended are both
	 * true. Some calls pass !blocksProjectiles as check; these drop cachedModel only when
	 * blocksProjectiles is false.
	 */
	public void removeWallFlags(int x, int shape, int y, boolean blocksProjectiles,
			boolean extended, int rotation) {
		wallCount++;
		x -= originX;
		y -= originY;
		if (~shape == -1) {
			if (~rotation == -1) {
				clearFlagAt(false, y, 128, x);
				clearFlagAt(false, y, 8, -1 + x);
			}
			if (rotation == 1) {
				clearFlagAt(false, y, 2, x);
				clearFlagAt(false, y - -1, 32, x);
			}
			if (rotation == 2) {
				clearFlagAt(false, y, 8, x);
				clearFlagAt(false, y, 128, x + 1);
			}
			if (rotation == 3) {
				clearFlagAt(!blocksProjectiles, y, 32, x);
				clearFlagAt(false, -1 + y, 2, x);
			}
		}
		if (shape == 1 || ~shape == -4) {
			if (rotation == 0) {
				clearFlagAt(false, y, 1, x);
				clearFlagAt(false, 1 + y, 16, x - 1);
			}
			if (~rotation == -2) {
				clearFlagAt(!blocksProjectiles, y, 4, x);
				clearFlagAt(false, y + 1, 64, 1 + x);
			}
			if (rotation == 2) {
				clearFlagAt(!blocksProjectiles, y, 16, x);
				clearFlagAt(false, -1 + y, 1, 1 + x);
			}
			if (rotation == 3) {
				clearFlagAt(false, y, 64, x);
				clearFlagAt(false, y - 1, 4, x - 1);
			}
		}
		if (shape == 2) {
			if (rotation == 0) {
				clearFlagAt(false, y, 130, x);
				clearFlagAt(false, y, 8, -1 + x);
				clearFlagAt(false, 1 + y, 32, x);
			}
			if (~rotation == -2) {
				clearFlagAt(false, y, 10, x);
				clearFlagAt(!blocksProjectiles, 1 + y, 32, x);
				clearFlagAt(false, y, 128, 1 + x);
			}
			if (rotation == 2) {
				clearFlagAt(!blocksProjectiles, y, 40, x);
				clearFlagAt(!blocksProjectiles, y, 128, 1 + x);
				clearFlagAt(false, y - 1, 2, x);
			}
			if (~rotation == -4) {
				clearFlagAt(false, y, 160, x);
				clearFlagAt(false, -1 + y, 2, x);
				clearFlagAt(false, y, 8, -1 + x);
			}
		}
		if (blocksProjectiles && extended) {
			if (shape == 0) {
				if (~rotation == -1) {
					clearFlagAt(!blocksProjectiles, y, 65536, x);
					clearFlagAt(false, y, 4096, -1 + x);
				}
				if (~rotation == -2) {
					clearFlagAt(!blocksProjectiles, y, 1024, x);
					clearFlagAt(false, 1 + y, 16384, x);
				}
				if (~rotation == -3) {
					clearFlagAt(false, y, 4096, x);
					clearFlagAt(!blocksProjectiles, y, 65536, x - -1);
				}
				if (~rotation == -4) {
					clearFlagAt(false, y, 16384, x);
					clearFlagAt(false, y - 1, 1024, x);
				}
			}
			if (~shape == -2 || ~shape == -4) {
				if (rotation == 0) {
					clearFlagAt(false, y, 512, x);
					clearFlagAt(false, 1 + y, 8192, x - 1);
				}
				if (rotation == 1) {
					clearFlagAt(false, y, 2048, x);
					clearFlagAt(!blocksProjectiles, y + 1, 32768, 1 + x);
				}
				if (~rotation == -3) {
					clearFlagAt(false, y, 8192, x);
					clearFlagAt(false, -1 + y, 512, x - -1);
				}
				if (~rotation == -4) {
					clearFlagAt(!blocksProjectiles, y, 32768, x);
					clearFlagAt(false, -1 + y, 2048, -1 + x);
				}
			}
			if (~shape == -3) {
				if (rotation == 0) {
					clearFlagAt(!blocksProjectiles, y, 66560, x);
					clearFlagAt(false, y, 4096, x - 1);
					clearFlagAt(false, y - -1, 16384, x);
				}
				if (rotation == 1) {
					clearFlagAt(!blocksProjectiles, y, 5120, x);
					clearFlagAt(!blocksProjectiles, 1 + y, 16384, x);
					clearFlagAt(false, y, 65536, x - -1);
				}
				if (~rotation == -3) {
					clearFlagAt(false, y, 20480, x);
					clearFlagAt(false, y, 65536, x - -1);
					clearFlagAt(false, -1 + y, 1024, x);
				}
				if (rotation == 3) {
					clearFlagAt(false, y, 81920, x);
					clearFlagAt(!blocksProjectiles, y - 1, 1024, x);
					clearFlagAt(false, y, 4096, x - 1);
				}
			}
		}
	}

	/**
	 * Decides whether a mover has reached a wall-like target at (x, y). Type 0 is a straight
	 * wall, type 2 is a corner, and type 9 is diagonal. A mover
	 * beside the wall on its open side always counts. A mover on another side counts only when the
	 * masks show no blocking bit on the cell it stands on; each mask joins the directional bit
	 * with 0x12c0000. check 108 keeps cachedModel; any other check drops it.
	 */
	public boolean reachedWall(int rotation, int x, byte check, int otherX,
			int size, int y, int otherY, int type) {
		if (check != 108)
			cachedModel = null;
		routeCount++;
		if (~size != -2) {
			// Same square test as in reachedWallDecoration.
			if (otherX <= x && otherX - (-size + 1) >= x && otherY <= y
					&& y <= size + otherY - 1)
				return true;
		} else if (~otherX == ~x && otherY == y)
			return true;
		int localX = x - originX;
		int localOtherX = otherX - originX;
		int localOtherY = otherY - originY;
		int localY = y - originY;
		if (~size != -2) {
			// Far corner of the mover square in local grid coordinates.
			int localEndX = -1 + size + localOtherX;
			int localEndY = -1 + (localOtherY + size);
			if (~type == -1) {
				if (rotation == 0) {
					if (~(localX - size) == ~localOtherX
							&& ~localY <= ~localOtherY
							&& ~localEndY <= ~localY)
						return true;
					if (localOtherX <= localX
							&& ~localEndX <= ~localX
							&& ~localOtherY == ~(1 + localY)
							&& ~(collisionFlags[localX][localOtherY] & 0x12c0120) == -1)
						return true;
					if (localOtherX <= localX
							&& localEndX >= localX
							&& ~localOtherY == ~(localY - size)
							&& (collisionFlags[localX][localEndY] & 0x12c0102) == 0)
						return true;
				} else if (rotation == 1) {
					if (localOtherX <= localX
							&& ~localX >= ~localEndX
							&& localY - -1 == localOtherY)
						return true;
					if (~(-size + localX) == ~localOtherX
							&& localOtherY <= localY
							&& localEndY >= localY
							&& (collisionFlags[localEndX][localY] & 0x12c0108) == 0)
						return true;
					if (1 + localX == localOtherX
							&& localY >= localOtherY
							&& localY <= localEndY
							&& (collisionFlags[localOtherX][localY] & 0x12c0180) == 0)
						return true;
				} else if (~rotation == -3) {
					if (~(localX - -1) == ~localOtherX
							&& ~localOtherY >= ~localY
							&& ~localY >= ~localEndY)
						return true;
					if (localX >= localOtherX
							&& ~localX >= ~localEndX
							&& ~localOtherY == ~(localY - -1)
							&& (collisionFlags[localX][localOtherY] & 0x12c0120) == 0)
						return true;
					if (~localX <= ~localOtherX
							&& ~localEndX <= ~localX
							&& localOtherY == -size + localY
							&& ~(collisionFlags[localX][localEndY] & 0x12c0102) == -1)
						return true;
				} else if (~rotation == -4) {
					if (~localX <= ~localOtherX
							&& ~localX >= ~localEndX
							&& ~(localY - size) == ~localOtherY)
						return true;
					if (-size + localX == localOtherX
							&& localOtherY <= localY
							&& ~localEndY <= ~localY
							&& (collisionFlags[localEndX][localY] & 0x12c0108) == 0)
						return true;
					if (~localOtherX == ~(localX + 1)
							&& ~localOtherY >= ~localY
							&& ~localEndY <= ~localY
							&& ~(collisionFlags[localOtherX][localY] & 0x12c0180) == -1)
						return true;
				}
			}
			if (~type == -3) {
				if (rotation != 0) {
					if (rotation != 1) {
						if (~rotation != -3) {
							if (~rotation == -4) {
								if (~(localX + -size) == ~localOtherX
										&& ~localOtherY >= ~localY
										&& ~localEndY <= ~localY)
									return true;
								if (localX >= localOtherX
										&& localX <= localEndX
										&& ~localOtherY == ~(localY - -1)
										&& (collisionFlags[localX][localOtherY] & 0x12c0120) == 0)
									return true;
								if (~(1 + localX) == ~localOtherX
										&& ~localY <= ~localOtherY
										&& localEndY >= localY
										&& ~(collisionFlags[localOtherX][localY] & 0x12c0180) == -1)
									return true;
								if (localX >= localOtherX
										&& ~localX >= ~localEndX
										&& localY - size == localOtherY)
									return true;
							}
						} else {
							if (localOtherX == -size + localX
									&& localY >= localOtherY
									&& ~localEndY <= ~localY
									&& ~(collisionFlags[localEndX][localY] & 0x12c0108) == -1)
								return true;
							if (localX >= localOtherX
									&& localEndX >= localX
									&& localOtherY == localY - -1
									&& ~(collisionFlags[localX][localOtherY] & 0x12c0120) == -1)
								return true;
							if (localX + 1 == localOtherX
									&& ~localOtherY >= ~localY
									&& ~localEndY <= ~localY)
								return true;
							if (~localX <= ~localOtherX
									&& localEndX >= localX
									&& ~(-size + localY) == ~localOtherY)
								return true;
						}
					} else {
						if (localOtherX == -size + localX
								&& localOtherY <= localY
								&& localY <= localEndY
								&& (collisionFlags[localEndX][localY] & 0x12c0108) == 0)
							return true;
						if (localX >= localOtherX
								&& localX <= localEndX
								&& localOtherY == localY + 1)
							return true;
						if (~localOtherX == ~(localX + 1)
								&& ~localY <= ~localOtherY
								&& ~localY >= ~localEndY)
							return true;
						if (localX >= localOtherX
								&& localEndX >= localX
								&& -size + localY == localOtherY
								&& ~(collisionFlags[localX][localEndY] & 0x12c0102) == -1)
							return true;
					}
				} else {
					if (~localOtherX == ~(-size + localX)
							&& localY >= localOtherY
							&& ~localEndY <= ~localY)
						return true;
					if (~localOtherX >= ~localX
							&& ~localX >= ~localEndX
							&& ~localOtherY == ~(localY - -1))
						return true;
					if (localX + 1 == localOtherX
							&& localY >= localOtherY
							&& ~localEndY <= ~localY
							&& ~(collisionFlags[localOtherX][localY] & 0x12c0180) == -1)
						return true;
					if (~localOtherX >= ~localX
							&& localX <= localEndX
							&& ~localOtherY == ~(-size + localY)
							&& (collisionFlags[localX][localEndY] & 0x12c0102) == 0)
						return true;
				}
			}
			if (type == 9) {
				if (~localOtherX >= ~localX
						&& localEndX >= localX
						&& localOtherY == 1 + localY
						&& (collisionFlags[localX][localOtherY] & 0x12c0120) == 0)
					return true;
				if (~localX <= ~localOtherX
						&& localEndX >= localX
						&& localY - size == localOtherY
						&& ~(collisionFlags[localX][localEndY] & 0x12c0102) == -1)
					return true;
				if (~(localX - size) == ~localOtherX
						&& localOtherY <= localY
						&& ~localEndY <= ~localY
						&& (collisionFlags[localEndX][localY] & 0x12c0108) == 0)
					return true;
				if (~(1 + localX) == ~localOtherX
						&& localOtherY <= localY
						&& localY <= localEndY
						&& ~(collisionFlags[localOtherX][localY] & 0x12c0180) == -1)
					return true;
			}
		} else {
			if (type == 0) {
				if (rotation != 0) {
					if (rotation == 1) {
						if (~localOtherX == ~localX
								&& localY - -1 == localOtherY)
							return true;
						if (~localOtherX == ~(localX - 1) && ~localY == ~localOtherY
								&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0108) == -1)
							return true;
						if (1 + localX == localOtherX
								&& localOtherY == localY
								&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0180) == -1)
							return true;
					} else if (rotation == 2) {
						if (~(1 + localX) == ~localOtherX
								&& ~localY == ~localOtherY)
							return true;
						if (~localX == ~localOtherX
								&& ~localOtherY == ~(localY + 1)
								&& (collisionFlags[localOtherX][localOtherY] & 0x12c0120) == 0)
							return true;
						if (localX == localOtherX
								&& localY - 1 == localOtherY
								&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0102) == -1)
							return true;
					} else if (~rotation == -4) {
						if (~localOtherX == ~localX
								&& localOtherY == localY - 1)
							return true;
						if (localOtherX == localX - 1
								&& ~localOtherY == ~localY
								&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0108) == -1)
							return true;
						if (localX - -1 == localOtherX
								&& ~localY == ~localOtherY
								&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0180) == -1)
							return true;
					}
				} else {
					if (~(-1 + localX) == ~localOtherX
							&& ~localOtherY == ~localY)
						return true;
					if (~localX == ~localOtherX
							&& ~localOtherY == ~(1 + localY)
							&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0120) == -1)
						return true;
					if (~localX == ~localOtherX
							&& localY - 1 == localOtherY
							&& (collisionFlags[localOtherX][localOtherY] & 0x12c0102) == 0)
						return true;
				}
			}
			if (type == 2) {
				if (rotation != 0) {
					if (rotation != 1) {
						if (rotation == 2) {
							if (localOtherX == localX - 1
									&& ~localOtherY == ~localY
									&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0108) == -1)
								return true;
							if (localOtherX == localX
									&& ~localOtherY == ~(1 + localY)
									&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0120) == -1)
								return true;
							if (~localOtherX == ~(localX - -1)
									&& ~localY == ~localOtherY)
								return true;
							if (~localX == ~localOtherX
									&& localOtherY == localY - 1)
								return true;
						} else if (rotation == 3) {
							if (-1 + localX == localOtherX
									&& localY == localOtherY)
								return true;
							if (localX == localOtherX
									&& localY - -1 == localOtherY
									&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0120) == -1)
								return true;
							if (~(1 + localX) == ~localOtherX
									&& ~localY == ~localOtherY
									&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0180) == -1)
								return true;
							if (localOtherX == localX
									&& ~localOtherY == ~(-1 + localY))
								return true;
						}
					} else {
						if (localX - 1 == localOtherX && ~localY == ~localOtherY
								&& (collisionFlags[localOtherX][localOtherY] & 0x12c0108) == 0)
							return true;
						if (~localOtherX == ~localX
								&& localOtherY == localY - -1)
							return true;
						if (~localOtherX == ~(1 + localX)
								&& ~localOtherY == ~localY)
							return true;
						if (~localX == ~localOtherX
								&& ~(-1 + localY) == ~localOtherY
								&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0102) == -1)
							return true;
					}
				} else {
					if (~(-1 + localX) == ~localOtherX
							&& ~localOtherY == ~localY)
						return true;
					if (localX == localOtherX
							&& localOtherY == localY - -1)
						return true;
					if (~(1 + localX) == ~localOtherX
							&& localOtherY == localY
							&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0180) == -1)
						return true;
					if (localX == localOtherX
							&& localY - 1 == localOtherY
							&& ~(collisionFlags[localOtherX][localOtherY] & 0x12c0102) == -1)
						return true;
				}
			}
			// Single-tile diagonal walls test only the plain directional bits, without the
			// 0x12c0000 part.
			if (type == 9) {
				if (~localX == ~localOtherX
						&& ~(localY - -1) == ~localOtherY
						&& (collisionFlags[localOtherX][localOtherY] & 0x20) == 0)
					return true;
				if (~localX == ~localOtherX
						&& localOtherY == localY - 1
						&& (collisionFlags[localOtherX][localOtherY] & 2) == 0)
					return true;
				if (localOtherX == localX - 1
						&& localY == localOtherY
						&& (collisionFlags[localOtherX][localOtherY] & 8) == 0)
					return true;
				if (~(localX - -1) == ~localOtherX
						&& localOtherY == localY
						&& (collisionFlags[localOtherX][localOtherY] & 0x80) == 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Builds a width-by-height flag grid indexed [x][y] with origin 0,0 and fills it at once
	 * through resetMap(false), so no cell is left at zero.
	 */
	public CollisionMap(int width, int height) {
		this.height = height;
		this.width = width;
		collisionFlags = new int[this.width][this.height];
		originX = 0;
		originY = 0;
		resetMap(false);
	}

	public static int createCount;

	public static int loginRetries = 0;

}
