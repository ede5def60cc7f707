/*
 * Holds a small record read from a Buffer (a flags byte, a short timestamp and four ints), plus
 * static helpers for the map region renderer and a stepwise download connection. pollDownload is
 * called repeatedly, and DownloadJob.step carries its progress from call to call: 0 idle, 1 open
 * socket, 2 handshake, 3 read count, 4 read entries. Tile.connectTicks and Reserved.retries limit
 * how long and how often it tries, and each retry switches to the other of two hosts.
 * renderRegions walks MapData.mapFiles alongside MapIndices.regionIds. It draws the regions that
 * are loaded and fills the missing ones, calling refreshCache before each region it draws or
 * fills.
 */
package org.elravel.rs2blitz.client508;

import java.io.IOException;
import java.net.Socket;

public class Graphics {

	public static byte[][][] regionData;
	public byte flags;
	public int timestamp;
	public int width;
	public int height;
	public int originX;
	public int originY;
	public static int renderCount;
	public static int slotCount = 0;
	public static RsString headerTemplate =
			StringFactory.create(43, "document)3cookie=(R");
	public static int pollCount;
	public static int refreshCount;
	public static int pollAttempts;
	public static int readCount;
	public static int checkCount;
	public static Download downloadState;
	public static int quality;

 	public static void clearRegions(boolean check) {
 		if (!check) {
 			downloadState = null;
 		}
 		// regionData, headerTemplate and downloadState all end up null whatever check is.
 		regionData = null;
 		headerTemplate = null;
 		downloadState = null;
	}

	/**
	 * Returns the low three bits of the flags.
	 */
	public int getSlotIndex(int check) {
		// Any check other than 7 returns the -110 sentinel without counting a read; masking with 7
		// keeps the result in 0..7 even when the byte flags is negative.
		if (check == 7) {
			readCount++;
			return 7 & flags;
		} else {
			return -110;
		}
	}

	/**
	 * Returns 1 if bit 8 of the flags is set, otherwise 0.
	 */
	public int getFlagBit(int check) {
		// The call is counted before the check, so rejected calls, which return 97, are counted
		// too.
		checkCount++;
		if (check != 8) {
			return 97;
		}
		int i = 8;
		// Tests the mask 8 (bit 3): ~a != ~b holds exactly when a != b, so the result is 1 only
		// when flags & 8 equals 8; e.g. flags 0x0C gives 1 and 0x04 gives 0.
		if (~(flags & 8) != ~i) {
			i = 0;
		} else {
			i = 1;
		}
		return i;
	}

	/**
	 * Refreshes the scene and sprite listeners.
	 */
	public static void refreshCache(int check) {
		refreshCount++;
		// The first player is refreshed on every call; the second only when check is 16322, which
		// is the value renderRegions passes.
		if (CameraY.player != null) {
			CameraY.player.refresh((byte) 94);
		}
		if (check == 16322 && AudioOutput.player != null) {
			AudioOutput.player.refresh((byte) 119);
		}
	}

