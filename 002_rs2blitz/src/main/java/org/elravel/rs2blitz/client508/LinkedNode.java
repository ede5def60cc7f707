/*
 * Doubly linked list node with prev, next and timestamp fields that also holds shared static
 * state: a CRC-32 table filled at class load, strings, a 5000-slot entry array and call counters.
 * clearStatics sets those shared references to null. drawMap covers four levels of 13 by 13 region
 * chunks and, for each chunk, copies tiles from a matching loaded map file or fills the chunk.
 */
package org.elravel.rs2blitz.client508;

public class LinkedNode {

  public static Actor drawArea;

  public long timestamp;

  public static ResourceLoader loader;

  public static RsString label;

  public LinkedNode prev;

  public LinkedNode next;

  public static RsString colourTag;

  public static byte flag;

  public static CacheEntry[] entries;

  public static int seed;

  // CRC-32 lookup table
  public static int[] crcTable;

  public static int checkCount;

  public static int linkCheckCount;

  public static int unlinkCount;

  public static int renderCount;

  static {
    entries = new CacheEntry[5_000];
    colourTag = StringFactory.create(43, "<col=ffffff>");
    crcTable = new int[256];
    // The loop covers i from 0 to 255 with eight bit steps per entry. The shift by -959825663 is a
    // shift by one, because Java uses only the low five bits of a shift count.
    for (int i = 0; ~i > -257; ++i) {
      int entry = i;
      for (int bit = 0; ~bit > -9; ++bit) {
        if (~(entry & 1) != -2) {
          entry >>>= 1;
        } else {
          entry = entry >>> -959825663 ^ 0xEDB88320;
        }
      }
      crcTable[i] = entry;
    }
    seed = 0;
    label = StringFactory.create(43, "Lade)3)3)3");
  }

  public static void clearStatics(final int check) {
    label = null;
    entries = null;
    crcTable = null;
    // This throws an ArithmeticException when (check + 67) / 42 is 0, that is, when check is
    // between -108 and -26, and then no later fields are cleared. With -119 the divisor is -1.
    final int guard = -117 / ((check - -67) / 42);
    drawArea = null;
    colourTag = null;
    loader = null;
  }

  public static boolean validate(
      final int key, final int check) {
    checkCount++;
    // Returns true for every check other than 1_424_444_319. For that check the shift is by 31, so
    // the result is true only when key is negative.
    if (check != 1_424_444_319) {
      return true;
    }
    if ((1 & key >> 1_424_444_319) == 0) {
      return false;
    }
    return true;
  }

  public static void drawMap(final boolean singleLevel, final byte check) {
    renderCount++;
    if (check >= -13) {
      validate(-38, -97);
    }
    final int openLevel = 4;
    final byte[][] map = MapData.mapFiles;
    for (int level = 0; openLevel > level; level++) {
      Graphics.refreshCache(16_322);
      for (int x = 0; ~x > -14; x++) {
        for (int y = 0; ~y > -14; y++) {
          final int region = TileFlags.regionChunks[level][x][y];
          boolean maprender = false;
          if (region != -1) {
            // The effective shifts here are 24, 14, 1, 3 and 8. So plane is bits 24-25, chunkX is
            // bits 14-23, rot is bits 1-2 and chunkY is bits 3-13. For example, chunkX 400 and
            // chunkY 408 give regionId 50 * 256 + 51 = 12851.
            final int plane = (0x36b78c8 & region) >> 92564152;
            if (!singleLevel || plane == 0) {
              final int chunkX = (region & 0xffda27) >> 171936078;
              final int rot = (6 & region) >> 121929409;
              final int chunkY = (region & 0x3ffe) >> 21854147;
              final int regionId = (chunkX / 8 << -1838768664) - -(chunkY / 8);
              for (int area = 0; ~area > ~MapIndices.regionIds.length; area++) {
                if (MapIndices.regionIds[area] == regionId && map[area] != null) {
                  maprender = true;
                  TileRenderer.applyTileData((chunkX & 7) * 8, false, x * 8, map[area],
                      8 * (7 & chunkY), PlaneData.planes, rot, level, singleLevel, plane, y * 8);
                  break;
                }
              }
            }
          }
          // A chunk is filled when it has no region (-1), when single-level mode meets a non-zero
          // plane, or when no loaded file matches its regionId.
          if (!maprender) {
            FillRenderer.fillChunk(8, -81, 8, level, y * 8, 8 * x);
          }
        }
      }
    }
  }

  public boolean isLinked(final int check) {
    linkCheckCount++;
    if (this.prev == null) {
      return false;
    }
    // A linked node checked with 64 or less also runs clearStatics(-119), whose divisor is -1, so
    // all of its fields are set to null.
    if (check <= 64) {
      clearStatics(-119);
    }
    return true;
  }

  public void unlink(final int check) {
    unlinkCount++;
    // Only a linked node with the matching check is removed. Its neighbours are joined and both
    // links cleared, which expects next to be set whenever prev is.
    if (this.prev != null && check == -17_554) {
      this.prev.next = this.next;
      this.next.prev = this.prev;
      this.prev = null;
      this.next = null;
    }
  }
}
