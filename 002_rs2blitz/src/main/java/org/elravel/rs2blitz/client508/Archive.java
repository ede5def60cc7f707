/*
 * Caches a set of numbered groups, each holding numbered files, and reads them by id or by name
 * hash. parseIndex must run first: it decodes a compressed index into per-group arrays indexed by
 * group id, such as file counts, file id maps, slot counts, name hashes and name lookups. Packed
 * group bytes sit in groupData. fillGroup decompresses, optionally xors, unzips and splits them
 * into groupCache rows, and the read and loaded-check methods call it, or requestGroup, when a
 * slot is empty. The static side keeps per-method call counters, shared loaders and texts, a reset
 * of static state across many classes, and a cached tile-blocking test.
 */
package org.elravel.rs2blitz.client508;

public abstract class Archive {
   public static RsString okText;
   /**
    * Group ids in the order the index lists them, built by parseIndex from running deltas.
    * allLoaded walks this list, while every other per-group array is indexed by the id itself.
    */
   public int[] groupIds;
   /**
    * Number of groups read from the index header. parseIndex rejects any value that could not give
    * each group a 4-byte id delta in the bytes that remain.
    */
   public int groupTotal;
   /**
    * Indexed by group id like the other per-group arrays. Here it is read only by the unzip error
    * message in fillGroup.
    */
   public int[] groupRevisions;
   public int[] groupFlags;
   /**
    * File count per group id, read as an int in parseIndex, and zero for ids the index does not
    * list. fillGroup uses it as the number of files to check and split, and getCompletion counts
    * only groups where it is above zero.
    */
   public int[] groupSizes;
   /**
    * Static counters like this one are bumped once per call of the matching method and zeroed by
    * resetStatics. This one counts isValidIndex calls and is zeroed only on the 10938 path.
    */
   public static int validCount;
   /**
    * Per group, the file id of each listed file in order. It is null when the file count equals
    * the highest file id plus one, and then index i is used as file id i (see getFileIds and
    * fillGroup).
    */
   public int[][] groupIndexMap;
   public static int loginCount;
   /**
    * Packed bytes of each group. fillGroup decodes from it, getSlotStatus and the loaded checks
    * test it for null, and discardAfterRead makes fillGroup drop the entry once it has been
    * decoded.
    */
   public Object[] groupData;
   public static int notifyCount;
   public static int fileOrFirstCount;
   public static int fetchCount;
   public static int prepareCount;
   /**
    * Maps a normalized name hash to a group id. It is built only when the index has names and can
    * be dropped by reset, so every by-name method needs a named index and no earlier reset with
    * clearNames.
    */
   public Textures groupNameLookup;
   public static int pendingCount;
   public static int reinitCount;
   public static int hashCount;
   /**
    * Decoded files per group, each row sized by groupCounts and indexed by file id. A row is
    * created on the first fillGroup and released by clearEntry, by clearCache or, under keepRaw,
    * after a read.
    */
   public Object[][] groupCache;
   public static RsString highlightText;
   public static int countQueryCount;
   public static int listenerCount;
   public static int sizeCount;
   /**
    * Slot count per group: the highest file id plus one, so a group with ids 0, 2 and 5 gets 6.
    * Zero marks an id the index does not list, which inRange rejects. The array's length is the
    * highest group id plus one.
    */
   public int[] groupCounts;
   public static int flushCount;
   public static long lastTime;
   public static int clearCount;
   /**
    * When true, fillGroup frees the packed group bytes after a successful unzip, so the group can
    * be decoded again only if groupData is refilled. parseIndex also sets it for any check other
    * than -25529.
    */
   public boolean discardAfterRead;
   public static int lengthCount;
   public static int creationCount;
   public static int decodeCount;
   public static int dispatchCount;
   /**
    * Per group, file name hashes by file id, with -1 for unnamed slots. clearKeys with a check of
    * 84 or less, or reset, can drop the whole array.
    */
   public int[][] fileNameHashes;
   /**
    * Per-group name lookups built from fileNameHashes. readByNames and hasNamedFile go through
    * them after they have found the group.
    */
   public Textures[] fileNameLookups;
   public static int hasCount;
   public static int outerReadCount;
   public static int packCount;
   /**
    * Nulled by clearAll whatever the check, while spareLoader is nulled only for a check of 39 or
    * more.
    */
   public static ResourceLoader loader;
   /**
    * Name hash per group id, with -1 for ids the index does not list. It is the source from which
    * groupNameLookup is built.
    */
   public int[] groupHashes;
   public static ResourceLoader spareLoader;
   public static int sizeQueryCount;
   public static int readCount;
   /**
    * Zero after class initialisation, and set to 56 by getFileIds when mark is true.
    */
   public static int tickCount;
   public static int byteReadCount;
   /**
    * Checksum of the raw, still-compressed bytes passed to parseIndex, computed before unzip. It
    * appears in fillGroup's error message.
    */
   public int checksum;
   public static int checkCount;
   public static int inRangeCount;
   public static int resetCount;
   public static int fileLoadedCount;
   public static int namedFileCount;
   public static int frameCount;
   public static int parseCount;
   public static int loadCount;
   public static int validateCount;
   public static int pairCount;
   public static int exitCount;
   public static int lookupCount;
   /**
    * When true, fillGroup stores the split bytes as they are instead of passing them through
    * ResourceUnpacker, and readFileWithIds empties each slot once it has been read.
    */
   public boolean keepRaw;
   /**
    * Built with 5000 in the static block. clearAll with a check of 39 or more sets it to null,
    * while resetStatics with 10938 writes a field on it, so that reset must come before such a
    * clearAll.
    */
   public static LruCache lruCache;
   public static PacketBuffer out = new PacketBuffer();
   public static ResourceLoader sound;
   public static ResourceLoader music;
   public static ResourceLoader cursorArchive;

   static {
      // Runs at class load, so lruCache and the two texts exist before any method runs. clearAll
      // can null them later, and nothing shown creates them again.
      lruCache = new LruCache(5000);
      okText = StringFactory.create(43, "Okay");
      tickCount = 0;
      highlightText = StringFactory.create(43, "<col=00ffff>");
   }

   /**
    * Builds one EntityImpl per index below Buffer.entityCount from parallel static arrays read at
    * that same index. All entities share ImageHeader.maxWidth, ImageSize.maxHeight and
    * ImagePalette.palette, so every indexed array must hold at least entityCount entries.
    */
   public static Entity[] createEntities(int check) {
      ++creationCount;
      Entity[] entities = new Entity[Buffer.entityCount];

      for(int index = 0; Buffer.entityCount > index; ++index) {
         entities[index] = new EntityImpl(ImageHeader.maxWidth, ImageSize.maxHeight, ImageOffsets.offsetsX[index], Context.offsetsY[index], ImageWidths.widths[index], ImageHeights.heights[index], CacheEntry.pixels[index], ImagePalette.palette);
      }

      // ImageBuffers.clear runs once, after every entity has been built. Any check other than
      // 32568 then also calls setInstances with null and -128, which sets ArchiveRegistry.current
      // to null and skips the -72 branch.
      ImageBuffers.clear((byte)-93);
      if(check != 32568) {
         setInstances(null, (byte)-128, null);
      }

      return entities;
   }

   /**
    * Prints the launch argument list and ends the process with status 1.
    */
   public static void exitWithUsage(int check) {
      // 54 % ((check - 65) / 36) runs before the print. A check from 30 to 100 makes the divisor
      // zero and throws ArithmeticException, while 101 gives 36 / 36 = 1 and passes.
      int test = 54 % ((check - 65) / 36);
      
      System.out
            .println("Usage: worldid, <live/office/local>, <live/rc/wip>, <software/hardware>, <free/members>, <english/german>, <game0/game1>, <serverip>, <serverport> [safemode]");
      ++exitCount;
      System.exit(1);
   }

   /**
    * Passes 113 to clearKeys, which is above its limit of 84, so fileNameHashes is kept.
    */
   public void loadByName(RsString name, int check) {
      RsString normalized = name.normalized((byte)-109);
      ++loadCount;
      // The divisor (68 - check) / 42 is zero for checks 27 to 109, which throws
      // ArithmeticException. A check of 0 gives 68 / 42 = 1.
      int test = 58 / ((68 - check) / 42);
      // The lookup result is passed on without a range check, so a name that is not found reaches
      // clearKeys as -1.
      this.clearKeys(this.groupNameLookup.lookup(normalized.hash(5745), -1), (byte)113);
   }

   /**
    * In this class it only bumps dispatchCount, for a check below -103, and leaves groupData as it
    * is. isLoaded, hasFile, allLoaded, getFile and readFileWithIds still test the group again
    * right after calling it.
    */
   public void requestGroup(byte check, int groupId) {
      if(check < -103) {
         ++dispatchCount;
      }

   }

   /**
    * Returns 100 or 0 so that getCompletion can sum percentages directly. A group out of range,
    * including id -1 from a failed name lookup, counts as 0.
    */
   public int getSlotStatus(int minId, int groupId) {
      ++byteReadCount;
      if(!this.inRange(groupId, minId)) {
         return 0;
      } else {
         return this.groupData[groupId] != null?100:0;
      }
   }

   /**
    * Tests the packed bytes, not the decoded slots. If they are missing it calls requestGroup and
    * tests again.
    */
   public boolean isLoaded(byte check, int groupId) {
      ++countQueryCount;
      if(!this.inRange(groupId, 0)) {
         return false;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.requestGroup((byte)-107, groupId);
         if(this.groupData[groupId] != null) {
            return true;
         } else {
            // Reached only when the group is still missing, where (-74 - check) / 40 must be
            // nonzero. isNamedLoaded's -122 gives 48 / 40 = 1.
            int test = 105 / ((-74 - check) / 40);
            return false;
         }
      }
   }

   /**
    * A check of 84 or less drops all file name hashes; fileNameLookups is kept.
    */
   public void clearKeys(int groupId, byte check) {
      ++notifyCount;
      if(check <= 84) {
         this.fileNameHashes = null;
      }

   }

   /**
    * Returns the group id for a name, or -1 when the lookup misses or the id fails inRange.
    */
   public int lookupId(RsString name, byte check) {
      RsString normalized = name.normalized((byte)104);
      ++prepareCount;
      // A check of -81 or more first sets groupTotal to -45. parseIndex assigns groupTotal afresh,
      // and allLoaded counts with groupIds.length instead.
      if(check >= -81) {
         this.groupTotal = -45;
      }

      int groupId = this.groupNameLookup.lookup(normalized.hash(5745), -1);
      if(!this.inRange(groupId, 0)) {
         return -1;
      } else {
         return groupId;
      }
   }

