package org.elravel.rs2blitz.client508;

/**
 * Instances hold an x/y/z position; the static fields are shared caches, message strings and draw
 * and mark counters.
 */
public abstract class SpriteRenderer {

    public static int drawCount;
    public static int frameCount;
    public static ResourceLoader dataCache;
    public static RsString separatorText;
    public static RsString updateMessage;
    public static RsString notImplementedMessage;
    public static int markCount;
    public static short[] shortData = null;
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
    public static void markOverlappingSprites(int obfuscated, int width, int yMin, int xMin, int yMax) {
        ++markCount;
        // Only values below -77 run the scan; any other value changes nothing but markCount.
        if (obfuscated < -77) {
            // Since ~ reverses int order, ~a < ~b holds exactly when a > b, so index runs from 0
            // to SpriteCount.count - 1.
            for (int index = 0; ~SpriteCount.count < ~index; ++index) {
                // With ~ removed: width+x > xMin, width < xMin+width argument, offset+baseY >
                // yMax, and yMin+yMax > offset.
                if (~(SpriteWidths.widths[index] + SpriteXs.xs[index]) < ~xMin && ~SpriteWidths.widths[index] > ~(xMin - -width) && ~(SpriteHeights.offsets[index] + ObjectDef.baseY[index]) < ~yMax && yMin + yMax > SpriteHeights.offsets[index]) {
                    Overlay.activeFlags[index] = true;
                }
            }
        }
    }

    public abstract void renderPixels(int var0, int packedPixels, int dst);

    public abstract void renderRow(int need, int src, int dst);

    public abstract void renderFlagged(boolean bottomFirst, int step, int pos);

    public static void clearStatics(int yes) {
        dataCache = null;
        // Only -28590 clears without calling again; any other value re-enters with 111.
        if (yes != -28590) {
            clearStatics(111);
        }

        updateMessage = null;
        notImplementedMessage = null;
        shortData = null;
        separatorText = null;
    }

    public SpriteRenderer(int yDestination, int xDestination, int zDestination) {
        zPos = zDestination;
        xPos = xDestination;
        yPos = yDestination;
    }

