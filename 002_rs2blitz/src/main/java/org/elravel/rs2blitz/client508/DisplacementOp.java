/*
 * Warps a source texture. For each output pixel, input 1 gives an angle and input 2 a strength,
 * and together they choose which pixel of input 0 to copy, in both a mono-row and a three-channel
 * colour-row form. decode supplies the strength scale and a flag. The class also carries static
 * helpers for rebuilding map region chunks, placing the camera and recomputing minimap floor
 * colours, plus shared buffers and counters that dispose clears.
 */
package org.elravel.rs2blitz.client508;

public class DisplacementOp extends TextureOp {
   public static int	spareValue = 0;
   /**
    * Strength scale: 32768 until decode replaces it with a short read from the stream and shifted
    * left by 4.
    */
   public int	       intensity = 32768;
   public static RsString    walkHereText = StringFactory.create(43, "Walk here");
   public static RsString	   currentOption = walkHereText;
   public static int	 updateTick	= 0;
   public static int	 actionCount = 0;
   public static ObjectPool    bufferPool	   = new ObjectPool();
   public static int	 drawCount = 0;
   public static int	 layerCount = 0;
   public static int	 pixelCount = 0;
   public static WorkBuffer    scratchBuffer = new WorkBuffer();
   public static int	 stateValue = 0;
   public static boolean     enabled = false;
   public static int	 setCount = 0;
   public static int	 updateCount = 0;
   
   public DisplacementOp() {
      super(3, false);
   }

   @Override
   public int[] getMonoRow(byte guard, int row) {
      int[] output = MonoRowCache.getRow(false, row);
      pixelCount++;
      
      // Rows are rebuilt only when the cache reports them stale; otherwise the cached row is
      // returned unchanged.
      if (MonoRowCache.stale) {
	 int[] angles = getMonoInput(1, row, guard + 29210);
	 int[] strengths = getMonoInput(2, row, 29149);
	 // each sample is read from the source input, shifted by an angle and a strength
	 for (int x = 0; ~x > ~TextureSize.width; x++) {
	    // Java uses only the low five bits of an int shift count, so this is (input >> 4) & 0xff,
	    // and every other shift in this loop is by 12.
	    int angle = 0xff & angles[x] >> 1702924836;
	   
	    // Example: intensity 32768 and a strength sample of 4096 give 32768*4096 >> 12 = 32768.
	    int strength = intensity * strengths[x] >> -763540564;
	   
	    int offsetX = RenderState.xFactors[angle] * strength >> -1251440436;
	   
	    // The offset is shifted right by 12 twice in total before being added to x, and the sum is
	    // masked with widthMask; the source row below is masked with heightMask the same way.
	    int column = ClientState.widthMask & (offsetX >> -1031310292) + x;
	    int offsetY = strength * OffsetTables.yFactors[angle] >> 2095166508;
	   
	    // Input 0 is fetched per pixel because each x may land on a different source row.
	    output[x] = getMonoInput(0, SceneMath.heightMask & (offsetY >> -552194164) + row, guard ^ 0xffff8e1e)[column];
	 }
      }
      // Any guard other than -61 also runs loadRegionChunks with groundOnly true.
      if (guard != -61)
	 loadRegionChunks((byte) -71, true);
      return output;
   }
    
    @Override
    public void init(byte guard) {
	  actionCount++;
	  TexturePool.refresh((byte) 96);
	  if (guard > -22)
	       stateValue = 51;
     
   }
    
   /**
    * Walks 4 planes of 13 by 13 chunk slots; -1 marks an empty slot. Each packed value holds a
    * source plane in bits 24-25, a rotation in bits 1-2, a source x in bits 14-23 and a source y
    * in bits 3-13, both counted in 8-tile chunks.
    */
   public static void loadRegionChunks(byte guard, boolean groundOnly) {
         drawCount++;
         int planes = 4;
         byte[][] files = RegionData.mapFiles;
         if (guard >= -8)
             dispose(68);
         for (int plane = 0; ~planes < ~plane; plane++) {
            Graphics.refreshCache(16322);
            for (int chunkX = 0; ~chunkX > -14; chunkX++) {
               for (int chunkY = 0; ~chunkY > -14; chunkY++) {
                  int packed = TileFlags.regionChunks[plane][chunkX][chunkY];
                  if (packed != -1) {
                     int sourcePlane = (0x397e498 & packed) >> 1887294840;
                     // With groundOnly set, only chunks copied from source plane 0 are loaded.
                     if (!groundOnly || ~sourcePlane == -1) {
                         int rotation = packed >> 741895745 & 3;
                         int sourceX = 0x3ff & packed >> 613354350;
                         int sourceY = packed >> -1395382493 & 0x7ff;
                         // Example: sourceX 400 and sourceY 410 give (50 << 8) + 51 = 12851.
                         int regionId = sourceY / 8 + (sourceX / 8 << -637017144);
                         for (int index = 0; ~index > ~MapIndices.regionIds.length
                            ; index++) {
                            if (regionId == MapIndices.regionIds[index]
                              && null != files[index]) {
                                  // Offsets inside the source region and the destination are both
                                  // passed in tiles. Only the first region whose id matches and
                                  // whose file is loaded is used.
                                  ClientRuntimeException
                                   .loadChunk(plane, groundOnly, ((sourceY
                                  & 7)
                                 * 8),
                                 chunkX * 8, rotation,
                                 (sourceX & 7) * 8,
                                 files[index], sourcePlane,
                                 PlaneData.planes, 73,
                                 chunkY * 8);
                                  break;
                            }
                         }
                     }
                  }
               }
            }
         }
      }

