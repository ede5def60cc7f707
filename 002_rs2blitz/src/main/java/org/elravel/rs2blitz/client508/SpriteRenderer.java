/*
 * An abstract renderer that holds an x, y, z position set by its constructor and declares three
 * pixel-rendering hooks for subclasses to supply. It also has static helpers that work on shared
 * state. markOverlappingSprites scans parallel per-entry arrays and raises flags in
 * Overlay.activeFlags. drawSpans rasterises a filled elliptical ring, row by row, into
 * TextureCache.rows between ClipTop.minY and ClipBottom.maxY. clearStatics sets the class's static
 * references to null.
 */
package org.elravel.rs2blitz.client508;

public abstract class SpriteRenderer {

    /**
     * Counts calls to drawSpans; markCount does the same for markOverlappingSprites.
     */
    public static int drawCount;
    public static int frameCount;
    public static ResourceLoader dataCache;
    public static RsString separatorText;
    public static RsString updateMessage;
    public static RsString notImplementedMessage;
    public static int markCount;
    public static short[] shortData = null;
    /**
     * Set only by the constructor here. Its parameter order is y, x, z, not x, y, z.
     */
    public int xPos;
    public int yPos;
    public int zPos;

    static {
        frameCount = 0;
        updateMessage = StringFactory.create(43, "Update)2Liste geladen)3");
        notImplementedMessage = StringFactory.create(43, "not yet implemented");
        separatorText = StringFactory.create(43, ":");
    }

    /**
     * Sets the active flag of every entry whose bounds overlap the given rectangle.
     */
    public static void markOverlappingSprites(int check, int width, int yMin, int xMin, int yMax) {
        // The counter goes up even when the check value stops the scan.
        ++markCount;
        if (check < -77) {
            // A comparison of two ~ values runs the other way from a plain one, since ~a is -a-1.
            // This loop therefore visits each index from 0 up to SpriteCount.count - 1.
            for (int index = 0; ~SpriteCount.count < ~index; ++index) {
                // Read without the ~, the tests are widths+xs > xMin, widths < xMin+width,
                // offsets+baseY > yMax and offsets < yMin+yMax. A flag that matches is set to
                // true, and flags are never cleared here.
                if (~(SpriteWidths.widths[index] + SpriteXs.xs[index]) < ~xMin && ~SpriteWidths.widths[index] > ~(xMin - -width) && ~(SpriteHeights.offsets[index] + ObjectDef.baseY[index]) < ~yMax && yMin + yMax > SpriteHeights.offsets[index]) {
                    Overlay.activeFlags[index] = true;
                }
            }
        }
    }

    public abstract void renderPixels(int var0, int packedPixels, int dst);

    public abstract void renderRow(int need, int src, int dst);

    public abstract void renderFlagged(boolean bottomFirst, int step, int pos);

    public static void clearStatics(int check) {
        dataCache = null;
        if (check != -28590) {
            clearStatics(111);
        }

        updateMessage = null;
        notImplementedMessage = null;
        shortData = null;
        separatorText = null;
    }

    /**
     * Stores each argument into its field, y first, with no other work.
     */
    public SpriteRenderer(int yDestination, int xDestination, int zDestination) {
        zPos = zDestination;
        xPos = xDestination;
        yPos = yDestination;
    }

