/*
 * Mixes several client routines: a streaming file fetcher, a console command handler, a line
 * rasteriser, a per-frame sound queue and a model cache lookup, plus resets of shared state.
 * pumpStream is the core: each call sends queued urgent and normal file requests as 4-byte
 * packets, up to 20 of each in flight, then reads replies in 512-byte blocks into
 * Client.fileBuffer. For every file except the reference table it verifies a CRC before handing
 * the data to the owning archive. Progress is kept in shared statics (Packets.current,
 * Pending.blockOffset, Incoming.header and the in-flight and queued counters), so a partly read
 * file resumes on the next call. On an I/O error or CRC mismatch the stream is closed, set to
 * null, and the call returns false.
 */
package org.elravel.rs2blitz.client508;

import java.io.IOException;

public class MapLoader {

	public static RsString connection = null;
	public SceneRenderer sceneRef;
	public static LoginSession modelCache = new LoginSession(128);
	public static CursorState loader;
	public static int spriteCount;
	public static int drawCount;
	public static int commandCount;
	public static int readCount;
	public static int clearCount;
	public static int resetCount;
	public static int notifyCount;
	public static int lookupCount;
	public static int collectCount;
	public static int loadCount;

	public static void notifyListener(byte check, int listener) {
		// Only counts and forwards when check is above 6.
		if (check > 6) {
			notifyCount++;
			SpellDefinitions.textureSource.send(-18767, listener);
		}
	}

	public static void resetState(int check) {
		resetCount++;
		if (check != -1) {
			connection = null;
		}

		// Input listeners are removed from the canvas before the layout steps; the handler, when
		// present, is reset before them and updated after them.
		ClientHelper.removeInputListeners(-68, Sizes.canvas);
		Animable.updateWidget(Sizes.canvas, true);
		if (RsString.handler != null) {
			RsString.handler.reset(check + 101, Sizes.canvas);
		}
		TimerSet.flush(-125);
		Prefs.apply(Sizes.canvas, 1611550343);
		Layout.reset(check - 88, Sizes.canvas);
		if (RsString.handler != null) {
			RsString.handler.update(Sizes.canvas, true);
		}
		Toolbar.clear(0);
		OffsetValue.baseline = 0L;
	}

	public static void processCommands(RsString cmd, byte guard) {
		commandCount++;
		// ~mode <= -3 means Display.mode >= 2; only then are the local commands below recognised.
		if (~Display.mode <= -3) {
			if (cmd.check(false, ClientGlobals.memoryCommand)) {
				Connection.flush(0);
				// Runs System.gc ten times before measuring; the figure is used heap, total minus
				// free, in KiB, e.g. 64 MiB total and 16 MiB free gives 49152.
				for (int i = 0; ~i > -11; i++) {
					System.gc();
				}
				Runtime rt = Runtime.getRuntime();
				int free = (int) ((rt.totalMemory() + -rt.freeMemory()) / 1024L);
				RsString freeMemory = StringUtil.concat(
						2,
						new RsString[] { ClientState.title, TextUtil.formatAmount(free,
								0), Labels.suffix });
				StringConstants.addMessage(null, 14, freeMemory, 0);
			}
			if (cmd.check(false, Messages.layoutCommand)) {
				Layout.refresh((byte) -21);
			}
			if (cmd.check(false, Tables.tabCommand)) {
				Tabs.select(25, (byte) -98);
			}
			if (cmd.check(false, Tile.pauseCommand)) {
				ClientState.paused = true;
			}
			if (cmd.check(false, Toggles.resumeCommand)) {
				ClientState.paused = false;
			}
			if (cmd.check(false, PixelWriter.clearCommand)) {
				// Zeroes collision flags of all 4 planes for indices 1..102 on both axes (~j >
				// -104 means j < 103); index 0 and anything from 103 up keep their values.
				for (int i = 0; i < 4; i++) {
					for (int j = 1; ~j > -104; j++) {
						for (int k = 1; k < 103; k++) {
							PlaneData.planes[i].collisionFlags[j][k] = 0;
						}
					}
				}
			}
			// The double negation reads as: the command starts with Status.mask and Scope.level is
			// not 0; the number read from slice(6) selects the popup.
			if (!(!cmd.startsWith(Status.mask, 95) || Scope.level == 0)) {
				Popups.open(cmd.slice(6, true).readUnsignedSmart((byte) 16), -47);
			}
			// ~level == -3 means Scope.level is 2.
			if (cmd.check(false, Commands.crashCommand) && ~Scope.level == -3) {
				throw new RuntimeException();
			}
			if (cmd.startsWith(Markers.setCommand, 96)) {
				Settings.value = cmd.slice(12, true).sub(true).readUnsignedSmart(
						(byte) -41);
				StringConstants.addMessage(null, 126, StringUtil.concat(2, new RsString[] {
						Captions.prefix, TextUtil.formatAmount(Settings.value, 0) }), 0);
			}
			if (cmd.check(false, Flags2.dirtyCommand)) {
				Animable.dirty = true;
			}
		}
		// With guard 1 the command is always sent as opcode 107, whether or not a local command
		// matched: a byte of readUByte minus one, then the text from slice(2).
		if (guard == 1) {
			Settings.sentCommands++;
			Archive.out.writeOpcode(-64, 107);
			Archive.out.writeByte(32, cmd.readUByte((byte) -96) - 1);
			Archive.out.writeString((byte) -9, cmd.slice(2, true));
		}
	}