   /**
    * Decodes one group's packed bytes into its groupCache row. It returns true when the row is
    * already complete or has just been filled, and false when the group is out of range or has no
    * packed bytes. getFile and readFileWithIds call it before and after requestGroup.
    */
   public boolean fillGroup(int check, int[] keys, int groupId) {
      ++decodeCount;
      if(!this.inRange(groupId, 0)) {
         return false;
      } else if(this.groupData[groupId] == null) {
         return false;
      } else {
         int[] fileIds = this.groupIndexMap[groupId];
         int complete = 1;
         int fileCount = this.groupSizes[groupId];
         // The row is sized by groupCounts, the highest file id plus one, rather than by the file
         // count, so file ids index it directly.
         if(this.groupCache[groupId] == null) {
            this.groupCache[groupId] = new Object[this.groupCounts[groupId]];
         }

         Object[] entries = this.groupCache[groupId];

         int slot;
         // ~index > ~fileCount means index < fileCount. The loop stops at the first empty slot,
         // and if every listed slot is filled the group counts as decoded and nothing is unzipped.
         for(int index = 0; ~index > ~fileCount; ++index) {
            if(fileIds == null) {
               slot = index;
            } else {
               slot = fileIds[index];
            }

            if(entries[slot] == null) {
               complete = 0;
               break;
            }
         }

         if(complete != 0) {
            return true;
         } else {
            // Reached only when decoding is needed, so (check - 9) / 44 must be nonzero. The
            // callers' values meet this: 82 gives 73 / 44 = 1, 69 gives 60 / 44 = 1, and getFile's
            // 14281 - 14355 = -74 gives -83 / 44 = -1.
            int test = -124 % ((check - 9) / 44);
            byte[] compressed;
            // ~k != -1 means k != 0, so the keys are applied only when at least one of the four is
            // non-zero. A null or all-zero key array takes the plain path.
            if(keys != null && (~keys[0] != -1 || ~keys[1] != -1 || ~keys[2] != -1 || ~keys[3] != -1)) {
               compressed = Decompressor.decompress(true, (byte)-4, this.groupData[groupId]);
               Buffer keyBuffer = new Buffer(compressed);
               // The xor runs on a Buffer wrapping the decompressed bytes, from position 5 to the
               // end of the payload.
               keyBuffer.applyXor(keys, 5, keyBuffer.payload.length, (byte)102);
            } else {
               compressed = Decompressor.decompress(false, (byte)-4, this.groupData[groupId]);
            }

            byte[] data;
            try {
               data = RsString.unzip(compressed, true);
            } catch (RuntimeException ex) {
               throw RuntimeErrors.wrap(ex, "T3 - " + (keys != null) + "," + groupId + "," + compressed.length + "," + TileData.computeChecksum(compressed.length, -1, compressed) + "," + TileData.computeChecksum(compressed.length - 2, -1, compressed) + "," + this.groupRevisions[groupId] + "," + this.checksum);
            }

            // Only reached after a successful unzip, so a failed decode keeps the packed bytes for
            // another try.
            if(this.discardAfterRead) {
               this.groupData[groupId] = null;
            }

            // ~fileCount < -2 holds exactly when fileCount > 1. A group with one file takes the
            // single-file branch below.
            if(~fileCount < -2) {
               // Multi-file group: the last byte holds the chunk count, preceded by a table of size deltas.
               int length = data.length;
               --length;
               int chunkCount = data[length] & 255;
               Buffer buffer = new Buffer(data);
               // Each table entry is counted as 4 bytes per file per chunk. Example: 100 bytes
               // give length 99, and with 2 chunks and 3 files the table starts at 99 - 24 = 75,
               // leaving bytes 0 to 74 for file data.
               int tableOffset = length - chunkCount * (fileCount * 4);
               if(tableOffset < 0) {
                  throw new RuntimeException("Invalid chunk table: " + groupId);
               }

               buffer.position = tableOffset;
               int[] sizes = new int[fileCount];

               int chunk;
               // The first pass sums each file's total size. Within a chunk each value is a delta
               // on the previous file's size in that chunk, so deltas 10, 5 and -3 give chunk
               // sizes 10, 15 and 12.
               for(chunk = 0; chunkCount > chunk; ++chunk) {
                  int size = 0;

                  for(int file = 0; ~fileCount < ~file; ++file) {
                     size += buffer.readSmart();
                     sizes[file] += size;
                  }
               }

               int total = 0;

               for(int file = 0; ~file > ~fileCount; ++file) {
                  // Each size must be non-negative and fit in what is left of the data area before
                  // the table. The sizes together therefore never exceed tableOffset, and the copy
                  // pass stays inside data.
                  if(sizes[file] < 0 || sizes[file] > tableOffset - total) {
                     throw new RuntimeException("Invalid file size: " + groupId);
                  }

                  total += sizes[file];
               }

               byte[][] files = new byte[fileCount][];

               // sizes is reset to zero here and reused as each file's write position in the copy
               // pass.
               for(int file = 0; ~file > ~fileCount; ++file) {
                  files[file] = new byte[sizes[file]];
                  sizes[file] = 0;
               }

               int offset = 0;
               // Rewinds to the table to read the same deltas again. Data is laid out chunk by
               // chunk and, within a chunk, file by file, so offset walks data in that order while
               // each file's bytes are appended at its own position.
               buffer.position = tableOffset;

               for(chunk = 0; ~chunkCount < ~chunk; ++chunk) {
                  int chunkSize = 0;

                  for(int file = 0; file < fileCount; ++file) {
                     chunkSize += buffer.readSmart();
                     // Each call gets data, the running read offset, the file's array, its current
                     // fill and the chunk size just rebuilt from the deltas.
                     BitUtil.copy(data, offset, files[file], sizes[file], chunkSize);
                     offset += chunkSize;
                     sizes[file] += chunkSize;
                  }
               }

               // Files are stored by file id, taken from groupIndexMap when it is present and from
               // the position otherwise.
               for(int file = 0; ~file > ~fileCount; ++file) {
                  if(fileIds != null) {
                     slot = fileIds[file];
                  } else {
                     slot = file;
                  }

                  if(!this.keepRaw) {
                     entries[slot] = ResourceUnpacker.unpack(false, (byte)-2, files[file]);
                  } else {
                     entries[slot] = files[file];
                  }
               }
            } else {
               // A single-file group stores the whole unzipped buffer in one slot: the first
               // listed file id, or 0.
               if(fileIds != null) {
                  slot = fileIds[0];
               } else {
                  slot = 0;
               }

               if(!this.keepRaw) {
                  entries[slot] = ResourceUnpacker.unpack(false, (byte)-128, data);
               } else {
                  entries[slot] = data;
               }
            }

            return true;
         }
      }
   }

   /**
    * For a check of 0 it returns the length of groupCounts, which is the highest group id plus one
    * rather than the number of listed groups. Any other check returns -124.
    */
   public int getGroupCount(int check) {
      ++lengthCount;
      return check != 0?-124:this.groupCounts.length;
   }

   /**
    * Reads a file without keys through readFileWithIds. A non-zero check sets groupCounts to null
    * first, and after that every range check throws NullPointerException. getFileOrFirst passes
    * its minId here as the check, so a non-zero minId there has the same effect.
    */
   public byte[] readEntry(int fileId, int check, int groupId) {
      if(check != 0) {
         this.groupCounts = null;
      }

      ++frameCount;
      return this.readFileWithIds(null, groupId, fileId, (byte)-91);
   }

   /**
    * Only a check of -18982 returns a buffer: a fresh RsString with a new byte array of the given
    * size and position 0. Any other check returns null, and a negative size throws
    * NegativeArraySizeException.
    */
   public static RsString newBuffer(int check, int size) {
      ++packCount;
      RsString buffer = new RsString();
      if(check != -18982) {
         return null;
      } else {
         buffer.data = new byte[size];
         buffer.position = 0;
         return buffer;
      }
   }

   /**
    * True when groupId is at least 0 and below groupCounts.length, and fileId is at least 0 and
    * below that group's slot count. ~groupId <= -1 means groupId >= 0. (9 - check) / 43 must be
    * nonzero: 115 gives -2, -81 gives 2 and 67 gives -1.
    */
   public boolean isValidIndex(byte check, int groupId, int fileId) {
      ++validCount;
      int test = -92 / ((9 - check) / 43);
      if(~groupId <= -1 && fileId >= 0 && this.groupCounts.length > groupId && ~fileId > ~this.groupCounts[groupId]) {
         return true;
      } else {
         // With DebugFlags.a set, a bad pair throws IllegalArgumentException naming both ids
         // instead of returning false. inRange behaves the same way.
         if(DebugFlags.a) {
            throw new IllegalArgumentException(String.valueOf(groupId) + "," + fileId);
         } else {
            return false;
         }
      }
   }

   /**
    * Drops only the decoded row and leaves groupData, so a later read decodes the group again. If
    * discardAfterRead has already freed the packed bytes, fillGroup returns false until groupData
    * is refilled.
    */
   public void clearEntry(int groupId, int minId) {
      ++clearCount;
      if(this.inRange(groupId, minId)) {
         this.groupCache[groupId] = null;
      }

   }

   /**
    * clearNames drops the group name data whatever the check. The file name data is dropped only
    * when check is 113 and clearFileNames is set. After clearNames, every by-name method fails
    * with NullPointerException on groupNameLookup.
    */
   public void reset(boolean clearNames, byte check, boolean clearFileNames) {
      if(clearNames) {
         this.groupHashes = null;
         this.groupNameLookup = null;
      }

      if(check == 113) {
         if(clearFileNames) {
            this.fileNameHashes = null;
            this.fileNameLookups = null;
         }

         ++reinitCount;
      }

   }

   /**
    * Returns a file from a group decoded without keys. If neither the slot nor a fillGroup attempt
    * yields it, requestGroup runs and fillGroup is tried once more. Null means the ids are invalid
    * or the group still has no packed bytes. Unlike readFileWithIds, it leaves keepRaw slots in
    * place.
    */
   public byte[] getFile(int fileId, int check, int groupId) {
      // Any check other than 14281 also calls getFileIds with group -94, which fails inRange and
      // returns null, or throws under DebugFlags.a.
      if(check != 14281) {
         this.getFileIds(false, -94);
      }

      ++readCount;
      if(!this.isValidIndex((byte)115, groupId, fileId)) {
         return null;
      } else if((this.groupCache[groupId] == null || this.groupCache[groupId][fileId] == null) && !this.fillGroup(check - 14355, null, groupId)) {
         this.requestGroup((byte)-124, groupId);
         return !this.fillGroup(check - 14194, null, groupId)?null:Decompressor.decompress(false, (byte)-4, this.groupCache[groupId][fileId]);
      } else {
         return Decompressor.decompress(false, (byte)-4, this.groupCache[groupId][fileId]);
      }
   }

   /**
    * True when the decoded file is present. Otherwise a check of -92 or more returns false at
    * once. A lower check, such as the -116, -123 and -126 the callers here pass, answers from the
    * packed bytes and calls requestGroup once when they are missing.
    */
   public boolean hasFile(int groupId, int fileId, byte check) {
      ++hasCount;
      if(!this.isValidIndex((byte)-81, groupId, fileId)) {
         return false;
      } else if(this.groupCache[groupId] != null && this.groupCache[groupId][fileId] != null) {
         return true;
      } else if(check >= -92) {
         return false;
      } else if(this.groupData[groupId] != null) {
         return true;
      } else {
         this.requestGroup((byte)-107, groupId);
         return this.groupData[groupId] != null;
      }
   }

   /**
    * Returns the stored file id list, or, when parseIndex dropped it, a new array 0, 1, ..., n - 1
    * built on each call. It returns null for a group out of range. The stored array is returned
    * itself, so a caller's writes reach groupIndexMap.
    */
   public int[] getFileIds(boolean mark, int groupId) {
      ++sizeCount;
      if(mark) {
         tickCount = 56;
      }

      if(!this.inRange(groupId, 0)) {
         return null;
      } else {
         int[] fileIds = this.groupIndexMap[groupId];
         if(fileIds == null) {
            fileIds = new int[this.groupSizes[groupId]];

            for(int index = 0; ~index > ~fileIds.length; ++index) {
               fileIds[index] = index;
            }
         }

         return fileIds;
      }
   }

   /**
    * Accepts a groupId from minId up to groupCounts.length - 1 whose slot count is not zero
    * (~count != -1 means count != 0), so ids the index does not list fail. A negative minId lets a
    * negative groupId reach groupCounts[groupId] and throw ArrayIndexOutOfBoundsException.
    */
   public boolean inRange(int groupId, int minId) {
      ++inRangeCount;
      if(groupId >= minId && this.groupCounts.length > groupId && ~this.groupCounts[groupId] != -1) {
         return true;
      } else {
         if(DebugFlags.a) {
            throw new IllegalArgumentException(Integer.toString(groupId));
         } else {
            return false;
         }
      }
   }

   /**
    * ~id > -1 means id < 0, so a missing name gives false. A found name gives true only when check
    * is below -88, and the id is not range-checked.
    */
   public boolean hasName(byte check, RsString name) {
      ++checkCount;
      RsString normalized = name.normalized((byte)95);
      return ~this.groupNameLookup.lookup(normalized.hash(5745), -1) > -1?false:check < -88;
   }