    /**
     * Draws an elliptical ring row by row: the outer spans use ringColour, the span
     * inside the inner ellipse uses innerColour.
     */
    public static void drawSpans(int innerColour, int radiusX, int centerY, int radiusY, int ringColour, int centerX, int thickness, int check) {
        ++drawCount;
        int xMax = 0;
        int yMax = radiusY;
        int xMin = 0;
        // innerRadiusX and innerRadiusY are the inner horizontal and vertical radii, thickness
        // smaller than the outer ones; radiusX 8, radiusY 5, thickness 2 gives inner radii 6 and 3.
        int innerRadiusX = radiusX - thickness;
        int innerRadiusY = -thickness + radiusY;
        int radiusX_squared = radiusX * radiusX;
        int radiusY_squared = radiusY * radiusY;
        int innerRadiusX_squared = innerRadiusX * innerRadiusX;
        // Java uses only the low five bits of an int shift count. So this shift, and the others
        // whose names end in shifted, moves by 1 and doubles. The ones ending in x4 move by 2. For
        // example, radiusY 5 gives radiusY_squared 25, radiusY_squared_shifted 50 and
        // radiusY_squared_x4 100.
        int innerRadiusX_squared_shifted = innerRadiusX_squared << 1391449889;
        int radiusY_shifted = radiusY << -1832820639;
        int innerRadiusY_squared = innerRadiusY * innerRadiusY;
        int radiusY_squared_x4 = radiusY_squared << 2063553986;
        int radiusY_squared_shifted = radiusY_squared << 1681556737;
        int innerRadiusY_squared_shifted = innerRadiusY_squared << 1513595521;
        int innerRadiusY_shifted = innerRadiusY << -833556799;
        int radiusX_squared_shifted = radiusX_squared << 1699540225;
        if (check != -1832820639) {
            notImplementedMessage = null;
        }
        // s and r are the outer ellipse's error terms, and nO and kB are the inner ellipse's. They
        // change afterwards only by adding and subtracting the step values below, so no square
        // roots or divisions are needed per row.
        int s = radiusY_squared + -((radiusY_shifted - 1) * radiusX_squared_shifted);
        int r = radiusX_squared * (1 + -radiusY_shifted) - -radiusY_squared_shifted;
        int kB = innerRadiusX_squared * (1 + -innerRadiusY_shifted) - -innerRadiusY_squared_shifted;
        int radiusX_squared_x4 = radiusX_squared << 914706850;
        int innerRadiusX_squared_x4 = innerRadiusX_squared << -221823518;
        int nO = innerRadiusY_squared + -((innerRadiusY_shifted - 1) * innerRadiusX_squared_shifted);
        int innerRadiusY_squared_x4 = innerRadiusY_squared << -57084446;
        // threeQ, fourthR, threeO and o grow by 4 times a squared vertical radius on each column
        // step. s_name, f, d and dOffset shrink by 4 times a squared horizontal radius on each row
        // step. This keeps each error term's update exact as x and y move.
        int threeQ = radiusY_squared_shifted * 3;
        int s_name = (radiusY_shifted - 3) * radiusX_squared_shifted;
        int threeO = innerRadiusY_squared_shifted * 3;
        int d = (innerRadiusY_shifted - 3) * innerRadiusX_squared_shifted;
        int o = innerRadiusY_squared_x4;
        int fourthR = radiusY_squared_x4;
        // With radiusX 8 and radiusY 5, f starts at 4*64*4 = 1024 and is subtracted from r once
        // per row.
        int f = radiusX_squared_x4 * (radiusY - 1);
        // The centre row is drawn before the loop, with the outer edges at centerX±radiusX and the
        // inner edges at centerX±innerRadiusX.
        if (~centerY <= ~ClipTop.minY && ClipBottom.maxY >= centerY) {
            int[] row = TextureCache.rows[centerY];
            // For centerX 100, radiusX 8 and thickness 2, the centre row spans columns 92 to 108
            // and the inner part 94 to 106. Each column passes through computeOffset before use.
            int outerLeft = PixelMath.computeOffset(-radiusX + centerX, Rs2Texture.width, (byte) 114, CollisionMap.state);
            int outerRight = PixelMath.computeOffset(centerX - -radiusX, Rs2Texture.width, (byte) 114, CollisionMap.state);
            int innerLeft = PixelMath.computeOffset(centerX - innerRadiusX, Rs2Texture.width, (byte) 114, CollisionMap.state);
            int innerRight = PixelMath.computeOffset(innerRadiusX + centerX, Rs2Texture.width, (byte) 114, CollisionMap.state);
            PixelWriter.writeSpan(outerLeft, (byte) -17, ringColour, row, innerLeft);
            PixelWriter.writeSpan(innerLeft, (byte) -17, innerColour, row, innerRight);
            PixelWriter.writeSpan(innerRight, (byte) -17, ringColour, row, outerRight);
        }

        int dOffset = (innerRadiusY - 1) * innerRadiusX_squared_x4;
        // Each pass moves yMax one row toward the centre and draws rows centerY-yMax and
        // centerY+yMax as a mirrored pair.
        while (yMax > 0) {
            // While r is negative, the outer edge moves one column outward per step, so flat rows
            // near the top and bottom can widen by several pixels at once.
            if (r < 0) {
                do {
                    ++xMax;
                    r += threeQ;
                    s += fourthR;
                    threeQ += radiusY_squared_x4;
                    fourthR += radiusY_squared_x4;
                } while (r < 0);
            }

            // This is tested before the decrement and becomes true once the row lies within the
            // inner vertical radius innerRadiusY, so only those rows get a hollow middle span.
            boolean withinInner = ~yMax >= ~innerRadiusY;
            --yMax;
            int lowerRow = centerY + yMax;
            // ~s > -1 is s < 0. It allows one more outward column step before the row changes.
            if (~s > -1) {
                r += threeQ;
                s += fourthR;
                fourthR += radiusY_squared_x4;
                threeQ += radiusY_squared_x4;
                ++xMax;
            }

            // The row step updates both outer terms once per pass, whatever the column steps were.
            s -= s_name;
            r -= f;
            // xMin and the inner terms change only inside this block, so the inner edge stays at 0
            // until the row falls within innerRadiusY.
            if (withinInner) {
                // ~kB > -1 is kB < 0, which mirrors the outer loop's r < 0 test for the inner
                // edge.
                if (~kB > -1) {
                    do {
                        nO += o;
                        o += innerRadiusY_squared_x4;
                        ++xMin;
                        kB += threeO;
                        threeO += innerRadiusY_squared_x4;
                    } while (kB < 0);
                }

                if (nO < 0) {
                    ++xMin;
                    nO += o;
                    kB += threeO;
                    threeO += innerRadiusY_squared_x4;
                    o += innerRadiusY_squared_x4;
                }

                nO -= d;
                d -= innerRadiusX_squared_x4;
                kB -= dOffset;
                dOffset -= innerRadiusX_squared_x4;
            }

            int upperRow = -yMax + centerY;
            s_name -= radiusX_squared_x4;
            // Skips the pair only when both rows fall on the same outside side of the clip. Each
            // row is then tested alone against its own bound.
            if (lowerRow >= ClipTop.minY && upperRow <= ClipBottom.maxY) {
                int outerRight = PixelMath.computeOffset(centerX - -xMax, Rs2Texture.width, (byte) 114, CollisionMap.state);
                int outerLeft = PixelMath.computeOffset(-xMax + centerX, Rs2Texture.width, (byte) 114, CollisionMap.state);
                if (withinInner) {
                    int innerRight = PixelMath.computeOffset(centerX - -xMin, Rs2Texture.width, (byte) 114, CollisionMap.state);
                    int innerLeft = PixelMath.computeOffset(centerX + -xMin, Rs2Texture.width, (byte) 114, CollisionMap.state);
                    // Reads as upperRow >= ClipTop.minY. The lower row needs only the bottom test,
                    // because lowerRow >= upperRow.
                    if (~upperRow <= ~ClipTop.minY) {
                        int[] pixels = TextureCache.rows[upperRow];
                        PixelWriter.writeSpan(outerLeft, (byte) -17, ringColour, pixels, innerLeft);
                        PixelWriter.writeSpan(innerLeft, (byte) -17, innerColour, pixels, innerRight);
                        PixelWriter.writeSpan(innerRight, (byte) -17, ringColour, pixels, outerRight);
                    }

                    if (~lowerRow >= ~ClipBottom.maxY) {
                        int[] pixels = TextureCache.rows[lowerRow];
                        PixelWriter.writeSpan(outerLeft, (byte) -17, ringColour, pixels, innerLeft);
                        PixelWriter.writeSpan(innerLeft, (byte) -17, innerColour, pixels, innerRight);
                        PixelWriter.writeSpan(innerRight, (byte) -17, ringColour, pixels, outerRight);
                    }
                } else {
                    // Rows outside the inner vertical radius have no hollow part, so one span from
                    // outerLeft to outerRight is drawn in ringColour.
                    if (upperRow >= ClipTop.minY) {
                        PixelWriter.writeSpan(outerLeft, (byte) -17, ringColour, TextureCache.rows[upperRow], outerRight);
                    }

                    if (lowerRow <= ClipBottom.maxY) {
                        PixelWriter.writeSpan(outerLeft, (byte) -17, ringColour, TextureCache.rows[lowerRow], outerRight);
                    }
                }
            }

            // f shrinks after the row is drawn, so the next pass subtracts a smaller amount from r
            // as yMax nears 0.
            f -= radiusX_squared_x4;
        }
    }
}