	public static void drawLine(int x2, int y2, byte check, int x1, int color,
			int y1) {
		drawCount++;
		// dx and dy are signed end-minus-start differences between (x2, y1) and (x1, y2), as the
		// parameters are named.
		int dy = y2 - y1;
		int dx = x1 - x2;
		// A zero-length line draws nothing; dx 0 is a vertical span and dy 0 a horizontal one,
		// each handled by its own routine.
		if (~dx == -1) {
			if (~dy == -1) {
				return;
			}
			Connection.drawSpan(-6, x2, y2, color, y1);
		} else if (dy == 0) {
			Drawing.drawHorizontal(1, x1, x2, color, y1);
		} else {
			if (~dy > -1) {
				dy = -dy;
			}
			if (~dx > -1) {
				dx = -dx;
			}
			// The general case is only drawn when check exceeds 29, using integer Bresenham
			// stepping into TextureCache.rows.
			if (check > 29) {
				// ~dy < ~dx means dy > dx, i.e. the line is steeper than 45 degrees, so x and y
				// are swapped to step along the longer axis.
				boolean reversed = ~dy < ~dx;
				if (reversed) {
					// steep line: swap the x and y axes
					int t1 = x2;
					x2 = y1;
					int t2 = x1;
					y1 = t1;
					x1 = y2;
					y2 = t2;
				}
				// Endpoints are swapped so stepping always runs from the smaller to the larger
				// major coordinate.
				if (x2 > x1) {
					int t1 = x2;
					int t2 = y1;
					y1 = y2;
					x2 = x1;
					x1 = t1;
					y2 = t2;
				}
				int h = x1 - x2;
				int w = -y1 + y2;
				// Shift count is taken mod 32, so this is h >> 1: the error term starts at minus
				// half the major span, which rounds the minor coordinate to the nearest pixel.
				int dn = -(h >> -783505855);
				// s is +1 when the minor coordinate grows toward the end and -1 otherwise.
				int s = ~y2 < ~y1 ? 1 : -1;
				if (~w > -1) {
					w = -w;
				}
				if (!reversed) {
					// Example: (0, 0) to (4, 2) gives h 4, w 2, dn -2; dn goes 0, then 2 so y
					// steps to 1 and dn returns to -2, then 0, then 2 so y steps to 2, plotting
					// (0,0), (1,0), (2,1), (3,1), (4,2).
					for (int i = x2; x1 >= i; i++) {
						TextureCache.rows[y1][i] = color;
						dn += w;
						if (~dn < -1) {
							y1 += s;
							dn -= h;
						}
					}
				} else {
					for (int i = x2; ~i >= ~x1; i++) {
						// In the steep case the axes were swapped, so writing rows[i][y1] puts i
						// back on the vertical axis.
						TextureCache.rows[i][y1] = color;
						dn += w;
						if (dn > 0) {
							y1 += s;
							dn -= h;
						}
					}
				}
			}
		}
	}

