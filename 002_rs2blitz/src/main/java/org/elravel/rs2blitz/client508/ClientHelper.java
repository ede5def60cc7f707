/*
 * Holds shared static counters, an RSA modulus, colour tags and a pixel buffer, along with four
 * separate helpers. The helpers take a cached node from one of two queues, release static
 * references, run a division probe, and detach the keyboard handler from a component.
 */
package org.elravel.rs2blitz.client508;

import java.awt.Component;
import java.math.BigInteger;

public class ClientHelper extends SpriteHeights {
   public static int	    fetchCount	      = 0;
   public static int	    listenerRemovals  = 0;
   public static int	    flags	      = 0;
   public static BigInteger rsaModulus	      = new BigInteger("111425062890301051365206642964372080941130087045221691750738418203817739415579");
   public static RsString       redColorTag	      = StringFactory.create(43, "<col=ff0000>");
   public static int	    divideCount	      = 0;
   public static int[]	    pixelBuffer;
   public static RsString[]  colorTags	      = new RsString[500];
   
   /**
    * A node from ClientState.nodeQueue is preferred. Otherwise Scheduler.queue is polled from its
    * head, and a node not yet due ends the search with null. With guard 37, the poll and time
    * arguments become 1742 and 255.
    */
   public static CachedNode takeCachedNode(byte guard) {
      fetchCount++;
      CachedNode node = ClientState.nodeQueue.poll(1742);
      if (node != null) {
	 node.unlink(-17554);
	 node.unlinkSecondary((byte) 73);
	 return node;
      }
      if (guard != 37)
	 rsaModulus = null;
      // drop due nodes until one has its top state bit set
      for (;;) {
	 CachedNode next
	     = Scheduler.queue.poll(guard + 1705);
	 if (next == null)
	    break;
	 if (next.getTime(guard + 218)
	     > OffsetValue.currentTime(17161))
	    break;
	 next.unlink(-17554);
	 next.unlinkSecondary((byte) 73);
	 // The mask keeps only the sign bit of state, so this test is true exactly when that top bit
	 // is set; due nodes without it are unlinked and discarded.
	 if (~((next.state
		& ~0x7fffffffffffffffL))
	     != -1L)
	    return next;
      }
      return null;
   }
   
   /**
    * When partial is true, only redColorTag is cleared.
    */
   public static void dispose(boolean partial) {
      redColorTag = null;
      if (!partial) {
	 rsaModulus = null;
	 colorTags = null;
	 pixelBuffer = null;
      }
   }
   
   public static int probeDivision(byte guard) {
      divideCount++;
      // For a guard from -78 to 16 the divisor (guard+31)/48 is zero and this throws
      // ArithmeticException; otherwise 0 is returned.
      int quotient = -121 / ((guard + 31) / 48);
      return 0;
   }
   
   public static void removeInputListeners(int guard, Component component) {
      // Only guards of -7 or less do anything, and lastKey is reset together with the listener
      // removal.
      if (guard <= -7) {
	 listenerRemovals++;
	 component.removeKeyListener(KeyboardHandler.instance);
	 component.removeFocusListener(KeyboardHandler.instance);
	 KeyboardState.lastKey = -1;
      }
   }
}