	/** Advances the download connection by one step. */
	public static void pollDownload(byte check) {
		pollCount++;
		// ~step == -1 means step is 0: no download is running, so nothing is done.
		if (~DownloadJob.step == -1) {
			return;
		}
		try {
			// Timeout after more than 2000 polls without connectTicks being reset: the connection
			// is closed; if Reserved.retries is already at least 1 the job ends with response code
			// -5, otherwise the other host is tried and retries goes up by one.
			if (++Tile.connectTicks > 2000) {
				if (Downloads.connection != null) {
					Downloads.connection.close(-47);
					Downloads.connection = null;
				}
				if (Reserved.retries >= 1) {
					Status.responseCode = -5;
					DownloadJob.step = 0;
					return;
				}
				DownloadJob.step = 1;
				// Alternates hosts: secondary switches to primary, anything else to secondary.
				if (Hosts.current == HostList.secondary) {
					Hosts.current = HostDefaults.primary;
				} else {
					Hosts.current = HostList.secondary;
				}
				Tile.connectTicks = 0;
				Reserved.retries++;
			}
			// Step 1 opens the socket request and falls straight through to step 2 in the same
			// call.
			if (DownloadJob.step == 1) {
				DownloadSocket.request = Network.factory.openSocket(Hosts.current, (byte) 113,
						Config.portNumber);
				DownloadJob.step = 2;
			}
			if (~DownloadJob.step == -3) {
				// Request status 2 goes to the retry handling in the catch block; any status other
				// than 1 means still pending, so the poll returns and checks again next call.
				if (DownloadSocket.request.status == 2) {
					throw new IOException();
				}
				if (DownloadSocket.request.status != 1) {
					return;
				}
				Downloads.connection = new Connection((Socket) DownloadSocket.request.result, Network.factory);
				DownloadSocket.request = null;

				// Sends Archive.out from offset 0 up to its position as the handshake, so whatever
				// it holds when the socket opens is what goes out.
				Downloads.connection.write(0, (byte) 78, Archive.out.position, Archive.out.payload);
				// Both players are set inactive before and again after the blocking readResponse.
				if (AudioOutput.player != null) {
					AudioOutput.player.setActive(false);
				}
				if (CameraY.player != null) {
					CameraY.player.setActive(false);
				}
				int response = Downloads.connection.readResponse(55);
				if (AudioOutput.player != null) {
					AudioOutput.player.setActive(false);
				}
				if (CameraY.player != null) {
					CameraY.player.setActive(false);
				}
				// ~response != -22 means response != 21; 21 is the only reply that continues, any
				// other value ends the job with that value as the response code.
				if (~response != -22) {
					DownloadJob.step = 0;
					Status.responseCode = response;
					Downloads.connection.close(-89);
					Downloads.connection = null;
					return;
				}
				DownloadJob.step = 3;
			}
			// A check below 5 calls refreshCache(110), and since 110 is not 16322 only the first
			// player is refreshed.
			if (check < 5) {
				refreshCache(110);
			}
			int i;
			if (~DownloadJob.step == -4) {
				// ~available > -2 means available < 1: wait until data arrives before reading the
				// count.
				if (~Downloads.connection.available((byte) 102) > -2) {
					return;
				}
				int count = Downloads.connection.readResponse(114);
				// A negative count is treated as an I/O failure and handled by the retry logic.
				if (count < 0) {
					throw new IOException();
				}
				Popups.entries = new RsString[count];
				DownloadJob.step = 4;
			}
			if (DownloadJob.step == 4) {
				// Waits until all entries are buffered at 8 bytes each, e.g. 5 entries need 40
				// bytes, then reads them in one go; until then it returns and polls again.
				if (Downloads.connection.available((byte) 102) >= Popups.entries.length * 8) {
					NetBuffers.ioBuffer.position = 0;
					Downloads.connection.readFully(3, 8 * Popups.entries.length,
							0,
							NetBuffers.ioBuffer.payload);
					for (i = 0; i < Popups.entries.length; i++) {
						Popups.entries[i] = SpriteCount.readEntry(
								NetBuffers.ioBuffer.readLong(88),
								-1);
					}
					// 21 is stored as the success code, the same value the handshake accepted.
					Status.responseCode = 21;
					DownloadJob.step = 0;
					Downloads.connection.close(-25);
					Downloads.connection = null;
				}
				return;
			}
			return;
		} catch (IOException ioexception) {
			if (Downloads.connection != null) {
				Downloads.connection.close(-119);
				Downloads.connection = null;
			}
			// ~retries <= -2 means retries >= 1: after one retry an I/O failure ends the job with
			// -4, distinct from the timeout's -5.
			if (~Reserved.retries <= -2) {
				Status.responseCode = -4;
				DownloadJob.step = 0;
				return;
			}
			if (Hosts.current != HostList.secondary) {
				Hosts.current = HostList.secondary;
			} else {
				Hosts.current = HostDefaults.primary;
			}
			// Otherwise the other host is tried from step 1 with the tick counter restarted.
			DownloadJob.step = 1;
			Reserved.retries++;
			Tile.connectTicks = 0;
		}
	}

	/**
	 * Renders the region files.
	 */
	public static void renderRegions(boolean guard, boolean check) {
		renderCount++;
		byte[][] regions = MapData.mapFiles;
		int planeCount = 4;
		// regionIds must have at least as many entries as mapFiles, since both are indexed by the
		// same loop.
		int count = regions.length;
		for (int index = 0; ~index > ~count; index++) {
			// Shift distance is taken mod 32, so this is regionId >> 8: the high part times 64
			// gives x and the low byte times 64 gives z, both relative to the base; e.g. id 12850
			// is 50 << 8 | 50, so x = 3200 - baseX and z = 3200 - baseY.
			int x = ((-OffsetValue.baseX
					+ (MapIndices.regionIds[index] >> 567718824) * 64));
			int z = (((((MapIndices.regionIds[index] & 255) * 64) + -ClientOffsets.baseY)));
			byte[] data = regions[index];
			// First pass draws only regions whose file data is present.
			if (data != null) {
				refreshCache(16322);
				SceneRenderer.draw(
						z,
						data,
						x,
						guard,
						-4,
						8 * (-6 + LocSpawner.spawnCount),
						SpriteXs.tileSize * 8 - 48,
						PlaneData.planes);
			}
		}
		int index = 0;
		// Between the two passes regionData is dropped when check is true.
		if (check) {
			regionData = null;
		}
		for (; index < count; index++) {
			int z = ((64 * (0xff & MapIndices.regionIds[index]) + -ClientOffsets.baseY));
			byte[] data = regions[index];
			int x = ((64 * (MapIndices.regionIds[index] >> 1005714728) + -OffsetValue.baseX));
			// Second pass fills each of the 4 planes of a missing region with a 64 by 64 chunk,
			// but only while spawnCount is below 800.
			if (data == null && LocSpawner.spawnCount < 800) {
				refreshCache(16322);
				for (int plane = 0;
						~planeCount < ~plane;
						plane++) {
					FillRenderer.fillChunk(64, -73, 64, plane, z, x);
				}
			}
		}
	}

	/**
	 * Constructs an empty graphics descriptor
	 */
	public Graphics() {
	}

	/**
	 * Constructs this graphics descriptor from the specified buffer.
	 *
	 * @param buffer
	 *            the buffer.
	 */
	public Graphics(Buffer buffer) {
		// Fields are read in stream order, with height before width; reordering these lines
		// changes which value lands in which field.
		flags = buffer.readByte(3390);
		timestamp = buffer.readUnsignedShort(1355769544);
		height = buffer.readInt(1355769544);
		width = buffer.readInt(1355769544);
		originX = buffer.readInt(1355769544);
		originY = buffer.readInt(1355769544);
	}

}