	public static boolean pumpStream(int check) {
		readCount++;
		// Any check of -86 or above returns true at once after counting, doing no I/O.
		if (check >= -86) {
			return true;
		}
		long now = OffsetValue.now(17161);
		// Elapsed time is capped at 200 per call, so a long pause adds at most 200 to idleTime.
		int elapsed = (int) (now - Clock.lastTick);
		if (elapsed > 200) {
			elapsed = 200;
		}
		Clock.lastTick = now;
		Accumulator.idleTime += elapsed;
		// With nothing queued or in flight there is no work, which counts as success.
		if (Landscape.normalInFlight == 0 && ~Budget.urgentInFlight == -1 && Requests.normalQueued == 0
				&& SpriteCount.urgentQueued == 0) {
			return true;
		}
		if (Net.stream == null) {
			return false;
		}

		try {
			// More than 30000 of accumulated idle time is treated as an I/O failure; idleTime
			// returns to 0 whenever bytes are available.
			if (Accumulator.idleTime > 30000) {
				throw new IOException();
			}
			// Each urgent request is a 4-byte packet, byte 1 then the key as a 3-byte medium, and
			// moves into urgentRequests so its reply can be matched; normal requests below use
			// byte 0 and go to pendingRequests.
			while (~Budget.urgentInFlight > -21 && SpriteCount.urgentQueued > 0) {
				PixelMath m = (PixelMath) Client.urgentQueue.poll(-32642);
				Buffer b = new Buffer(4);
				b.writeByte(32, 1);
				b.writeMedium((int) m.key, false);
				Net.stream.write(0, (byte) 34, 4, b.payload);
				SpellDefinitions.urgentRequests.put((byte) -21, m, m.key);
				Budget.urgentInFlight++;
				SpriteCount.urgentQueued--;
			}
			while (~Landscape.normalInFlight > -21 && ~Requests.normalQueued < -1) {
				PixelMath m = (PixelMath) ClientPool.normalQueue.removeFirst(1742);
				Buffer b = new Buffer(4);
				b.writeByte(32, 0);
				b.writeMedium((int) m.key, false);
				Net.stream.write(0, (byte) 88, 4, b.payload);
				m.unlinkSecondary((byte) 73);
				FrameLookup.pendingRequests.put((byte) -82, m, m.key);
				Requests.normalQueued--;
				Landscape.normalInFlight++;
			}
			// At most 100 read steps are made per call; a partly read file continues on the next
			// call.
			for (int i = 0; ~i > -101; i++) {
				int available = Net.stream.available((byte) 102);
				// A negative available count is treated as a broken stream.
				if (~available > -1) {
					throw new IOException();
				}
				if (available == 0) {
					break;
				}
				int headerSize = 0;
				Accumulator.idleTime = 0;
				// headerSize picks what to read next: 8 bytes of file header when no file is in
				// progress, 1 marker byte at the start of each later 512-byte block, and 0 for
				// file data.
				if (Packets.current != null) {
					if (Pending.blockOffset == 0) {
						headerSize = 1;
					}
				} else {
					headerSize = 8;
				}
				if (~headerSize < -1) {
					int chunk = headerSize + -Incoming.header.position;
					if (chunk > available) {
						chunk = available;
					}
					Net.stream.readFully(-122, chunk, Incoming.header.position, Incoming.header.payload);
					// When xorKey is set, each newly read byte is XORed with it in place.
					if (Buffers.xorKey != 0) {
						for (int j = 0; ~chunk < ~j; j++) {
							Incoming.header.payload[(j + Incoming.header.position)] = ((byte) Drawing.xor(
									(Incoming.header.payload[(Incoming.header.position + j)]),
									Buffers.xorKey));
						}
					}
					Incoming.header.position += chunk;
					// A header split across reads stays in Incoming.header and is completed on a
					// later call.
					if (headerSize > Incoming.header.position) {
						return true;
					}
					if (Packets.current == null) {
						Incoming.header.position = 0;
						// Header layout is index byte, file short, compression byte, length int;
						// the key is index << 16 + file (shift distance mod 32), e.g. index 2 and
						// file 5 give 131077.
						int index = Incoming.header.readUnsignedByte(-6677);
						int file = Incoming.header.readUnsignedShort(1355769544);
						int compression = Incoming.header.readUnsignedByte(-6677);
						int length = Incoming.header.readInt(1355769544);
						long key = file + (index << -2087565424);
						// Urgent requests are matched first; Textures.urgent records which table
						// matched so the right in-flight counter is decremented later, and a key
						// in neither table is an I/O failure.
						PixelMath request = (PixelMath) SpellDefinitions.urgentRequests.get(key,
								84);
						Textures.urgent = true;
						if (request == null) {
							request = ((PixelMath) (FrameLookup.pendingRequests.get(key, 101)));
							Textures.urgent = false;
						}
						if (request == null) {
							throw new IOException();
						}
						// Rejects negative lengths and any that would overflow the int buffer size
						// trailer + 9 + length.
						if (length < 0 || length > Integer.MAX_VALUE - 9 - request.trailer) {
							throw new IOException();
						}
						Packets.current = request;
						int headerLength;
						// The buffer holds the compression byte and length written here (5 bytes),
						// plus 4 more header bytes read from the stream when compressed, then the
						// data, then trailer space.
						if (compression != 0) {
							headerLength = 9;
						} else {
							headerLength = 5;
						}
						Client.fileBuffer = new Buffer(Packets.current.trailer + headerLength + length);
						Client.fileBuffer.writeByte(32, compression);
						Client.fileBuffer.writeInt(544537784, length);
						Incoming.header.position = 0;
						// The 8 header bytes count toward the first 512-byte block, leaving 504
						// bytes of it for data.
						Pending.blockOffset = 8;
					} else if (~Pending.blockOffset == -1) {
						// Every later block must start with the marker byte -1; any other value
						// drops the current file.
						if (Incoming.header.payload[0] != -1) {
							Packets.current = null;
						} else {
							Pending.blockOffset = 1;
							Incoming.header.position = 0;
						}
					}
				} else {
					// end excludes the trailer, so the trailer region is never filled from the
					// stream.
					int end = Client.fileBuffer.payload.length + -Packets.current.trailer;
					// chunk becomes the smallest of what is left in this block, what is left of
					// the file and what is available.
					int chunk = 512 - Pending.blockOffset;
					if (~(end + -Client.fileBuffer.position) > ~chunk) {
						chunk = end - Client.fileBuffer.position;
					}
					if (~available > ~chunk) {
						chunk = available;
					}
					Net.stream.readFully(-60, chunk, Client.fileBuffer.position, Client.fileBuffer.payload);
					if (Buffers.xorKey != 0) {
						for (int j = 0; ~chunk < ~j; j++) {
							Client.fileBuffer.payload[(j + Client.fileBuffer.position)] = ((byte) Drawing.xor(
									(Client.fileBuffer.payload[(j + Client.fileBuffer.position)]),
									(Buffers.xorKey)));
						}
					}
					Client.fileBuffer.position += chunk;
					Pending.blockOffset += chunk;
					if (Client.fileBuffer.position == end) {
						// ~key != -16711936 means key != 0xFF00FF (index 255, file 255 under the
						// key scheme), which is handled as the reference table; every other file
						// is CRC-checked.
						if (~Packets.current.key != -16711936L) {
							Strings.crc.reset();
							Strings.crc.update(Client.fileBuffer.payload, 0, end);
							int crc = (int) Strings.crc.getValue();
							// On a mismatch the stream is closed and a new xorKey in 1..255
							// (before the byte cast) is chosen for the next connection.
							if (crc != Packets.current.crc) {
								try {
									Net.stream.close(-105);
								} catch (Exception exc) {
								}
								ClientGlobals.crcFailures++;
								Net.stream = null;
								Buffers.xorKey = ((byte) ((int) (Math.random() * 255.0 + 1.0)));
								return false;
							}
							ClientGlobals.crcFailures = 0;
							Messages.ioErrors = 0;
							// The second argument is whether the key's index byte is 255: ~(key &
							// 0xff0000) == -16711681 means key & 0xff0000 == 0xff0000.
							Packets.current.archive.receive(Textures.urgent,
									~(0xff0000L & Packets.current.key) == -16711681L,
									(int) (0xffffL & Packets.current.key), 125,
									Client.fileBuffer.payload);
						} else {
							// reference table: one entry per archive
							Status.buffer = Client.fileBuffer;
							// Entry j sits at offset 5 + 8j, past the 5-byte compression and
							// length prefix: a checksum int, then a second int passed to
							// setReference; slots without a cache are skipped.
							for (int j = 0; j < 256; j++) {
								DataCache cache = Animable.caches[j];
								if (cache != null) {
									Status.buffer.position = j * 8 + 5;
									int checksum = Status.buffer.readInt(1355769544);
									cache.setReference(Status.buffer.readInt(1355769544), (byte) 102,
											checksum);
								}
							}
						}
						// The finished request is unlinked and the shared read state reset,
						// freeing one slot in the matching in-flight count.
						Packets.current.unlink(-17554);
						Pending.blockOffset = 0;
						Packets.current = null;
						Client.fileBuffer = null;
						if (!Textures.urgent) {
							Landscape.normalInFlight--;
						} else {
							Budget.urgentInFlight--;
						}
					} else {
						// Mid-block with no more data in this step, return and continue later; at
						// exactly 512 the offset wraps to 0 so the next step reads a block marker.
						if (~Pending.blockOffset != -513) {
							return true;
						}
						Pending.blockOffset = 0;
					}
				}
			}
			return true;
		} catch (IOException ioexception) {
			// Errors while closing are ignored; the stream is dropped and ioErrors counts the
			// failure.
			try {
				Net.stream.close(-89);
			} catch (Exception exception) {
			}
			Net.stream = null;
			Messages.ioErrors++;
			return false;
		}
	}

