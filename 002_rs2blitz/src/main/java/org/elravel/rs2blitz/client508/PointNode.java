/*
 * A node carrying an origin point, plus static helpers that rescale the viewport and rebuild the
 * two audio players. scaleViewport and loadAudio can each call the other, but the flags they pass
 * keep the calls from bouncing back and forth.
 */
package org.elravel.rs2blitz.client508;

public class PointNode extends Node {
   public static int drawCount;
   public static boolean[] activeFlags;
   public static int loadCount = 0;
   public int originX;
   public int originY;
   public static int layoutCount;

   static {
      drawCount = 0;
      layoutCount = 0;
      activeFlags = new boolean[100];
   }

   public static void clearFlags(int check) {
      int guard = 86 / ((62 - check) / 33);
      activeFlags = null;
   }

   /**
    * Shuts down both existing players before creating new ones: a 22050 player fed by
    * Streams.stream and a 2048 one fed by CameraX.mixer. scaleViewport calls this with 63, which
    * is above 62, so it does not call scaleViewport back.
    */
   public static void loadAudio(byte check) {
      if (AudioOutput.player != null) {
         AudioOutput.player.shutdown(7759444);
      }

      if (CameraY.player != null) {
         CameraY.player.shutdown(7759444);
      }

      ++loadCount;
      if (check <= 62) {
         scaleViewport(-70, false, 8, -46, 86);
      }

      AudioOutput.configure(22050, 2, AudioConfig.mode, 81);
      AudioOutput.player = Channels.create(Network.factory, (byte)104, Sizes.canvas, 22050, 0);
      AudioOutput.player.setStream(false, Streams.stream);
      CameraY.player = Channels.create(Network.factory, (byte)104, Sizes.canvas, 2048, 1);
      CameraY.player.setStream(false, CameraX.mixer);
   }

   public PointNode(int originX, int originY) {
      this.originX = originX;
      this.originY = originY;
   }

   /**
    * Scales both sizes by factor over divisor with truncating integer division: a base of 512 with
    * factor 3 and divisor 2 gives 768. The hover and pointer indices are reset to -1 together with
    * the queue.
    */
   public static void scaleViewport(int heightDivisor, boolean reloadAudio, int heightFactor, int widthDivisor, int widthFactor) {
      Clock.scaledWidth = Dispatch.baseWidth * widthFactor / widthDivisor;
      ++layoutCount;
      MenuState.hovered = -1;
      Pointer.index = -1;
      ViewSize.scaledHeight = Screen.baseHeight * heightFactor / heightDivisor;
      ByteQueue.reset(-1);
      if (reloadAudio) {
         loadAudio((byte)63);
      }

   }
}