   @Override
   public void decode(Buffer buffer, int opcode, int guard) {
       if (guard != -1)
           walkHereText = null;
       if (opcode != 0) {
           // Opcode 1 sets configFlag when the byte read is 1, and opcode 0 reads intensity; other
           // opcodes read nothing, yet all of them count in updateCount.
           if (~opcode == -2) configFlag = ~(buffer.readByte(-6677)) == -2;
       } 
       else intensity = buffer.readShort(1355769544) << -1461083036;
       updateCount++;
   }
   
   public static void dispose(int guard) {
      bufferPool = null;
      if (guard <= -3) {
	  scratchBuffer = null;
	  walkHereText = null;
	  currentOption = null;
      }
   }
   
   public static void setCameraPosition(int tileX, int tileY, int rate, int step, int guard, int heightOffset, boolean snap) {
       Buffer.cameraTileX = tileX;
       CursorState.cameraStep = step;
       CameraOffset.heightOffset = heightOffset;
       setCount++;
       if (guard >= -83)
           updateFloorColours(-36, 33, 16);
       FillRenderer.cameraTileY = tileY;
       CameraMotion.rate = rate;
       // a rate of 100 or more places the camera at once
       if (snap && ~CameraMotion.rate <= -101) {
           CameraPosition.cameraY = 64 + 128 * FillRenderer.cameraTileY;
           ObjectDef.cameraX = Buffer.cameraTileX * 128 + 64;
           CameraAltitude.altitude = SceneMath.getTileHeight(ObjectDef.cameraX, PlaneState.currentPlane, CameraPosition.cameraY, false) + -CameraOffset.heightOffset;
       }
       CameraModes.mode = 2;
   }
    
   /**
    * Each non-null floor writes Minimap.floorColours[id+1]. A non-negative hsl is used first, then
    * a loaded texture's lighting, then fallbackHsl, giving -1 when fallbackHsl is -1. Null floors
    * leave their entry untouched.
    */
   public static void updateFloorColours(int lightnessOffset, int hueOffset, int guard) {
      updateTick++;
      if (guard <= 54)
	 scratchBuffer = null;
      for (int id = 0; id < StringFactory.floorCount; id++) {
	 FloorDef floor = FloorDefs.get((byte) 53, id);
	 if (floor != null) {
	    int texture = floor.texture;
	    // An unloaded texture counts as none, so its floor falls through to the fallback colour.
	    if (texture >= 0 && !SoftwareRasterizer.textureSource.isLoaded((byte) 39, texture))
	       texture = -1;
	    int colour;
	    if (floor.hsl < 0) {
	       if (~texture <= -1)
		  colour = (SoftwareRasterizer.paletteTable
			    [(ColourUtil.shade((byte) -91,
				    SoftwareRasterizer.textureSource.getLighting(texture, 102),
				    96))]);
	       else if (floor.fallbackHsl == -1)
		  colour = -1;
	       else {
		  int hsl = floor.fallbackHsl;
		  int lightness = (hsl & 127) + lightnessOffset;
		  // lightness is kept within 0..127
		  if (~lightness > -1)
		     lightness = 0;
		  else if (~lightness < -128)
		     lightness = 127;
		  // The bits under mask 64512 take hueOffset, the bits under 896 are kept, and the low 7
		  // bits hold the clamped lightness. Example: hsl 5000 with offsets -36 and 33 gives
		  // lightness 8-36, clamped to 0, and a result of 4096+896+0 = 4992.
		  int shifted = ((((hsl + hueOffset) & 64512) + (hsl & 896)
				 + lightness) & 65535);
		  colour = (SoftwareRasterizer.paletteTable
			    [(ColourUtil.shade((byte) -91, shifted, 96))]);
	       }
	    } else {
	       int hsl = floor.hsl;
	       int lightness = lightnessOffset + (hsl & 127);
	       if (~lightness > -1)
		  lightness = 0;
	       else if (~lightness < -128) {
		  lightness = 127;
	       }
	       int shifted
		     = (((hueOffset + hsl & 64512) + (hsl & 896)
			 + lightness) & 65535);
	       colour = (SoftwareRasterizer.paletteTable
			 [(ColourUtil.shade((byte) -91, shifted, 96))]);
	    }
	    Minimap.floorColours[id + 1] = colour;
	 }
      }
   }
    
   @Override
   public int[][] getColourRows(int row, boolean keep) {
       layerCount++;
       // keep false clears scratchBuffer before the rows are built.
       if (!keep)
           scratchBuffer = null;
       int[][] output = ColourRowCache.getRows(row, (byte) -115);
       if (ColourRowCache.stale) {
           int[] angles = getMonoInput(1, row, 29149);
           int[] strengths = getMonoInput(2, row, 29149);
           int[] red = output[0];
           int[] green = output[1];
           int[] blue = output[2];
           for (int x = 0; ~TextureSize.width < ~x; x++) {
               // The angle here is (input*255 & 0xff0d5) >> 12, which differs from the mono path's
               // (input >> 4) & 0xff.
               int angle = (angles[x] * 255 & 0xff0d5) >> -1042073652;
               int strength = (intensity * strengths[x] >> -294306100);
               int offsetX = (strength * RenderState.xFactors[angle] >> -2048923892);
               int column = ClientState.widthMask & (x
                              + (offsetX
                     >> 904924492));
               int offsetY = ((strength
                * OffsetTables.yFactors[angle]) >> -220541108)
               ;
               int sourceRow = (SceneMath.heightMask
                  & (row
               + (offsetY
                  >> -248235988)));
               // The displaced source row is fetched once per pixel, and all three channels are
               // copied from the same column.
               int[][] source
                   = getColourInput(-57, 0, sourceRow);
               red[x] = source[0][column];
               green[x] = source[1][column];
               blue[x] = source[2][column];
           }
       }
       return output;
   }
}