	public static void queueFrameSound(boolean check, int frame, int y,
			Animation animation, boolean playUnpositioned, int x) {
		spriteCount++;
		// Queues at most 50 sounds, and only when the animation has a non-null entry for this
		// frame.
		if (~TimerSet.soundCount > -51 && animation.sounds != null
				&& animation.sounds.length > frame && animation.sounds[frame] != null) {
			// With check true this calls pumpStream(105); since 105 is not below -86 it only
			// counts and returns.
			if (check)
				pumpStream(105);
			// Each entry packs radius in bits 0..3, flags in bits 4..6 and the sound id from bit 8
			// up (shift distances mod 32); e.g. 0x1234 gives id 0x12, flags 3, radius 4.
			int sound = animation.sounds[frame][0];
			int soundId = sound >> 125390056;
			if (animation.sounds[frame].length > 1) {
				// With several entries a random one is picked; a pick above 0 uses that element as
				// stored for soundId, while radius and flags still come from element 0.
				int pick = (int) (Math.random() * (animation.sounds[frame]).length);
				if (~pick < -1)
					soundId = animation.sounds[frame][pick];
			}
			int radius = sound & 0xf;
			int flags = sound >> -1746099356 & 0x7;
			// Radius 0 plays at once, and only when playUnpositioned is set; otherwise the sound
			// is queued in the parallel arrays at slot soundCount, only while sound volume is
			// non-zero.
			if (radius == 0) {
				if (playUnpositioned)
					SoundPlayer.play((byte) -124, 0, flags, soundId);
			} else if (PixelMath.soundVolume != 0) {
				LoginSession.soundIds[TimerSet.soundCount] = soundId;
				FrameLookup.soundTypes[TimerSet.soundCount] = flags;
				PixelWriter.soundDelays[TimerSet.soundCount] = 0;
				// World coordinates become tiles of 128 after subtracting 64; e.g. x 6464 gives
				// tile 50.
				int yTile = (-64 + y) / 128;
				Sprites.soundSources[TimerSet.soundCount] = null;
				int xTile = (x - 64) / 128;
				// Packs yTile << 16 + xTile << 8 + radius (shift distances mod 32); e.g. xTile 50,
				// yTile 40 and radius 5 give 2634245.
				NpcDefCache.soundPositions[TimerSet.soundCount] = radius
						+ ((yTile << -777582416) + (xTile << 60528936));
				TimerSet.soundCount++;
			}
		}
	}