    /**
     * Draws an elliptical ring row by row: the outer spans use firstY, the span
     * inside the inner ellipse uses spanHeight.
     */
    public static void drawSpans(int spanHeight, int height, int y, int halfNumberOfSegments, int firstY, int centerX, int h, int obfuscated) {
        ++drawCount;
        int xMax = 0;
        int yMax = halfNumberOfSegments;
        int xMin = 0;
        // hSquared and temp are the inner horizontal and vertical radii, h smaller than the outer
        // ones; height 8, halfNumberOfSegments 5, h 2 gives inner radii 6 and 3.
        int hSquared = height - h;
        int temp = -h + halfNumberOfSegments;
        int h_squared = height * height;
        int halfNumberOfSegments_squared = halfNumberOfSegments * halfNumberOfSegments;
        int hSquared_squared = hSquared * hSquared;
        // Java uses only the low five bits of an int shift count, so each "_shifted" value here is
        // the operand times 2 and each "_x4" value is times 4.
        int hSquared_squared_shifted = hSquared_squared << 1391449889;
        int halfNumberOfSegments_shifted = halfNumberOfSegments << -1832820639;
        int temp_squared = temp * temp;
        int halfNumberOfSegments_squared_x4 = halfNumberOfSegments_squared << 2063553986;
        int halfNumberOfSegments_squared_shifted = halfNumberOfSegments_squared << 1681556737;
        int temp_squared_shifted = temp_squared << 1513595521;
        int temp_shifted = temp << -833556799;
        int h_squared_shifted = h_squared << 1699540225;
        // Any value other than -1832820639 clears notImplementedMessage as a side effect.
        if (obfuscated != -1832820639) {
            notImplementedMessage = null;
        }
        // s and r are the midpoint decision terms for the outer ellipse; kB and nO below are the
        // same terms for the inner one.
        int s = halfNumberOfSegments_squared + -((halfNumberOfSegments_shifted - 1) * h_squared_shifted);
        int r = h_squared * (1 + -halfNumberOfSegments_shifted) - -halfNumberOfSegments_squared_shifted;
        int kB = hSquared_squared * (1 + -temp_shifted) - -temp_squared_shifted;
        int h_squared_x4 = h_squared << 914706850;
        int hSquared_squared_x4 = hSquared_squared << -221823518;
        int nO = temp_squared + -((temp_shifted - 1) * hSquared_squared_shifted);
        int temp_squared_x4 = temp_squared << -57084446;
        int threeQ = halfNumberOfSegments_squared_shifted * 3;
        int s_name = (halfNumberOfSegments_shifted - 3) * h_squared_shifted;
        int threeO = temp_squared_shifted * 3;
        int d = (temp_shifted - 3) * hSquared_squared_shifted;
        int o = temp_squared_x4;
        int fourthR = halfNumberOfSegments_squared_x4;
        int f = h_squared_x4 * (halfNumberOfSegments - 1);
        // The centre row is drawn before the loop, with the outer edges at centerX±height and the
        // inner edges at centerX±hSquared.
        if (~y <= ~ClipTop.minY && ClipBottom.maxY >= y) {
            int[] row = TextureCache.rows[y];
            int o_start = PixelMath.computeOffset(-height + centerX, Rs2Texture.width, (byte) 114, CollisionMap.state);
            int s_start = PixelMath.computeOffset(centerX - -height, Rs2Texture.width, (byte) 114, CollisionMap.state);
            int g_start = PixelMath.computeOffset(centerX - hSquared, Rs2Texture.width, (byte) 114, CollisionMap.state);
            int d_start = PixelMath.computeOffset(hSquared + centerX, Rs2Texture.width, (byte) 114, CollisionMap.state);
            PixelWriter.writeSpan(o_start, (byte) -17, firstY, row, g_start);
            PixelWriter.writeSpan(g_start, (byte) -17, spanHeight, row, d_start);
            PixelWriter.writeSpan(d_start, (byte) -17, firstY, row, s_start);
        }

        int dOffset = (temp - 1) * hSquared_squared_x4;
        // Each pass moves yMax one row toward the centre and draws rows y-yMax and y+yMax as a
        // mirrored pair.
        while (yMax > 0) {
            if (r < 0) {
                // While r stays negative the outer edge has not yet reached this row, so xMax
                // keeps widening.
                do {
                    ++xMax;
                    r += threeQ;
                    s += fourthR;
                    threeQ += halfNumberOfSegments_squared_x4;
                    fourthR += halfNumberOfSegments_squared_x4;
                } while (r < 0);
            }

            // This is tested before the decrement and becomes true once the row lies within the
            // inner vertical radius temp, so only those rows get a hollow middle span.
            boolean boundByX = ~yMax >= ~temp;
            --yMax;
            int f_y = y + yMax;
            if (~s > -1) {
                r += threeQ;
                s += fourthR;
                fourthR += halfNumberOfSegments_squared_x4;
                threeQ += halfNumberOfSegments_squared_x4;
                ++xMax;
            }

            s -= s_name;
            r -= f;
            // Inner terms advance only inside the inner ellipse, so xMin stays 0 on rows above and
            // below it.
            if (boundByX) {
                if (~kB > -1) {
                    do {
                        nO += o;
                        o += temp_squared_x4;
                        ++xMin;
                        kB += threeO;
                        threeO += temp_squared_x4;
                    } while (kB < 0);
                }

                if (nO < 0) {
                    ++xMin;
                    nO += o;
                    kB += threeO;
                    threeO += temp_squared_x4;
                    o += temp_squared_x4;
                }

                nO -= d;
                d -= hSquared_squared_x4;
                kB -= dOffset;
                dOffset -= hSquared_squared_x4;
            }

            int f_def_y = -yMax + y;
            s_name -= h_squared_x4;
            // This covers the pair, but each row is checked again below because only one of them
            // may lie inside the clip.
            if (f_y >= ClipTop.minY && f_def_y <= ClipBottom.maxY) {
                int f_f_y_start = PixelMath.computeOffset(centerX - -xMax, Rs2Texture.width, (byte) 114, CollisionMap.state);
                int f_f_def_y_start = PixelMath.computeOffset(-xMax + centerX, Rs2Texture.width, (byte) 114, CollisionMap.state);
                if (boundByX) {
                    int a = PixelMath.computeOffset(centerX - -xMin, Rs2Texture.width, (byte) 114, CollisionMap.state);
                    int b = PixelMath.computeOffset(centerX + -xMin, Rs2Texture.width, (byte) 114, CollisionMap.state);
                    if (~f_def_y <= ~ClipTop.minY) {
                        int[] defRow = TextureCache.rows[f_def_y];
                        PixelWriter.writeSpan(f_f_def_y_start, (byte) -17, firstY, defRow, b);
                        PixelWriter.writeSpan(b, (byte) -17, spanHeight, defRow, a);
                        PixelWriter.writeSpan(a, (byte) -17, firstY, defRow, f_f_y_start);
                    }

                    if (~f_y >= ~ClipBottom.maxY) {
                        int[] defRow = TextureCache.rows[f_y];
                        PixelWriter.writeSpan(f_f_def_y_start, (byte) -17, firstY, defRow, b);
                        PixelWriter.writeSpan(b, (byte) -17, spanHeight, defRow, a);
                        PixelWriter.writeSpan(a, (byte) -17, firstY, defRow, f_f_y_start);
                    }
                } else {
                    if (f_def_y >= ClipTop.minY) {
                        PixelWriter.writeSpan(f_f_def_y_start, (byte) -17, firstY, TextureCache.rows[f_def_y], f_f_y_start);
                    }

                    if (f_y <= ClipBottom.maxY) {
                        PixelWriter.writeSpan(f_f_def_y_start, (byte) -17, firstY, TextureCache.rows[f_y], f_f_y_start);
                    }
                }
            }

            f -= h_squared_x4;
        }
    }
}