   /**
    * Always sets ArchiveRegistry.current. Only a check of -72 also stores source in
    * AnimFrameSet.lastSource and counts the call, so createEntities' -128 only clears current.
    */
   public static void setInstances(Archive source, byte check, Archive current) {
      try {
         ArchiveRegistry.current = current;
         if(check == -72) {
            AnimFrameSet.lastSource = source;
            ++listenerCount;
         }

      } catch (RuntimeException ex) {
         // The wrapped message records only whether each archive is null, plus the check.
         throw RuntimeErrors.wrap(ex, "cj.O(" + (source != null?"{...}":"null") + ',' + check + ',' + (current != null?"{...}":"null") + ')');
      }
   }

   /**
    * Fills every per-group table from a compressed index. After the header the sections come in a
    * fixed order: group id deltas, optional name hashes, revisions, the values kept in groupFlags,
    * file counts, file id deltas per group and optional file name hashes. Each loop walks the
    * groups in groupIds order, so the reads must stay in this order.
    */
   public void parseIndex(byte[] data, int check) {
      // The checksum covers the bytes as passed in, before unzip.
      this.checksum = TileData.computeChecksum(data.length, -1, data);
      ++parseCount;
      Buffer buffer = new Buffer(RsString.unzip(data, true));
      // With the expected check of -25529 the argument is -6677, the same as the next read's. Any
      // other check also turns on discardAfterRead further down.
      int protocol = buffer.readUnsignedByte(check + 18852);
      if(protocol != 5 && protocol != 6) {
         throw new RuntimeException("Incorrect JS5 protocol number: " + protocol);
      } else {
         // ~protocol <= -7 means protocol >= 6, so only protocol 6 carries this extra value, which
         // is read and skipped.
         if(~protocol <= -7) {
            buffer.readSmart();
         }

         int named = buffer.readUnsignedByte(-6677);
         this.groupTotal = buffer.readInt(1355769544);
         // Each group needs at least a 4-byte id delta, so with 40 bytes left at most 10 groups
         // pass. A negative or larger count is rejected before any array is sized from it.
         if(this.groupTotal < 0 || this.groupTotal > (buffer.payload.length - buffer.position) / 4) {
            throw new RuntimeException("Invalid group count: " + this.groupTotal);
         }

         this.groupIds = new int[this.groupTotal];
         int lastId = 0;
         int maxId = -1;
         if(check != -25529) {
            this.discardAfterRead = true;
         }

         // Group ids are stored as deltas from the previous id.
         int index;
         for(index = 0; this.groupTotal > index; ++index) {
            lastId += buffer.readInt(1355769544);
            // A negative running id, from a negative delta or int overflow, is rejected because
            // the ids index the arrays below.
            if(lastId < 0) {
               throw new RuntimeException("Invalid group id: " + lastId);
            }

            this.groupIds[index] = lastId;
            // ~maxId > ~id means maxId < id, so this tracks the highest group id.
            if(~maxId > ~this.groupIds[index]) {
               maxId = this.groupIds[index];
            }
         }

         // The per-group arrays are sized highest id plus one (maxId - -1 is the same) and indexed
         // by id, and ids not in the index keep 0 or null. With no groups, maxId stays -1 and
         // every array has length 0.
         this.groupRevisions = new int[1 + maxId];
         this.groupFlags = new int[maxId + 1];
         this.groupSizes = new int[1 + maxId];
         this.groupIndexMap = new int[maxId + 1][];
         this.groupData = new Object[1 + maxId];
         this.groupCache = new Object[maxId + 1][];
         this.groupCounts = new int[maxId - -1];
         if(named != 0) {
            this.groupHashes = new int[maxId + 1];

            // Slots default to -1, so ids the index does not list have no name hash.
            for(index = 0; 1 + maxId > index; ++index) {
               this.groupHashes[index] = -1;
            }

            for(index = 0; index < this.groupTotal; ++index) {
               this.groupHashes[this.groupIds[index]] = buffer.readSmart();
            }

            this.groupNameLookup = new Textures(this.groupHashes);
         }

         for(index = 0; ~index > ~this.groupTotal; ++index) {
            this.groupRevisions[this.groupIds[index]] = buffer.readSmart();
         }

         for(index = 0; ~this.groupTotal < ~index; ++index) {
            this.groupFlags[this.groupIds[index]] = buffer.readSmart();
         }

         for(index = 0; ~index > ~this.groupTotal; ++index) {
            this.groupSizes[this.groupIds[index]] = buffer.readInt(1355769544);
         }

         int fileCount;
         int file;
         for(index = 0; ~this.groupTotal < ~index; ++index) {
            int lastFileId = 0;
            int groupId = this.groupIds[index];
            fileCount = this.groupSizes[groupId];
            // Same bound as for the group count: each file needs at least a 4-byte id delta in
            // what is left.
            if(fileCount < 0 || fileCount > (buffer.payload.length - buffer.position) / 4) {
               throw new RuntimeException("Invalid file count: " + fileCount);
            }

            this.groupIndexMap[groupId] = new int[fileCount];
            int maxFileId = -1;

            for(file = 0; ~fileCount < ~file; ++file) {
               int[] fileIds = this.groupIndexMap[groupId];
               int fileId = lastFileId + buffer.readInt(1355769544);
               if(fileId < 0) {
                  throw new RuntimeException("Invalid file id: " + fileId);
               }

               lastFileId = fileId;
               fileIds[file] = fileId;
               if(fileId > maxFileId) {
                  maxFileId = fileId;
               }
            }

            // Example: file ids 0, 2 and 5 give 6 slots and keep the map. Ids 0, 1 and 2 give 3
            // slots, equal to the count, so the map is set to null and file index i is used as
            // file id i.
            this.groupCounts[groupId] = 1 + maxFileId;
            if(~fileCount == ~(maxFileId + 1)) {
               this.groupIndexMap[groupId] = null;
            }
         }

         if(named != 0) {
            this.fileNameLookups = new Textures[maxId - -1];
            this.fileNameHashes = new int[maxId + 1][];

            for(index = 0; ~this.groupTotal < ~index; ++index) {
               int groupId = this.groupIds[index];
               fileCount = this.groupSizes[groupId];
               // Each group's hash array is sized by its slot count, with -1 for ids that have no
               // file, and filled by file id through groupIndexMap when one was kept.
               this.fileNameHashes[groupId] = new int[this.groupCounts[groupId]];

               for(file = 0; ~file > ~this.groupCounts[groupId]; ++file) {
                  this.fileNameHashes[groupId][file] = -1;
               }

               for(file = 0; file < fileCount; ++file) {
                  int fileId;
                  if(this.groupIndexMap[groupId] == null) {
                     fileId = file;
                  } else {
                     fileId = this.groupIndexMap[groupId][file];
                  }

                  this.fileNameHashes[groupId][fileId] = buffer.readSmart();
               }

               this.fileNameLookups[groupId] = new Textures(this.fileNameHashes[groupId]);
            }

         }
      }
   }

   /**
    * Validates both ids, decodes the group with the given keys when the slot is empty, retries
    * once after requestGroup, and returns the slot passed through Decompressor.decompress. With
    * keepRaw the slot is emptied after reading, and the whole row too when the group has one slot,
    * so a second read of the same file decodes the group again.
    */
   public byte[] readFileWithIds(int[] keys, int groupId, int fileId, byte check) {
      ++outerReadCount;
      // (check - 39) / 50 must be nonzero, so checks from -10 to 88 throw ArithmeticException.
      // readEntry's -91 gives -130 / 50 = -2.
      int test = -126 / ((check - 39) / 50);
      if(!this.isValidIndex((byte)67, groupId, fileId)) {
         return null;
      } else if((this.groupCache[groupId] == null || this.groupCache[groupId][fileId] == null) && !this.fillGroup(82, keys, groupId)) {
         this.requestGroup((byte)-110, groupId);
         if(!this.fillGroup(69, keys, groupId)) {
            return null;
         } else {
            byte[] loaded = Decompressor.decompress(false, (byte)-4, this.groupCache[groupId][fileId]);
            if(this.keepRaw) {
               this.groupCache[groupId][fileId] = null;
               if(this.groupCounts[groupId] == 1) {
                  this.groupCache[groupId] = null;
               }
            }

            return loaded;
         }
      } else {
         byte[] cached = Decompressor.decompress(false, (byte)-4, this.groupCache[groupId][fileId]);
         if(this.keepRaw) {
            this.groupCache[groupId][fileId] = null;
            if(this.groupCounts[groupId] == 1) {
               this.groupCache[groupId] = null;
            }
         }

         return cached;
      }
   }

   /**
    * Finds the group, then the file within it, by normalized name hashes, and reads through
    * readEntry. A check of 65 or less returns null after the group range check. A file name that
    * is not found gives id -1, which isValidIndex rejects, so the result is null.
    */
   public byte[] readByNames(RsString groupName, RsString fileName, byte check) {
      try {
         groupName = groupName.normalized((byte)67);
         fileName = fileName.normalized((byte)75);
         int groupId = this.groupNameLookup.lookup(groupName.hash(5745), -1);
         ++fetchCount;
         if(!this.inRange(groupId, 0)) {
            return null;
         } else if(check <= 65) {
            return null;
         } else {
            // If reset has dropped fileNameLookups while the group names remain, this throws
            // NullPointerException, which is wrapped like any other RuntimeException.
            int fileId = this.fileNameLookups[groupId].lookup(fileName.hash(5745), -1);
            return this.readEntry(fileId, 0, groupId);
         }
      } catch (RuntimeException ex) {
         throw RuntimeErrors.wrap(ex, "cj.H(" + (groupName != null?"{...}":"null") + ',' + (fileName != null?"{...}":"null") + ',' + check + ')');
      }
   }

   /**
    * Percentage of groups from start onward whose packed bytes are present, counting only groups
    * with at least one file. Example: four such groups with three present give loaded 300 and
    * total 400, so 100 * 300 / 400 = 75. The division rounds down, so 2 of 3 gives 66. With no
    * counted groups it returns 100.
    */
   public int getCompletion(int start) {
      ++hashCount;
      int total = 0;
      int loaded = 0;

      for(int groupId = start; ~groupId > ~this.groupData.length; ++groupId) {
         if(this.groupSizes[groupId] > 0) {
            loaded += this.getSlotStatus(start, groupId);
            total += 100;
         }
      }

      if(total == 0) {
         return 100;
      } else {
         return 100 * loaded / total;
      }
   }

   /**
    * Only check -62 does the scan; any other value returns true at once. Groups still missing
    * after requestGroup make the result false.
    */
   public boolean allLoaded(byte check) {
      ++validateCount;
      if(check != -62) {
         return true;
      } else {
         boolean loaded = true;

         // The loop does not stop at the first missing group, so requestGroup is called for every
         // missing one in a single pass.
         for(int index = 0; ~index > ~this.groupIds.length; ++index) {
            int groupId = this.groupIds[index];
            if(this.groupData[groupId] == null) {
               this.requestGroup((byte)-109, groupId);
               if(this.groupData[groupId] == null) {
                  loaded = false;
               }
            }
         }

         return loaded;
      }
   }

   public boolean isNamedLoaded(int check, RsString name) {
      // Any non-zero check first calls inRange(11, -69) for its side effects only: the counter, or
      // an exception under DebugFlags.a when 11 is out of range.
      if(check != 0) {
         this.inRange(11, -69);
      }

      RsString normalized = name.normalized((byte)-82);
      ++loginCount;
      // A name that is not found gives -1, and isLoaded's range check turns that into false.
      return this.isLoaded((byte)-122, this.groupNameLookup.lookup(normalized.hash(5745), -1));
   }