	public static RsString loadPacket(boolean guard, byte check, int value) {
		loadCount++;
		// Any check other than 42 first calls clearAll(126), which drops connection and loader but
		// keeps modelCache.
		if (check != 42) {
			clearAll(126);
		}
		return PacketFactory.create(10, guard, (byte) 125, value);
	}

	/**
	 * Looks up a model in the model cache, building and caching it when it is
	 * missing.
	 *
	 * @return The cached or newly built model data.
	 */
	public static ModelData getCachedModel(int loc, int orientation,
			boolean offsetted, int height, int contrast, boolean arcScale) {
		lookupCount++;
		// Shift distances mod 32 make this loc << 17 plus contrast << 19 plus 65536 when arcScale
		// plus height, widened to long and mixed with orientation by two multipliers; offsetted is
		// not part of the key.
		long hash = ((loc << -238182831) + height + ((!arcScale ? 0 : 65536) + (contrast << -2123486893)))
				* 3849834839L + 3147483667L * orientation;
		ModelData data = ((ModelData) (Cache.models.get(14366, hash)));
		if (data != null) {
			return data;
		}
		// failed is cleared before building and checked after, so a model whose build set the flag
		// is returned but not cached, and is rebuilt on the next lookup.
		ModelBuilder.failed = false;
		data = Screen.buildModel(offsetted, contrast, -126, height, arcScale, loc,
				false, orientation);
		if (data != null && !ModelBuilder.failed) {
			Cache.models.put(data, 121, hash);
		}
		return data;
	}

