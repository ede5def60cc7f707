/*
 * Static helpers that fetch a file's bytes for a loader, grow the shared pixel buffer, and sort an
 * array of strings while keeping a parallel short array in step. loadFile takes bytes from a
 * matching entry in Queues.queue when one exists and reads them from the index otherwise. Each
 * method bumps its own static counter, and overlayLabel is cleared only through clearOverlay with
 * -1.
 */
package org.elravel.rs2blitz.client508;

public class CacheHelper {
   public static RsString overlayLabel;
   public static int ensureCount;
   public static int spare;
   public static int sortCount;
   public static int drawCount;

   static {
      overlayLabel = StringFactory.create(43, "overlay");
      ensureCount = 0;
      sortCount = 0;
      drawCount = 0;
   }

   public CacheHelper() {
   }

   /**
    * Passes the file's bytes to loader.load. The first queued entry with this owner index, a
    * timestamp equal to fileId and loaded of 0 supplies them; with no such entry they come from
    * index.getData(fileId, true).
    */
   public static void loadFile(DataIndex index, ResourceLoader loader, int check, int fileId) {
      try {
         ++drawCount;
         byte[] data = null;
         // The queue is walked while holding its own lock, so the walk does not interleave with
         // other code locking the same queue; only the byte array is kept once the lock is
         // released.
         synchronized (Queues.queue) {
            for (Timed request = (Timed)Queues.queue.peekFirst((byte)76); request != null; request = (Timed)Queues.queue.peekNext((byte)-128)) {
               if (fileId == request.timestamp && index == request.owner && request.loaded == 0) {
                  data = request.data;
                  break;
               }
            }
         }

         if (data != null) {
            loader.load(-71, true, data, index, fileId);
         } else {
            if (check != 1) {
               clearOverlay(5);
            }

            loader.load(-44, true, index.getData(fileId, true), index, fileId);
         }

      } catch (RuntimeException ex) {
         throw RuntimeErrors.wrap(ex, "jj.C(" + (index != null ? "{...}" : "null") + ',' + (loader != null ? "{...}" : "null") + ',' + check + ',' + fileId + ')');
      }
   }

   /**
    * Reallocates Pixels.buffer only when check is -1 and the buffer is null or shorter than size.
    * A longer buffer is kept, so it never shrinks, and a replacement starts zeroed without the old
    * contents.
    */
   public static void ensureBuffer(int check, int size) {
      ++ensureCount;
      if (check == -1) {
         if (Pixels.buffer == null || ~Pixels.buffer.length > ~size) {
            Pixels.buffer = new int[size];
         }

      }
   }

   public static void clearOverlay(int check) {
      if (check == -1) {
         overlayLabel = null;
      }
   }

   /**
    * Sorts the inclusive range low..high by partitioning around the middle element, which is first
    * swapped to high. Every swap in strings is mirrored in values, so each pair stays aligned. For
    * low 0 and high 4 the pivot comes from index 2.
    */
   public static void quickSort(RsString[] strings, short[] values, int high, boolean check, int low) {
      try {
         if (~high < ~low) {
            int middle = (low + high) / 2;
            int store = low;
            RsString pivot = strings[middle];
            strings[middle] = strings[high];
            strings[high] = pivot;
            short pivotValue = values[middle];
            values[middle] = values[high];
            values[high] = pivotValue;
            int current = low;

            while (high > current) {
               // An element moves left when the pivot is null, or when it is non-null and compares
               // below the pivot. An equal compare moves it left only at odd positions, so equal
               // keys split between both halves. Null elements stay right of a non-null pivot.
               if (pivot == null || strings[current] != null && ~strings[current].compare(check, pivot) > ~(current & 1)) {
                  RsString swapString = strings[current];
                  strings[current] = strings[store];
                  strings[store] = swapString;
                  short swapValue = values[current];
                  values[current] = values[store];
                  values[store++] = swapValue;
               }

               ++current;
            }

            // The pivot lands at store, its final place, since everything before store was moved
            // left in the loop.
            strings[high] = strings[store];
            strings[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            quickSort(strings, values, store - 1, check, low);
            // The right half is sorted with check false, so only the top-level call passes the
            // caller's check through.
            quickSort(strings, values, high, false, store + 1);
         }

         ++sortCount;
         if (check) {
            clearOverlay(93);
         }

      } catch (RuntimeException ex) {
         throw RuntimeErrors.wrap(ex, "jj.B(" + (strings != null ? "{...}" : "null") + ',' + (values != null ? "{...}" : "null") + ',' + high + ',' + check + ',' + low + ')');
      }
   }

}