   /**
    * Returns the slot count, the highest file id plus one, which exceeds the number of files when
    * the ids have gaps. It returns 0 for a group out of range.
    */
   public int getSize(int groupId, int minId) {
      ++sizeQueryCount;
      if(!this.inRange(groupId, minId)) {
         return 0;
      } else {
         return this.groupCounts[groupId];
      }
   }

   /**
    * Nulls the static texts and loader, and a check of 39 or more also nulls spareLoader and
    * lruCache. The texts are created only in the static block, so they stay null afterwards.
    */
   public static void clearAll(int check) {
      highlightText = null;
      loader = null;
      okText = null;
      if(check >= 39) {
         spareLoader = null;
         lruCache = null;
      }

   }

   public void clearCache(int start) {
      // ~length < ~groupId means groupId < length. Decoded rows from start to the end are released
      // and the packed bytes are kept, as in clearEntry. A negative start throws
      // ArrayIndexOutOfBoundsException on the first write.
      for(int groupId = start; ~this.groupCache.length < ~groupId; ++groupId) {
         this.groupCache[groupId] = null;
      }

      ++flushCount;
   }

   // Resets the client's static state before a new session.
   public static void resetStatics(int check) {
      // This first part runs for every check. It zeroes counters across many classes, among them
      // this class's hashCount, flushCount, readCount, loginCount, pairCount, decodeCount,
      // lengthCount and sizeCount.
      FrameClock.e = 0L;
      Connections.active.bytesRead = 0;
      MapCache.f = true;
      AudioState.f = 0;
      ++resetCount;
      WidgetNode.l = 0;
      client.value2368 = 0;
      LoginState.g = 0;
      SceneState.a = 0;
      ResourceLoader.h = 0;
      hashCount = 0;
      ResourceLoader.A = 0;
      NetworkState.p = 0;
      ItemState.l = 0;
      RsString.t = 0;
      Context.ae = 0;
      NodeList.b_2 = 0;
      TileData.P = 0;
      Config.o = 0;
      SceneEntity.s = 0;
      RsString.B = 0;
      CollisionCheck.f = 0;
      VersionState.e = 0;
      ClientConfigState.k = 0;
      DataState.d = 0;
      AnimFrameSet.b_2 = 0;
      ChatState.i = 0;
      ArchiveState.b = 0;
      ScreenState.d = 0;
      AppletState.value37 = 0;
      ViewState.l = 0;
      ViewState.f = 0;
      AppletState.value15 = 0;
      ActionState.k = 0;
      LruCache.m = 0;
      AccountState.e = 0;
      Config.j = 0;
      ModelState.j = 0;
      ArchiveState.d = 0;
      RenderState.F_2 = 0;
      TileData.S_2 = 0;
      UiState.i = 0;
      WorldState.e = 0;
      AnimFrameSet.p_2 = 0;
      Buffer.G = 0;
      ShapeData.o = 0;
      RsString.d = 0;
      QueueState.h = 0;
      VarState.r = 0;
      ZoneState.m = 0;
      DataState.a_3 = 0;
      NpcState.h = 0;
      FrameClock.c = 0;
      AreaState.b = 0;
      WidgetNode.c = 0;
      Context.Y = 0;
      CollisionCheck.v_2 = 0;
      ViewState.g = 0;
      KeyState.z_2 = 0;
      AppletState.value29 = 0;
      ItemState.x = 0;
      VertexState.p = 0;
      WorldState.n = 0;
      Decompressor.b = 0;
      ClientException.value2245 = 0;
      PlayerState.O = 0;
      InputState.y = 0;
      CameraState.a = 0;
      ResourceLoader.b = 0;
      RsString.u = 0;
      WidgetNode.S = 0;
      HudState.s = 0;
      BankState.c = 0;
      SoundState.c_2 = 0;
      ZoneState.j = 0;
      MouseState.i = 0;
      DisplayState.af = 0;
      RenderState.x_2 = 0;
      ClanState.z = 0;
      ActorState.n = 0;
      SpriteState.b = 0;
      KeyState.L = 0;
      LightState.b_2 = 0;
      CombatState.r = 0;
      TerrainState.r = 0;
      CanvasState.A = 0;
      LevelState.c = 0;
      SoundState.d = 0;
      DrawQueue.n = 0;
      ChunkState.T_2 = 0;
      RenderState.k = 0;
      ObjectState.c = 0;
      BoxState.c = 0;
      AbilityState.m = 0;
      SpriteState.n = 0;
      ArrowState.n_2 = 0;
      DialogState.o = 0;
      SkillState.i = 0;
      DecoderState.w_2 = 0;
      PlayerState.G = 0;
      QuestState.A = 0;
      ChunkState.aa_2 = 0;
      ProjectileState.a = 0;
      ScriptState.g = 0;
      BoxState.f = 0;
      DefinitionState.d = 0;
      AppletState.value35 = 0;
      FontState.b = 0;
      StringFactory.l = 0;
      MapLevel.e = 0;
      AssetState.c = 0;
      client.value2377 = 0;
      QueueState.l = 0;
      EffectState.c = 0;
      AppletState.value30 = 0;
      CacheState.T = 0;
      OverlayState.A = 0;
      ZoneState.o = 0;
      AppletState.value24 = 0;
      TileData.O = 0;
      DepthState.a_3 = 0;
      Scene.bw = 0;
      RsString.ag = 0;
      AnimFrameSet.h_2 = 0;
      Textures.i = 0;
      ClanState.y = 0;
      NodeState.k = 0;
      HeapState.n = 0;
      SceneState.b_2 = 0;
      StringFactory.w = 0;
      LevelState.r_2 = 0;
      Context.z_2 = 0;
      ItemState.L_2 = 0;
      GraphicsState.h = 0;
      StringFactory.q = 0;
      ContainerState.i = 0;
      AppletState.value27 = 0;
      MessageState.i = 0;
      ExchangeState.e = 0;
      HudState.i = 0;
      NpcRegistry.j = 0;
      ColorState.r = 0;
      flushCount = 0;
      AccountState.u = 0;
      ModelState.c = 0;
      HudState.g = 0;
      TabState.g = 0;
      VertexState.h = 0;
      CommandState.m = 0;
      Buffer.aE_2 = 0;
      Decompressor.c = 0;
      MinimapState.f = 0;
      RsString.C = 0;
      FloorState.b = 0;
      TerrainState.m = 0;
      AppearanceState.a = 0;
      ArchiveState.k_2 = 0;
      EffectState.b = 0;
      DialogState.n = 0;
      HeapState.k = 0;
      LruCache.p = 0;
      PixelMath.k = 0;
      ChunkState.Y_2 = 0;
      RegionState.d = 0;
      TileData.V = 0;
      Player.q = 0;
      NodeList.l = 0;
      readCount = 0;
      WidgetNode.ac = 0;
      DebugFlags.l = 0;
      MapCache.c_2 = 0;
      SoundState.f = 0;
      PathState.p_2 = 0;
      ArchiveRegistry.a = 0;
      ScreenState.j = 0;
      Decompressor.o = 0;
      ArchiveState.f_2 = 0;
      ItemState.u = 0;
      FileState.b = 0;
      MenuState.r = 0;
      AppletState.value22 = 0;
      SpriteState.j_2 = 0;
      RsString.q = 0;
      ColorState.j = 0;
      ScreenState.f = 0;
      DepthState.j = 0;
      GameCanvas.value52 = 0;
      VertexState.a = 0;
      ControlState.g = 0;
      AppletState.value18 = 0;
      SpriteState.a = 0;
      RsString.H = 0;
      PlayerContext.a = 0;
      BitState.n = 0;
      Slot.o = 0;
      CacheState.G = 0;
      ColorState.p = 0;
      ZoneState.g = 0;
      RsString.v = 0;
      RenderState.e_2 = 0;
      AttackState.d = 0;
      RenderState.m_2 = 0;
      RedrawState.d = 0;
      NetworkState.i = 0;
      OptionState.d = 0;
      InterfaceNode.d = 0;
      Buffer.N = 0;
      ClipState.e = 0;
      ClockState.p = 0;
      CameraOffsets.e = 0;
      Buffer.af = 0;
      SceneState.r = 0;
      AuthState.m = 0;
      PlayerList.v = 0;
      RequestState.g = 0;
      ConstantState.i = 0;
      loginCount = 0;
      ArchiveState.o = 0;
      ViewState.h = 0;
      SoundState.a = 0;
      Buffer.Q = 0;
      AnimFrameSet.d = 0;
      ChannelState.b = 0;
      AppletState.value10 = 0;
      PathState.s = 0;
      BootState.e = 0;
      ZoneState.i = 0;
      Buffer.ak = 0;
      EntityState.w = 0;
      CombatState.f = 0;
      Buffer.L_2 = 0;
      RuntimeErrors.f = 0;
      EntityState.i = 0;
      RenderState.I = 0;
      StringFactory.a = 0;
      NodeList.c = 0;
      AccountState.r = 0;
      ChunkState.S_2 = 0;
      QuickChat.a = 0;
      pairCount = 0;
      LightState.f = 0;
      Decompressor.e = 0;
      MessageState.a = 0;
      ColorState.B = 0;
      RsString.N_2 = 0;
      EventState.b = 0;
      ChannelState.d = 0;
      ChangeState.t = 0;
      AgentState.l = 0;
      Buffer.av = 0;
      NodeTable.k = 0;
      TabState.b = 0;
      StringFactory.f = 0;
      Buffer.ao = 0;
      ClientException.value2234 = 0;
      OverlayState.m_2 = 0;
      AmbientState.q_2 = 0;
      Buffer.az = 0;
      OptionState.e = 0;
      KeyState.j = 0;
      ActorState.i = 0;
      ScreenState.e = 0;
      CrossState.aP_2 = 0;
      decodeCount = 0;
      PacketState.n = 0;
      Buffer.aq = 0;
      RenderState.q_2 = 0;
      ClipState.a_3 = 0;
      AudioMixer.g = 0;
      CrossState.aV_2 = 0;
      Config.p = 0;
      MenuState.a = 0;
      ProjectileState.c = 0;
      StringFactory.t = 0;
      VersionState.p = 0;
      CoreState.c = 0;
      RenderState.K = 0;
      GraphicsState.i = 0;
      OverlayState.j_2 = 0;
      LruCache.b = 0;
      GroundState.e = 0;
      SoundState.e = 0;
      Buffer.ac = 0;
      DecoderState.a = 0;
      LightState.j_2 = 0;
      RsString.n = 0;
      ColorState.m = 0;
      BuildState.u = 0;
      ChatState.s = 0;
      BitmapState.j = 0;
      client.value2374 = 0;
      Player.H = 0;
      ClanState.v_2 = 0;
      client.value2383 = 0;
      AmbientState.y = 0;
      AnimFrameSet.i = 0;
      NodeList.k_2 = 0;
      SkillState.k = 0;
      ClockState.x = 0;
      KeyState.o = 0;
      CoordState.e = 0;
      HudState.q = 0;
      RenderState.aa = 0;
      lengthCount = 0;
      Player.v = 0;
      CacheState.y = 0;
      AmbientState.s = 0;
      QuestState.d = 0;
      Entity.j = 0;
      DecoderState.m = 0;
      CacheState.an = 0;
      RsString.P = 0;
      SoundState.x = 0;
      ClanState.s_2 = 0;
      ClanState.w = 0;
      BootState.c = 0;
      AbilityState.c = 0;
      Buffer.J = 0;
      WidgetNode.f = 0;
      Buffer.D = 0;
      ChunkState.P_2 = 0;
      MapLevel.a = 0;
      ObjectState.h = 0;
      VersionState.h_2 = 0;
      Context.a = 0;
      ResourceLoader.v = 0;
      StatState.D = 0;
      RsString.aa = 0;
      OverlayState.h_2 = 0;
      BlockState.j = 0;
      OptionFlags.f = 0;
      ClanState.h = 0;
      GraphicsState.n_2 = 0;
      ObjectState.a = 0;
      AccountState.o = 0;
      AppletState.value19 = 0;
      AgentState.f = 0;
      BorderState.a = 0;
      Player.u = 0;
      TileData.J = 0;
      ObjectState.o = 0;
      MapLevel.g = 0;
      CoreState.i = 0;
      AnimState.G = 0;
      WidgetNode.b = 0;
      CrossState.aT_2 = 0;
      sizeCount = 0;
      DebugFlags.d = 0;
      AbilityState.d = 0;
      EntryState.c = 0;
      ResourceLoader.x_2 = 0;
      CacheState.B = 0;
      MenuState.s = 0;
      BarState.r = 0;
      LevelState.k = 0;
      FontState.h = 0;
      DynamicState.e = 0;
      Tile.i = 0;
      LoadState.h = 0;
      GroundState.b = 0;
      AnimFrameSet.n = 0;
      BankState.p = 0;
      VersionState.a = 0;
      ContainerState.d = 0;
      BuildState.v = 0;
      ButtonState.a = 0;
      EntityState.x = 0;
      AnimFrameSet.s = 0;
      CoreState.r = 0;
      ProjectileState.f = 0;
      WindowState.aa_2 = 0;
      DisplayState.aa = 0;
      NodeTable.h = 0;
      CameraAngle.j = 0;
      ScrollState.a = 0;
      ClipState.d = 0;
      MouseState.l = 0;
      ModelState.g = 0;
      GraphicsState.s = 0;
      RsString.W = 0;
      KeyboardState.bf = 0;
      // Only a check of 10938 zeroes the remaining counters, including the rest of this class's,
      // and then clears and rebuilds the larger static structures below.
      if(check == 10938) {
         NodeState.f = 0;
         Context.p = 0;
         QuickChat.k = 0;
         QuickChat.h_2 = 0;
         BankState.m = 0;
         KeyState.I_2 = 0;
         BonusState.e = 0;
         ClanState.o = 0;
         BitmapState.a_3 = 0;
         VersionState.j = 0;
         RsString.l = 0;
         TextureLayout.i = 0;
         BankState.j = 0;
         CutsceneState.e = 0;
         Context.as = 0;
         SpriteState.p_2 = 0;
         NetworkState.n = 0;
         ArchiveState.g = 0;
         NodeTable.v = 0;
         RouteState.d = 0;
         RuntimeErrors.i = 0;
         PacketBuffer.b = 0;
         Slot.d = 0;
         AudioState.d = 0;
         FontState.a = 0;
         MusicState.e = 0;
         HintState.a = 0;
         MinimapOffsets.b = 0;
         Buffer.Y = 0;
         client.value2371 = 0;
         Buffer.aA = 0;
         Scene.ca_2 = 0;
         ChunkState.F_2 = 0;
         CoordState.b_2 = 0;
         GraphicsState.m = 0;
         ChunkState.E_2 = 0;
         TextureCache.d = 0;
         MinimapOffsets.g = 0;
         CacheWorker.g = 0;
         ContainerState.j = 0;
         HudState.m = 0;
         LevelState.b = 0;
         NodeList.q = 0;
         AppletState.value13 = 0;
         InterfaceNode.l = 0;
         LoginState.c = 0;
         NodeTable.n = 0;
         CoreState.e = 0;
         LightState.k_2 = 0;
         KeyState.m = 0;
         ArrowState.o = 0;
         MapLevel.i = 0;
         Scene.b = 0;
         CameraAngle.f = 0;
         client.value2370 = 0;
         GraphicsState.v = 0;
         DeltaState.m_2 = 0;
         ResourceLoader.t = 0;
         StreamState.d = 0;
         GraphicsState.p = 0;
         Buffer.ar = 0;
         RequestState.m = 0;
         WidgetManager.d = 0;
         ColorState.l = 0;
         NodeList.o = 0;
         RsString.am = 0;
         NodeList.d = 0;
         GraphicsState.o = 0;
         MapLevel.d = 0;
         BoundsState.d = 0;
         NetworkState.o = 0;
         TabState.a = 0;
         CanvasState.o_2 = 0;
         DistanceState.B = 0;
         PlayerState.H = 0;
         QuickChat.l = 0;
         Decompressor.d = 0;
         CacheState.b = 0;
         ArchiveRegistry.f = 0;
         JointState.f = 0;
         StatState.u = 0;
         Decompressor.g = 0;
         ScanState.d = 0;
         OverlayState.d = 0;
         ColorState.i = 0;
         ActionState.i = 0;
         RotationSet.r = 0;
         ActorState.k_2 = 0;
         StatState.x = 0;
         RequestQueue.f = 0;
         RenderState.ak = 0;
         PathState.c = 0;
         BankState.n_2 = 0;
         RsString.M = 0;
         RegionState.j = 0;
         CameraState.e = 0;
         SpanSet.h = 0;
         CameraAngle.v = 0;
         RenderState.Z_2 = 0;
         SpanSet.c = 0;
         CommandState.l = 0;
         ChatState.t = 0;
         Player.K = 0;
         TextureCache.c = 0;
         GroundState.a = 0;
         BuildState.h = 0;
         OverlayState.b_2 = 0;
         PlayerContext.e = 0;
         BlendState.n = 0;
         FrameClock.k = 0;
         BankState.r = 0;
         RsString.R = 0;
         Player.ab = 0;
         MenuState.q = 0;
         PlayerList.z = 0;
         ControlState.m = 0;
         NodeList.e_2 = 0;
         NodeState.b = 0;
         RuntimeErrors.c = 0;
         BootState.g = 0;
         EntryState.e = 0;
         NpcState.r = 0;
         KeyState.H = 0;
         CacheState.g = 0;
         LruCache.u = 0;
         DataState.g = 0;
         RenderState.aj = 0;
         LruCache.e = 0;
         BitmapState.n = 0;
         FrameClock.a = 0;
         ClockState.s = 0;
         VersionState.s = 0;
         QuotaState.b_2 = 0;
         ConstantState.h = 0;
         ControlState.h = 0;
         InputState.j = 0;
         JointState.a = 0;
         Scene.aY = 0;
         TransformState.O = 0;
         ChatState.b_2 = 0;
         EffectState.d = 0;
         QuestState.u = 0;
         creationCount = 0;
         AxisState.m = 0;
         Config.s = 0;
         ClientException.value2235 = 0;
         CountState.g = 0;
         AppearanceState.f = 0;
         CanvasState.j = 0;
         checkCount = 0;
         NodeList.a = 0;
         RenderState.G_2 = 0;
         ChunkState.V_2 = 0;
         pendingCount = 0;
         PaletteRef.b = 0;
         ChangeState.I = 0;
         AppletState.value21 = 0;
         HeightState.n = 0;
         PaletteRef.c = 0;
         PixelMath.h = 0;
         EntityState.r = 0;
         RotationSet.k = 0;
         ChangeState.y = 0;
         TextureCache.e = 0;
         DecoderState.i = 0;
         prepareCount = 0;
         CanvasState.t = 0;
         Buffer.X = 0;
         TileData.Z = 0;
         AppletState.value23 = 0;
         QuotaState.g = 0;
         PlayerState.q = 0;
         Buffer.S_2 = 0;
         PlayerContext.d = 0;
         DebugFlags.o = 0;
         CacheAccess.k = 0;
         BitState.e = 0;
         GradientState.a = 0;
         AnimFrameSet.a = 0;
         WidgetManager.k = 0;
         AccountState.i = 0;
         KeyboardState.bz = 0;
         MapCache.d = 0;
         DepthState.h = 0;
         ResourceLoader.w = 0;
         FontState.f_2 = 0;
         DrawList.f = 0;
         Decompressor.a = 0;
         AxisState.i = 0;
         RsString.aj = 0;
         AudioMixer.f = 0;
         AmbientState.t = 0;
         ButtonState.c = 0;
         RsString.ak = 0;
         Buffer.M = 0;
         SoundState.k_2 = 0;
         countQueryCount = 0;
         EntityState.q = 0;
         CollisionCheck.c = 0;
         notifyCount = 0;
         ArchiveState.h = 0;
         RedrawState.c = 0;
         InputState.f = 0;
         Decompressor.n_2 = 0;
         InterfaceNode.m = 0;
         WorldState.f = 0;
         QuotaState.f = 0;
         MapCache.g = 0;
         DeltaState.f = 0;
         resetCount = 0;
         Buffer.E_2 = 0;
         RotationSet.m_2 = 0;
         DeltaState.j = 0;
         RegionState.g = 0;
         ClientException.value2237 = 0;
         PacketBuffer.f = 0;
         PlayerState.J = 0;
         JointState.g = 0;
         OverlayState.y = 0;
         LevelState.m = 0;
         ModelState.b = 0;
         DisplayState.u = 0;
         NoticeState.l = 0;
         FrameClock.f = 0;
         Buffer.ad = 0;
         TerrainState.n = 0;
         ViewState.b = 0;
         ChunkState.Q_2 = 0;
         AppearanceState.i = 0;
         exitCount = 0;
         YawState.n = 0;
         AppletState.value20 = 0;
         WidgetManager.a = 0;
         OptionState.a = 0;
         BarState.b = 0;
         LoginState.f = 0;
         DrawQueue.m = 0;
         SceneState.c = 0;
         WaveState.i = 0;
         RenderState.A = 0;
         LruCache.j = 0;
         BridgeState.c = 0;
         Buffer.A = 0;
         ScreenState.a = 0;
         client.value2378 = 0;
         RequestState.o_2 = 0;
         DeltaState.l = 0;
         TransformState.F = 0;
         BankState.q = 0;
         VarState.d = 0;
         DecoderState.n_2 = 0;
         ViewportState.c = 0;
         Buffer.aj = 0;
         DeltaState.g = 0;
         LruCache.d = 0;
         QueueState.o = 0;
         IdleState.r = 0;
         PathState.f_2 = 0;
         OverlayState.z_2 = 0;
         ChunkState.X_2 = 0;
         ExchangeState.g = 0;
         DisplayState.C = 0;
         ScriptState.e = 0;
         MenuState.c = 0;
         ArchiveState.e = 0;
         ClockState.v = 0;
         DistanceState.A = 0;
         Scene.ab = 0;
         BuildState.i = 0;
         RequestState.q = 0;
         ClientException.value2233 = 0;
         EffectQueue.h = 0;
         CommandState.p = 0;
         Context.Q = 0;
         TileData.G = 0;
         CacheEntry.c = 0;
         AuthState.g = 0;
         DecorState.g = 0;
         NodeState.h = 0;
         ConstantState.j = 0;
         NetworkState.q = 0;
         NpcState.i = 0;
         RenderState.am_2 = 0;
         NodeList.i = 0;
         validateCount = 0;
         NodeList.p = 0;
         ArchiveState.a = 0;
         AppletState.value41 = 0;
         AgentState.a = 0;
         QuestState.e = 0;
         AppletState.value32 = 0;
         RsString.p = 0;
         RenderState.h_2 = 0;
         BuildState.f = 0;
         RequestState.d = 0;
         listenerCount = 0;
         WidgetNode.R = 0;
         ViewState.i = 0;
         Buffer.ax = 0;
         SceneState.k = 0;
         ItemState.J_2 = 0;
         Buffer.aD = 0;
         byteReadCount = 0;
         ChatState.h = 0;
         reinitCount = 0;
         CameraOffsets.j = 0;
         HudState.r = 0;
         CollisionCheck.m_2 = 0;
         DeltaState.i = 0;
         Context.l = 0;
         LightState.c = 0;
         UiState.a = 0;
         InputState.t = 0;
         AccountState.n = 0;
         ScanState.a = 0;
         ClientConfigState.i = 0;
         AppletState.value14 = 0;
         PacketBuffer.c = 0;
         AppletState.value39 = 0;
         HeightState.m = 0;
         SceneState.t = 0;
         ColorState.y = 0;
         NpcRegistry.e = 0;
         CameraOffsets.k_2 = 0;
         ChunkState.U = 0;
         Buffer.au = 0;
         QuickChat.j = 0;
         CameraAngle.p = 0;
         MinimapOffsets.f = 0;
         RsString.w = 0;
         HeightState.g = 0;
         HeapState.b = 0;
         RsString.Y = 0;
         RuntimeErrors.m = 0;
         RsString.ab = 0;
         NoticeState.f = 0;
         CameraOffsets.h = 0;
         RsString.r = 0;
         FocusState.a = 0;
         PlayerState.z = 0;
         ZoneState.p = 0;
         HintState.e = 0;
         KeyboardState.aP = 0;
         Buffer.aG = 0;
         ZoomState.n = 0;
         WidgetNode.i = 0;
         RenderState.g = 0;
         ItemState.q_2 = 0;
         BarState.g = 0;
         BillboardState.a = 0;
         RenderState.b_2 = 0;
         RequestState.p = 0;
         DepthState.u = 0;
         CinematicState.g = 0;
         DisplayState.E = 0;
         ActorState.a = 0;
         Context.ad = 0;
         KeyState.i = 0;
         MinimapState.g = 0;
         FloorState.h = 0;
         TabState.h = 0;
         WindowState.am_2 = 0;
         OptionFlags.b = 0;
         BoundsState.i = 0;
         QuestState.b = 0;
         UiState.c = 0;
         LevelState.g = 0;
         AppletState.value5 = 0;
         RsString.F = 0;
         client.value2375 = 0;
         ActorState.h = 0;
         ShapeData.f = 0;
         AppletState.value28 = 0;
         DisplayState.H = 0;
         Scene.e = 0;
         MinimapState.c = 0;
         PacketState.e = 0;
         BuildingState.d = 0;
         KeyState.C = 0;
         AnimFrameSet.m_2 = 0;
         RenderState.U = 0;
         DisplayState.T = 0;
         RenderState.Y = 0;
         LightState.l = 0;
         OverlayState.e_2 = 0;
         DebugFlags.k = 0;
         CacheState.I = 0;
         HudState.a = 0;
         NodeTable.q = 0;
         CollisionCheck.r = 0;
         ClanState.l = 0;
         ExchangeState.f = 0;
         Scene.bJ = 0;
         Buffer.ai = 0;
         NpcState.o = 0;
         AxisState.b = 0;
         Textures.h = 0;
         ControlState.k = 0;
         StatState.E = 0;
         TextureLayout.o = 0;
         ChunkState.N = 0;
         FontState.j = 0;
         ClanState.A = 0;
         BuildState.b_2 = 0;
         NodeState.g = 0;
         MinimapState.i = 0;
         Buffer.R_2 = 0;
         EntityState.a = 0;
         ScreenState.l = 0;
         RouteState.g = 0;
         ControlState.n = 0;
         LevelState.h_2 = 0;
         ChatState.r_2 = 0;
         EffectQueue.f = 0;
         MouseState.c = 0;
         NodeState.i = 0;
         CacheState.O = 0;
         RequestState.i = 0;
         RotationSet.o = 0;
         CacheEntry.o = 0;
         AnchorState.j = 0;
         BoundaryState.p = 0;
         Context.aj = 0;
         NodeList.m = 0;
         client.value2384 = 0;
         parseCount = 0;
         WindowState.an = 0;
         RsString.z = 0;
         DebugFlags.e = 0;
         ScreenState.g = 0;
         Buffer.an = 0;
         OverlayState.f = 0;
         Scene.aq = 0;
         VersionState.q = 0;
         ResourceLoader.z = 0;
         LruCache.f_2 = 0;
         OverlayState.g = 0;
         Context.ar = 0;
         EntityState.n = 0;
         ShapeData.g = 0;
         BuildState.l = 0;
         frameCount = 0;
         PriorityState.c_2 = 0;
         ClipState.h = 0;
         ClanState.m = 0;
         ItemState.c_2 = 0;
         AmbientState.w_2 = 0;
         EntryState.d = 0;
         RsString.U = 0;
         ItemState.g = 0;
         StreamState.o = 0;
         DisplayState.S = 0;
         AxisState.f_2 = 0;
         DepthState.s_2 = 0;
         WidgetNode.U = 0;
         RsString.A = 0;
         DeltaState.d = 0;
         AppletState.value8 = 0;
         RotationSet.f = 0;
         ZoomState.h = 0;
         SoundState.j = 0;
         CollisionCheck.i = 0;
         FloorState.g = 0;
         CacheState.ao = 0;
         CanvasState.r = 0;
         NpcState.d = 0;
         BuildingState.i = 0;
         CommandState.t = 0;
         CombatState.p = 0;
         ColorState.A = 0;
         HeightState.c = 0;
         BitState.j = 0;
         StatState.A = 0;
         StreamState.m = 0;
         ActionState.c = 0;
         RsString.ac = 0;
         Player.N = 0;
         CinematicState.a = 0;
         PlayerContext.l = 0;
         YawState.r = 0;
         QuestState.y = 0;
         CoordState.c = 0;
         BitState.a = 0;
         LoginState.q = 0;
         WindowState.Y_2 = 0;
         BuildingState.b = 0;
         CutsceneState.b = 0;
         AuthState.i = 0;
         HeightState.j = 0;
         RegionState.i = 0;
         EffectState.f = 0;
         EventQueue.h = 0;
         client.value2369 = 0;
         RsString.X = 0;
         ClipState.k_2 = 0;
         Buffer.aC = 0;
         CollisionCheck.e_2 = 0;
         CacheAccess.e = 0;
         BlockState.f = 0;
         CanvasState.b_2 = 0;
         AppletState.value4 = 0;
         KeyboardState.as = 0;
         ArchiveRegistry.c = 0;
         PortState.z = 0;
         Scene.av = 0;
         BillboardState.l = 0;
         PathState.e = 0;
         BlendState.f = 0;
         SpriteState.r = 0;
         LightState.a_3 = 0;
         LoginState.b = 0;
         IdleState.l = 0;
         Entity.k = 0;
         LevelState.f = 0;
         AssetState.d = 0;
         BoundaryState.i = 0;
         AnimFrameSet.q_2 = 0;
         MouseState.o = 0;
         AppearanceState.b_2 = 0;
         DynamicState.c = 0;
         MinimapState.b = 0;
         PacketState.b = 0;
         LoadState.g = 0;
         BonusState.b = 0;
         BootState.b = 0;
         RsString.af = 0;
         StringFactory.i = 0;
         InputState.a = 0;
         GroundState.d = 0;
         QuestState.n = 0;
         FontState.e = 0;
         TextureLayout.h = 0;
         Context.G = 0;
         ColorState.h = 0;
         DrawList.g = 0;
         KeyState.E = 0;
         VarState.n = 0;
         GraphicsState.a = 0;
         EventState.a = 0;
         KeyState.r = 0;
         SoundState.i = 0;
         RequestState.n = 0;
         CoreState.a_3 = 0;
         PlayerList.k = 0;
         ArrayState.c = 0;
         DialogState.v = 0;
         ChannelState.e = 0;
         OptionFlags.g = 0;
         RotationSet.t = 0;
         CollisionCheck.a = 0;
         HeightState.l = 0;
         JobState.z = 0;
         PixelMath.n = 0;
         ContainerState.g = 0;
         JobState.B = 0;
         Scene.X = 0;
         DrawQueue.f = 0;
         ObjectState.i = 0;
         BoundsState.g = 0;
         WaveState.b = 0;
         PlayerList.q = 0;
         DefinitionState.a = 0;
         RsString.f = 0;
         RsString.ah = 0;
         MouseState.q = 0;
         QuestState.g = 0;
         CutsceneState.c = 0;
         BoundaryState.o = 0;
         WorldState.j = 0;
         ObjectState.l = 0;
         AmbientState.x = 0;
         NpcRegistry.b = 0;
         ClanState.n = 0;
         DynamicState.d = 0;
         ClanState.x = 0;
         InterfaceNode.c = 0;
         KeyboardState.aR = 0;
         LruCache.t = 0;
         BlockState.e = 0;
         AccountState.h = 0;
         DecoderState.v_2 = 0;
         ModelState.a_3 = 0;
         RsString.al = 0;
         BlendState.b = 0;
         PixelMath.q = 0;
         HeapState.q = 0;
         TransformState.p = 0;
         RenderState.W_2 = 0;
         RegionState.b = 0;
         ArrowState.e = 0;
         ChunkState.M = 0;
         BonusState.f = 0;
         WorldState.a = 0;
         NodeList.h = 0;
         ScanState.h_2 = 0;
         RsString.g = 0;
         TileData.W_2 = 0;
         MinimapOffsets.h = 0;
         CacheWorker.n = 0;
         TerrainState.q_2 = 0;
         CoreState.m_2 = 0;
         FontState.d = 0;
         RsString.Z = 0;
         Buffer.ap = 0;
         CommandState.r = 0;
         NodeTable.o = 0;
         FocusState.c = 0;
         Scene.c = 0;
         CollisionCheck.g = 0;
         StreamState.h = 0;
         JointState.j = 0;
         ResourceLoader.o = 0;
         Buffer.V = 0;
         CrossState.aQ_2 = 0;
         VersionState.t_2 = 0;
         IdleState.p = 0;
         NodeList.j = 0;
         RenderState.a_3 = 0;
         BoxState.j = 0;
         StatState.q_2 = 0;
         PlayerState.s = 0;
         RsString.E_2 = 0;
         AudioMixer.j = 0;
         PathState.d = 0;
         hasCount = 0;
         VersionState.u = 0;
         CacheState.i = 0;
         RenderState.s_2 = 0;
         MenuState.m = 0;
         ActorState.d = 0;
         Context.I_2 = 0;
         SkillState.e = 0;
         validCount = 0;
         AssetState.f = 0;
         AnimFrameSet.e = 0;
         FrameClock.o = 0;
         QuestState.B = 0;
         BlendState.m = 0;
         RenderState.o_2 = 0;
         VarState.h_2 = 0;
         RenderState.t_2 = 0;
         ClipState.j_2 = 0;
         TileData.I_2 = 0;
         StringFactory.d = 0;
         MinimapOffsets.k = 0;
         AmbientState.u = 0;
         NodeTable.m = 0;
         RsString.o = 0;
         CameraAngle.u = 0;
         RsString.k = 0;
         SoundState.h = 0;
         PlayerContext.i = 0;
         CinematicState.f = 0;
         AppletState.value25 = 0;
         TextureCache.f = 0;
         KeyboardState.ah = 0;
         WorldState.p = 0;
         UiState.h_2 = 0;
         Player.aa_2 = 0;
         NodeTable.p = 0;
         Scene.aA = 0;
         HintState.n = 0;
         TerrainState.B = 0;
         ResourceUnpacker.f = 0;
         ViewportState.f = 0;
         ColorState.n = 0;
         ObjectState.g = 0;
         CanvasState.m = 0;
         LoginState.m = 0;
         ShapeData.j = 0;
         Buffer.F = 0;
         Context.ab = 0;
         AxisState.k_2 = 0;
         TerrainState.A = 0;
         NoticeState.c = 0;
         FloorState.c = 0;
         DataState.n = 0;
         MenuState.l = 0;
         EffectState.e = 0;
         RsString.T = 0;
         KeyboardState.ar = 0;
         QueueState.f = 0;
         CinematicState.h = 0;
         Buffer.al = 0;
         RsString.x = 0;
         FileState.l = 0;
         Buffer.U = 0;
         RenderState.E_2 = 0;
         PacketState.i = 0;
         ClientConfigState.b = 0;
         ClientException.value2242 = 0;
         DepthState.q = 0;
         HudState.p = 0;
         TabState.c = 0;
         GameCanvas.value49 = 0;
         BoundsState.a = 0;
         LruCache.v = 0;
         FileState.o = 0;
         ScanState.j = 0;
         Context.an = 0;
         QuickChat.d = 0;
         ControlState.e = 0;
         QueueState.j = 0;
         AudioMixer.d = 0;
         DeltaState.c = 0;
         Buffer.aF = 0;
         DebugFlags.n = 0;
         DialogState.p = 0;
         RsString.L = 0;
         AnimFrameSet.u_2 = 0;
         BankState.o = 0;
         client.value2366 = 0;
         GradientState.d = 0;
         TabState.e = 0;
         ZoneState.u = 0;
         CacheState.U = 0;
         AccountState.j = 0;
         WaveState.a_3 = 0;
         PriorityState.g = 0;
         ClanState.q = 0;
         NpcRegistry.m = 0;
         DecorState.j = 0;
         JobState.m = 0;
         ZoomState.o = 0;
         clearCount = 0;
         AxisState.h = 0;
         RsString.j = 0;
         DeltaState.h = 0;
         ResourceLoader.q_2 = 0;
         OverlayState.w_2 = 0;
         GraphicsState.q = 0;
         ExchangeState.a = 0;
         ClientException.value2238 = 0;
         DrawList.b = 0;
         EventQueue.g = 0;
         ZoomState.c = 0;
         MenuState.d = 0;
         LevelState.t_2 = 0;
         StringFactory.n = 0;
         ViewportState.a = 0;
         CacheState.aa = 0;
         ItemState.d = 0;
         SceneEntity.d = 0;
         RsString.I = 0;
         FloorState.n = 0;
         GameCanvas.value46 = 0;
         ShapeData.a = 0;
         OptionFlags.d = 0;
         NpcState.n = 0;
         NodeState.d = 0;
         ZoomState.d = 0;
         ModelState.d = 0;
         RsString.ad = 0;
         ScreenState.c = 0;
         FontState.n = 0;
         CanvasState.g = 0;
         RsString.c = 0;
         BackgroundState.l = 0;
         Slot.j = 0;
         BitmapState.d = 0;
         GradientState.f = 0;
         ScanState.k = 0;
         WindowState.Z_2 = 0;
         WidgetNode.ak = 0;
         HintState.i = 0;
         NetworkState.k_2 = 0;
         AssetState.b = 0;
         VarState.q = 0;
         GameCanvas.value50 = 0;
         ColorState.x = 0;
         AbilityState.f = 0;
         RenderState.P_2 = 0;
         BrushState.e = 0;
         ControlState.j_2 = 0;
         ArchiveState.l = 0;
         SpriteState.o_2 = 0;
         InputState.e = 0;
         BorderState.f = 0;
         AnimFrameSet.f_2 = 0;
         ChatState.p = 0;
         QuotaState.a = 0;
         LightState.i = 0;
         ChatState.l = 0;
         KeyboardState.av = 0;
         CacheAccess.n = 0;
         NodeTable.f = 0;
         BootState.k = 0;
         ClanState.r = 0;
         ContainerState.k = 0;
         WidgetManager.b = 0;
         Buffer.aB = 0;
         LruCache.n = 0;
         DialogState.y = 0;
         PriorityState.f = 0;
         QuestState.c = 0;
         CameraOffsets.i = 0;
         ColorState.o = 0;
         Scene.W = 0;
         AppletState.value26 = 0;
         LruCache.s = 0;
         NodeTable.d = 0;
         NodeList.f_2 = 0;
         ChatState.c = 0;
         ProjectileState.g = 0;
         namedFileCount = 0;
         Buffer.ah = 0;
         HeightState.o = 0;
         ZoneState.t = 0;
         RenderState.v_2 = 0;
         LruCache.o = 0;
         BuildState.d = 0;
         ItemState.f_2 = 0;
         ScriptState.f_2 = 0;
         CombatState.m = 0;
         PlayerState.t_2 = 0;
         CacheEntry.z = 0;
         QuickChat.f = 0;
         GameCanvas.value47 = 0;
         FontState.i = 0;
         DecorState.e = 0;
         InputState.s = 0;
         BoundsState.r = 0;
         CollisionCheck.d = 0;
         ClockState.t = 0;
         SceneState.m = 0;
         ZoneState.r = 0;
         FrameClock.i = 0;
         RsString.O = 0;
         VertexState.b_2 = 0;
         DrawList.e = 0;
         GraphicsState.f = 0;
         WidgetNode.ao = 0;
         AccountState.t = 0;
         InterfaceNode.h = 0;
         CinematicState.i = 0;
         BoundaryState.n = 0;
         BoundsState.k = 0;
         CombatState.c = 0;
         FocusState.b = 0;
         NodeState.c = 0;
         PlayerList.n = 0;
         SceneEntity.r = 0;
         ColorState.D = 0;
         Slot.l = 0;
         BlendState.p = 0;
         PathState.a_3 = 0;
         dispatchCount = 0;
         ItemState.z = 0;
         ZoneState.l = 0;
         AppletState.value1 = 0;
         HeapState.e = 0;
         KeyState.a = 0;
         RsString.J = 0;
         ButtonState.g = 0;
         ScrollState.c = 0;
         MinimapOffsets.i = 0;
         ArrowState.b = 0;
         BuildState.s = 0;
         RenderState.S_2 = 0;
         packCount = 0;
         DrawQueue.h = 0;
         RenderState.ag = 0;
         JointState.q = 0;
         client.value2367 = 0;
         AudioMixer.i = 0;
         GraphicsState.t = 0;
         ClanState.p_2 = 0;
         CanvasState.d = 0;
         SoundState.b = 0;
         ColorState.f = 0;
         ColorState.e = 0;
         AccountState.b = 0;
         RequestQueue.n = 0;
         RsString.ai = 0;
         DefinitionState.f = 0;
         Entity.h = 0;
         EventQueue.b = 0;
         CollisionCheck.l = 0;
         RuntimeErrors.b = 0;
         MenuState.k = 0;
         Buffer.as = 0;
         VertexState.l = 0;
         sizeQueryCount = 0;
         ItemState.b = 0;
         RsString.y = 0;
         DrawQueue.l = 0;
         PriorityState.a = 0;
         NetworkState.c = 0;
         fetchCount = 0;
         ClanState.t = 0;
         ColorState.t = 0;
         CameraOffsets.l = 0;
         ChatState.e = 0;
         CacheState.L = 0;
         ItemState.D = 0;
         AppletState.value34 = 0;
         Buffer.ab = 0;
         LruCache.c = 0;
         RenderState.ah = 0;
         CountState.c = 0;
         ExchangeState.b = 0;
         RouteState.b = 0;
         AppletState.value40 = 0;
         AttackState.g = 0;
         Buffer.ay = 0;
         RotationSet.l = 0;
         WaveState.c = 0;
         VarState.l = 0;
         Decompressor.i = 0;
         RenderState.z_2 = 0;
         PacketBuffer.g = 0;
         PathState.r = 0;
         NodeTable.j = 0;
         KeyboardState.bB = 0;
         FocusState.i = 0;
         ChangeState.s = 0;
         PathState.b = 0;
         AppletState.value38 = 0;
         loadCount = 0;
         FileState.d = 0;
         BlendState.a = 0;
         Buffer.ae = 0;
         AppearanceState.k = 0;
         ViewState.j = 0;
         ProjectileState.k = 0;
         SpanSet.b = 0;
         Buffer.Z = 0;
         ClientConfigState.m = 0;
         HudState.e = 0;
         TerrainState.C = 0;
         TransformState.G = 0;
         CameraOffsets.b = 0;
         ArchiveRegistry.e = 0;
         AppletState.value11 = 0;
         ExchangeState.c = 0;
         WidgetNode.ab = 0;
         outerReadCount = 0;
         UiState.b = 0;
         LevelState.l = 0;
         DynamicState.b = 0;
         AnimFrameSet.c = 0;
         InputState.d = 0;
         DecoderState.s = 0;
         Buffer.ag = 0;
         VersionState.d = 0;
         DebugFlags.h = 0;
         DeltaState.k = 0;
         ZoneState.v = 0;
         SoundState.g = 0;
         ColorState.b = 0;
         MessageState.k = 0;
         JobState.D = 0;
         DialogState.w = 0;
         BridgeState.e = 0;
         EntityState.d = 0;
         RsString.D_2 = 0;
         KeyState.K = 0;
         DistanceState.u = 0;
         CacheEntry.C_2 = 0;
         PriorityState.e = 0;
         BitmapState.c = 0;
         PortState.B = 0;
         OverlayState.l_2 = 0;
         ZoomState.i = 0;
         OverlayState.a_3 = 0;
         AgentState.h = 0;
         ItemState.G_2 = 0;
         OptionState.c = 0;
         RenderState.R = 0;
         ScreenState.m = 0;
         AssetState.h = 0;
         HelperState.f = 0;
         ModelState.i = 0;
         EventState.c = 0;
         ResourceLoader.n = 0;
         ActorState.c = 0;
         OverlayState.i = 0;
         MenuState.f = 0;
         AnimFrameSet.t = 0;
         QuestState.h = 0;
         RouteState.c = 0;
         ZoneState.d = 0;
         BackgroundState.p = 0;
         DistanceState.y = 0;
         YawState.q = 0;
         client.value2373 = 0;
         DisplayState.ad = 0;
         ItemState.r_2 = 0;
         BeamState.e = 0;
         client.value2381 = 0;
         ChatState.G_2 = 0;
         OffsetState.g = 0;
         Scene.S = 0;
         WidgetManager.f = 0;
         RenderState.n_2 = 0;
         VersionState.b = 0;
         PlayerList.x = 0;
         AssetState.a = 0;
         VarState.b = 0;
         RsString.m = 0;
         RenderState.X_2 = 0;
         Buffer.P = 0;
         Buffer.T = 0;
         QueueState.k = 0;
         DistanceState.x = 0;
         OverlayState.c = 0;
         AuthState.d = 0;
         OverlayState.C = 0;
         TileData.U = 0;
         Buffer.H = 0;
         ColorState.s = 0;
         fileOrFirstCount = 0;
         GroundState.n = 0;
         BoundsState.f = 0;
         TextureCache.g = 0;
         Decompressor.l = 0;
         ItemState.e = 0;
         HudState.l = 0;
         RenderState.c = 0;
         SceneState.v = 0;
         RequestState.b = 0;
         CollisionCheck.h = 0;
         InputState.n = 0;
         SceneState.l = 0;
         TileData.Y_2 = 0;
         AccountState.p = 0;
         UiState.l = 0;
         AppletState.value9 = 0;
         inRangeCount = 0;
         BootState.d = 0;
         YawState.u = 0;
         Buffer.W = 0;
         SpanSet.a = 0;
         StatState.t_2 = 0;
         QuickChat.c = 0;
         Buffer.C_2 = 0;
         CombatState.j = 0;
         VersionState.i = 0;
         BridgeState.a = 0;
         NetworkState.l = 0;
         RequestState.j = 0;
         ChunkState.L_2 = 0;
         ScriptState.h = 0;
         ArrowState.d = 0;
         ArrayState.b = 0;
         OverlayState.r = 0;
         ScriptState.j = 0;
         AppletState.value3 = 0;
         ClockState.w = 0;
         ItemState.j_2 = 0;
         CombatState.a = 0;
         DataState.j = 0;
         AppletState.value12 = 0;
         BankState.s = 0;
         CacheWorker.r = 0;
         RenderState.C_2 = 0;
         ItemState.k_2 = 0;
         Buffer.B = 0;
         Buffer.aa = 0;
         RotationSet.i = 0;
         SpriteState.c = 0;
         OffsetState.f = 0;
         fileLoadedCount = 0;
         RenderState.ap = 0;
         TabState.d = 0;
         RenderState.ac = 0;
         NpcRegistry.g = 0;
         AnchorState.b = 0;
         ZoomState.q = 0;
         QueueState.m_2 = 0;
         RegionState.e = 0;
         Slot.m = 0;
         PlayerState.P = 0;
         HeightState.b = 0;
         MenuState.u = 0;
         ActionState.j = 0;
         BillboardState.d = 0;
         EntityState.c = 0;
         ChatState.w_2 = 0;
         PixelMath.a = 0;
         ScriptState.b = 0;
         FrameClock.g = 0;
         LoadState.d = 0;
         PriorityState.b = 0;
         PathState.g = 0;
         CanvasState.z = 0;
         FileState.k = 0;
         BackgroundState.k = 0;
         VertexState.n = 0;
         Player.t = 0;
         BlockState.d = 0;
         Buffer.K = 0;
         AxisState.e = 0;
         BackgroundState.g = 0;
         DataState.h = 0;
         CacheState.t = 0;
         ZoomState.m = 0;
         RsString.Q = 0;
         ChannelState.a = 0;
         PacketState.p = 0;
         PacketBuffer.a = 0;
         CacheState.ad = 0;
         TerrainState.t = 0;
         ColorState.w = 0;
         AudioState.l = 0;
         LightState.e = 0;
         Buffer.at = 0;
         // After the counters, a few fields get non-zero starting values: -1 for several of them
         // and true for RedrawState.h.
         RedrawState.h = true;
         BootState.a(-13893);
         Slot.a = -1;
         FileState.j = 0;
         FloorState.a = -1;
         WindowState.ac_2 = -1;
         // lruCache must not be null here, so a clearAll with a check of 39 or more cannot come
         // before this path.
         lruCache.z = 0;
         BuildState.k_2 = -1;
         NodeList.u = 0;
         ExchangeState.m = 0;
         PacketBuffer.d.z = 0;

         for(int index = 0; ~index > ~MessageState.d.length; ++index) {
            MessageState.d[index] = null;
         }

         ResourceUnpacker.h = false;
         WorldState.s = 0;
         GraphicsState.a(0, 0);

         // ~index > -101 means index < 100, so the first 100 entries are cleared.
         for(int index = 0; ~index > -101; ++index) {
            KeyState.J[index] = null;
         }

         MinimapState.d = -1;
         ResourceLoader.m = false;
         // (int)(Math.random() * 120.0D) is 0 to 119, so this value lands in -60 to 59. The other
         // random offsets below work the same way, giving -40 to 39 and -50 to 49.
         TerrainState.z = -60 + (int)(Math.random() * 120.0D);
         DistanceState.v = 0;
         CameraOffsets.d = (int)(Math.random() * 80.0D) - 40;
         InterfaceNode.g = (int)(Math.random() * 100.0D) - 50;
         NpcState.e = 0;
         // Minus binds tighter than &, so the mask applies to a value from -10 to 9. A value of 5
         // stays 5, while -10 becomes 2038 because only the low eleven bits of the negative number
         // are kept.
         YawState.z = 2047 & (int)(20.0D * Math.random()) - 10;
         Config.b = 0;
         ActorState.f_2 = 0;
         OffsetState.e = 0;
         // 30 * random is 0 to 29 after the cast, so this ranges over -20 to 9.
         CameraAngle.o = (int)(Math.random() * 30.0D) - 20;
         InputState.m = 0;
         AnchorState.i = 0;
         client.value2382 = 0;
         // 110 * random is 0 to 109 after the cast, giving -55 to 54.
         MinimapOffsets.a = (int)(110.0D * Math.random()) - 55;

         // ~index > -2049 means index < 2048, so both 2048-entry arrays are cleared in one loop.
         for(int index = 0; ~index > -2049; ++index) {
            PlayerList.a[index] = null;
            Tile.b[index] = null;
         }

         for(int index = 0; index < 32768; ++index) {
            NpcRegistry.a[index] = null;
         }

         // Slot 2047 of the player array is filled again after the clear, and the same object is
         // kept in PlayerRegistry.localPlayer.
         PlayerRegistry.localPlayer = PlayerList.a[2047] = new Player();
         Scene.bA.clear(105);
         EventQueue.a.clear(105);

         // Four planes of 104 by 104 tiles; ~y > -105 means y < 104.
         for(int plane = 0; plane < 4; ++plane) {
            for(int x = 0; x < 104; ++x) {
               for(int y = 0; ~y > -105; ++y) {
                  Landscape.tiles[plane][x][y] = null;
               }
            }
         }

         LevelState.i = new NodeList();
         ClientConfigState.n = 0;
         Scene.cf = 0;
         // With 10938, the only check that reaches this branch, the argument is -15.
         ViewportState.b(check - 10953);
         MusicState.b(0);
         MapLevel.l = 0;
         LevelState.w = 0;
         Buffer.I = 0;
         YawState.x = 0;
         ChunkState.ad = 0;
         TileData.aa_2 = 0;
         InputState.r = 0;
         AccountState.l = 0;
         BlockState.i = 0;
         StreamState.c = 0;

         for(int index = 0; index < ConstantState.l.length; ++index) {
            ConstantState.l[index] = -1;
         }

         // ~WidgetManager.l != 0 means it is not -1, the value set further down once the current
         // one has been handed to CacheState.a.
         if(~WidgetManager.l != 0) {
            CacheState.a(check ^ -10932, WidgetManager.l);
         }

         // Each node still in the old CollisionCheck.p table is passed to WidgetManager.a before
         // the table is replaced with a new NodeTable(8), so this walk must stay ahead of the
         // replacement.
         for(InterfaceNode node = (InterfaceNode)CollisionCheck.p.a(-32642); node != null; node = (InterfaceNode)CollisionCheck.p.a((byte)-115)) {
            WidgetManager.a(node, true, true);
         }

         WidgetManager.l = -1;
         CollisionCheck.p = new NodeTable(8);
         ScrollState.f_2 = null;
         // Set again after the widget calls, so whatever those calls leave in these two fields is
         // overwritten.
         ResourceUnpacker.h = false;
         WorldState.s = 0;
         NodeState.e.a(new int[5], (int[])null, false, (byte)-128, -1);

         // The first 8 entries of both arrays are reset together.
         for(int index = 0; index < 8; ++index) {
            WaveState.f[index] = null;
            ButtonState.f[index] = false;
         }

         CollisionCheck.b(121);
         CameraOffsets.c = true;

         // ~index > -101 means index < 100, so 100 flags are set to true.
         for(int index = 0; ~index > -101; ++index) {
            OptionFlags.j[index] = true;
         }

         AnimFrameSet.k_2 = 0;
         DialogState.A = null;
         CacheEntry.s = null;

         // ~index > -7 means index < 6, so six new Slot objects are made, one per entry.
         for(int index = 0; ~index > -7; ++index) {
            SlotGroup.c[index] = new Slot();
         }

         // ~index > -26 means index < 25, so 25 entries of each of the three arrays are zeroed.
         for(int index = 0; ~index > -26; ++index) {
            EffectQueue.i[index] = 0;
            BlendState.j[index] = 0;
            StatState.M[index] = 0;
         }

         NpcRegistry.c = true;
         SlotGroup.b = false;
         PaletteRef.h = NodeState.a;
         // One 256-entry array is shared by four fields, so a write through any of them is seen
         // through the others.
         short[] shades = new short[256];
         FloorState.o = shades;
         SpriteState.g = shades;
         GradientState.e = shades;
         EventQueue.d = shades;
         EffectQueue.b.clear(105);
         BuildState.a((byte)-118);
      }
   }