	/**
	 * Collects the ids of all sprite entries that have a non-negative
	 * animation value.
	 * 
	 * @param check
	 *            Ids are only collected when this is 4.
	 */
	public static void collectFreeIds(int check) {
		collectCount++;
		int[] ids = new int[SpriteTable.count];
		// When check is not 4 nothing is stored and freeIds keeps its previous array.
		if (check == 4) {
			int free = 0;
			for (int id = 0; id < SpriteTable.count; id++) {
				final SpriteXs xs = SpriteLookup.lookup(-25672, id);
				// ~a <= -1 means a >= 0, so an entry is kept when either animation value is
				// non-negative.
				if (~xs.primaryAnim <= -1 || ~xs.secondaryAnim <= -1) {
					ids[free++] = id;
				}
			}
			// Copies the matches into an array of exactly the number found.
			SpellDefinitions.freeIds = new int[free];
			for (int id = 0; ~id > ~free; id++) {
				SpellDefinitions.freeIds[id] = ids[id];
			}
		}
	}

	public static void resetQueues(byte check) {
		clearCount++;
		Queue.primary.clear((byte) 94);
		ClientGlobals.secondaryQueue.clear((byte) 94);
		// Both queues are always cleared; loader is dropped only when check is above -56.
		if (check > -56) {
			loader = null;
		}
	}

	public static void clearAll(int check) {
		MapLoader.connection = null;
		MapLoader.loader = null;
		// modelCache is only dropped for 8412; loadPacket passes 126, which keeps it.
		if (check == 8412) {
			modelCache = null;
		}
	}
}