   /**
    * Reads id in one of two ways. When groupCounts has length 1 (highest group id 0), the archive
    * is read as one group and id is a file id in group 0. Otherwise id is a group id whose group
    * must have exactly one slot, read as file 0. A group with more slots throws RuntimeException,
    * and one out of range gives null.
    */
   public byte[] getFileOrFirst(int minId, int id) {
      ++fileOrFirstCount;
      if(this.groupCounts.length == 1) {
         return this.readEntry(id, 0, 0);
      } else if(!this.inRange(id, minId)) {
         return null;
      } else if(this.groupCounts[id] == 1) {
         // minId is passed as readEntry's check, so it must be 0 here or groupCounts is set to
         // null.
         return this.readEntry(0, minId, id);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Same two cases as getFileOrFirst, answered through hasFile with checks (-116, -123) low
    * enough that packed bytes present count as loaded.
    */
   public boolean isFileLoaded(int id, int minId) {
      ++fileLoadedCount;
      if(this.groupCounts.length == 1) {
         return this.hasFile(0, id, (byte)-116);
      } else if(!this.inRange(id, minId)) {
         return false;
      } else if(this.groupCounts[id] == 1) {
         return this.hasFile(id, 0, (byte)-123);
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Caches its answer per tile in TileData.groundFlags: Tile.flagValue for blocked and its
    * negation for not blocked, with any other value leading to the corner test. The test reads
    * Terrain.heights at x + 1 and y + 1, so those must be valid indices.
    */
   public static boolean isTileBlocked(int level, int x, int y) {
      int flag = TileData.groundFlags[level][x][y];
      if(flag == -Tile.flagValue) {
         return false;
      } else if(flag == Tile.flagValue) {
         return true;
      } else {
         // Tiles are 128 units wide, and each corner is taken one unit inside the tile with its
         // own height. Example: x 3 and y 5 give sceneX 384 and sceneY 640, so the corners lie at
         // 385 or 511 by 641 or 767.
         int sceneX = x << 7;
         int sceneY = y << 7;
         // Blocked only when every corner lies inside a zone (LoginSession.pointInZone).
         if(LoginSession.pointInZone(sceneX + 1, Terrain.heights[level][x][y], sceneY + 1) && LoginSession.pointInZone(sceneX + 128 - 1, Terrain.heights[level][x + 1][y], sceneY + 1) && LoginSession.pointInZone(sceneX + 128 - 1, Terrain.heights[level][x + 1][y + 1], sceneY + 128 - 1) && LoginSession.pointInZone(sceneX + 1, Terrain.heights[level][x][y + 1], sceneY + 128 - 1)) {
            // The result is stored, so later calls for this tile skip the four zone tests.
            TileData.groundFlags[level][x][y] = Tile.flagValue;
            return true;
         } else {
            TileData.groundFlags[level][x][y] = -Tile.flagValue;
            return false;
         }
      }
   }

   public boolean hasNamedFile(byte check, RsString groupName, RsString fileName) {
      try {
         // A check of 42 or less first sets groupIds to null, after which allLoaded fails with
         // NullPointerException.
         if(check <= 42) {
            this.groupIds = null;
         }

         groupName = groupName.normalized((byte)-84);
         fileName = fileName.normalized((byte)37);
         int groupId = this.groupNameLookup.lookup(groupName.hash(5745), -1);
         ++namedFileCount;
         if(!this.inRange(groupId, 0)) {
            return false;
         } else {
            // -126 is below hasFile's -92 cutoff, so packed bytes that are present count as the
            // file being there.
            byte fileCheck = -126;
            int fileId = this.fileNameLookups[groupId].lookup(fileName.hash(5745), -1);
            return this.hasFile(groupId, fileId, fileCheck);
         }
      } catch (RuntimeException ex) {
         throw RuntimeErrors.wrap(ex, "cj.E(" + check + ',' + (groupName != null?"{...}":"null") + ',' + (fileName != null?"{...}":"null") + ')');
      }
   }

   /**
    * Returns the slot status of the named group: 100 when its packed data is present, else 0.
    */
   public int getNamedGroupStatus(int check, RsString name) {
      ++pairCount;
      RsString normalized = name.normalized((byte)120);
      // The call's result is discarded, and it only bumps lengthCount.
      if(check <= 125) {
         this.getGroupCount(-21);
      }

      // A name that is not found gives -1, and getSlotStatus's range check turns that into 0.
      return this.getSlotStatus(0, this.groupNameLookup.lookup(normalized.hash(5745), -1));
   }

   /**
    * Stores only the two flags. Every index array stays null until parseIndex runs, so any read or
    * range check before then throws NullPointerException.
    */
   public Archive(boolean discardAfterRead, boolean keepRaw) {
      this.keepRaw = keepRaw;
      this.discardAfterRead = discardAfterRead;
   }
}
