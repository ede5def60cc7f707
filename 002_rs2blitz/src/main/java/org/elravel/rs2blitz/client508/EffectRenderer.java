/*
 * Draws 2D primitives into a shared int array of packed 0xRRGGBB pixels, where pixel (x, y) sits
 * at x + y * width. bind installs the array and resets the clip. Most primitives trim their work
 * to a clip rectangle that is inclusive on the left and top and exclusive on the right and bottom;
 * drawSpans and clear ignore it. Blending methods mix the source with each destination pixel using
 * a weight from 0 to 256. Any clip change drops the span arrays, so setSpans must follow the last
 * clip call. drawThickLine hands its work to SoftwareRasterizer.
 */
package org.elravel.rs2blitz.client508;

public class EffectRenderer {

	/**
	 * Doubles as the row stride, so rows must be packed with no padding.
	 */
	public static int width;
	public static int height;
	public static int[] pixels;
	/**
	 * Until bind or setClipRect runs, clipRight and clipBottom are 0, so clipped drawing writes
	 * nothing.
	 */
	public static int clipLeft = 0;
	public static int clipTop = 0;
	public static int clipBottom;
	public static int clipRight = 0;
	/**
	 * Kept only while the clip is unchanged; every clip setter nulls both arrays.
	 */
	public static int[] spanLeft;
	public static int[] spanRight;

	public static void setPixel(int x, int y, int color) {
		if (x >= clipLeft && y >= clipTop && x < clipRight && y < clipBottom) {
			pixels[x + y * width] = color;
		}
	}

	public static void bind(int[] pixels, int width, int height) {
		EffectRenderer.pixels = pixels;
		EffectRenderer.width = width;
		EffectRenderer.height = height;
		// The rasterizer draws into the same buffer.
		PixelBuffer.pixels = pixels;
		PixelBuffer.width = width;
		// setClipRect clamps against the width and height stored just above, so it must come after
		// them.
		setClipRect(0, 0, width, height);
	}

	/**
	 * Only the arrays are released; width, height and clip keep their values, so bind must run
	 * again before any drawing.
	 */
	public static void dispose() {
		pixels = null;
		spanLeft = null;
		spanRight = null;
	}

	/**
	 * Clamps only to the buffer edges and does not check that left < right or top < bottom.
	 */
	public static void setClipRect(int left, int top, int right, int bottom) {
		if (left < 0) {
			left = 0;
		}

		if (top < 0) {
			top = 0;
		}

		if (right > width) {
			right = width;
		}

		if (bottom > height) {
			bottom = height;
		}

		EffectRenderer.clipLeft = left;
		EffectRenderer.clipTop = top;
		EffectRenderer.clipRight = right;
		EffectRenderer.clipBottom = bottom;
		clearSpans();
	}

	/**
	 * Can only shrink the clip. Example: clip (0, 0, 765, 503) intersected with (10, -5, 800, 300)
	 * gives (10, 0, 765, 300).
	 */
	public static void intersectClip(int left, int top, int right, int bottom) {
		if (EffectRenderer.clipLeft < left) {
			EffectRenderer.clipLeft = left;
		}

		if (EffectRenderer.clipTop < top) {
			EffectRenderer.clipTop = top;
		}

		if (EffectRenderer.clipRight > right) {
			EffectRenderer.clipRight = right;
		}

		if (EffectRenderer.clipBottom > bottom) {
			EffectRenderer.clipBottom = bottom;
		}

		clearSpans();
	}

	public static void clearSpans() {
		spanLeft = null;
		spanRight = null;
	}

	public static void getClip(int[] buf) {
		buf[0] = clipLeft;
		buf[1] = clipTop;
		buf[2] = clipRight;
		buf[3] = clipBottom;
	}

	/**
	 * Restores what getClip saved without clamping, so buf needs four in-range values in the order
	 * left, top, right, bottom.
	 */
	public static void setClip(int[] buf) {
		clipLeft = buf[0];
		clipTop = buf[1];
		clipRight = buf[2];
		clipBottom = buf[3];
		clearSpans();
	}

	public static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
		clearSpans();
	}

	// Draws overlay sprite spriteId centred on (x, y), inside the clip; a sprite that is not
	// loaded draws nothing.
	public static void drawOverlay(int spriteId, int modelId, int frame, int x, int y) {
		// Sprite pixels are palette indices, and index 0 is transparent. Flat index i maps to
		// column i % subWidth and row i / subWidth, so with subWidth 4, i = 9 is column 1, row 2.
		// The clip is tested per pixel.
		EntityImpl image = OverlaySprites.sprites[spriteId];
		if (image != null) {
			x += image.offsetX - image.width / 2;
			y += image.offsetY - image.height / 2;
			for (int i = 0; i < image.subWidth * image.subHeight; i++) {
				int px = x + i % image.subWidth;
				int py = y + i / image.subWidth;
				if ((image.pixels[i] & 0xff) != 0 && px >= clipLeft && px < clipRight && py >= clipTop && py < clipBottom) {
					pixels[px + py * width] = image.palette[image.pixels[i] & 0xff];
				}
			}
		}
	}

	/**
	 * Trimming can make w or h zero or negative, and then the counting loops below run zero times.
	 */
	public static void fillRect(int x, int y, int w, int h, int rgb) {
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}

		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}

		if (x + w > clipRight) {
			w = clipRight - x;
		}

		if (y + h > clipBottom) {
			h = clipBottom - y;
		}

		// After w pixels the index jumps to the same x on the next row; with width 765 and w 100
		// it skips 665.
		int rowStep = width - w;
		int index = x + y * width;

		for (int hj = -h; hj < 0; hj++) {
			for (int wi = -w; wi < 0; wi++) {
				pixels[index++] = rgb;
			}

			index += rowStep;
		}
	}

	public static void drawRect(int x, int y, int w, int h, int color) {
		drawHLine(x, y, w, color);
		drawHLine(x, y + h - 1, w, color);
		drawVLine(x, y, h, color);
		drawVLine(x + w - 1, y, h, color);
	}

	public static void fillGradientRect(int x, int y, int w, int h, int top, int bottom) {
		// 16.16 fixed-point step of the blend factor per row
		int delta = 65536 / h;
		int blend = 0;

		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}

		if (y < clipTop) {
			// Starting later in the gradient keeps the visible rows the colours they would have
			// unclipped.
			blend += (clipTop - y) * delta;
			h -= clipTop - y;
			y = clipTop;
		}

		if (x + w > clipRight) {
			w = clipRight - x;
		}

		if (y + h > clipBottom) {
			h = clipBottom - y;
		}

		int rowStep = width - w;
		int index = x + y * width;

		for (int o = -h; o < 0; o++) {
			// Minus binds tighter than the shift, so both weights are 8-bit, from 0 to 256.
			int topWeight = 65536 - blend >> 8;
			int bottomWeight = blend >> 8;
			// Red and blue share one multiply in the 0xff00ff lanes and green uses a second one.
			// Each product is masked to its high byte, and the sum is shifted down 8 bits.
			int rgb = ((top & 0xff00ff) * topWeight + (bottom & 0xff00ff) * bottomWeight & -16711936)
					+ ((top & 0xff00) * topWeight + (bottom & 0xff00) * bottomWeight & 16711680) >>> 8;

			for (int pi = -w; pi < 0; pi++) {
				pixels[index++] = rgb;
			}

			index += rowStep;
			blend += delta;
		}
	}

	public static void blendRect(int x, int y, int w, int h, int color, int alpha) {
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}

		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}

		if (x + w > clipRight) {
			w = clipRight - x;
		}

		if (y + h > clipBottom) {
			h = clipBottom - y;
		}

		// source colour premultiplied by alpha, red/blue and green handled in parallel
		int premultiplied = ((color & 16711935) * alpha >> 8 & 16711935) + ((color & '\uff00') * alpha >> 8 & '\uff00');
		// alpha runs from 0 to 256. Results round down: alpha 128 with colour 0xff0000 over
		// 0x0000ff gives 0x7f0000 + 0x00007f = 0x7f007f.
		int invAlpha = 256 - alpha;
		int rowStep = width - w;
		int index = x + y * width;

		for (int row = 0; row < h; row++) {
			for (int col = -w; col < 0; col++) {
				int rgb = pixels[index];
				rgb = ((rgb & 16711935) * invAlpha >> 8 & 16711935) + ((rgb & '\uff00') * invAlpha >> 8 & '\uff00');
				pixels[index++] = premultiplied + rgb;
			}

			index += rowStep;
		}
	}

	/**
	 * Each array needs one entry per clip row, or IllegalArgumentException is thrown. The arrays
	 * are stored by reference.
	 */
	public static void setSpans(int[] left, int[] right) {
		if (left.length != clipBottom - clipTop || right.length != clipBottom - clipTop) {
			throw new java.lang.IllegalArgumentException();
		}
		spanLeft = left;
		spanRight = right;
	}

	/**
	 * Nothing is clipped. Row r of the shape fills lengths[r] pixels starting offsets[r] right of
	 * x; offsets {2, 1} and lengths {1, 3} at (10, 5) fill (12, 5) and 11 to 13 on row 6.
	 */
	public static void drawSpans(int x, int y, int color, int[] offsets, int[] lengths) {
		int rowStart = x + y * width;
		for (int row = 0; row < offsets.length; ++row) {
			int index = rowStart + offsets[row];
			for (int n = -lengths[row]; n < 0; ++n) {
				pixels[index++] = color;
			}
			rowStart += width;
		}
	}

	public static void blendRectOutline(int x, int y, int w, int h, int rgb, int opacity) {
		blendHLine(x, y, w, rgb, opacity);
		blendHLine(x, y + h - 1, w, rgb, opacity);

		// The sides cover only the inner rows, so corner pixels are blended once, not twice; below
		// height 3 there are no inner rows.
		if (h >= 3) {
			blendVLine(x, y + 1, h - 2, rgb, opacity);
			blendVLine(x + w - 1, y + 1, h - 2, rgb, opacity);
		}
	}

	public static void fillCircle(int xCenter, int yCenter, int r, int rgb) {
		// A zero radius sets one pixel; a negative radius is used as its absolute value.
		if (r == 0) {
			setPixel(xCenter, yCenter, rgb);
			return;
		}

		if (r < 0) {
			r = -r;
		}

		int yMin = yCenter - r;

		if (yMin < clipTop) {
			yMin = clipTop;
		}

		int yMax = yCenter + r + 1;

		if (yMax > clipBottom) {
			yMax = clipBottom;
		}

		int y = yMin;
		int r2 = r * r;
		// Running sums keep dist = ya² + xa² - xa and xd = ya² - ya + xa², so the circle edge is
		// found with no square roots. For r = 2 at yCenter 0, row -2 spans 3 pixels and row -1
		// spans 5.
		int xa = 0;
		int ya = yCenter - y;
		int dist = ya * ya;
		int xd = dist - ya;

		// Clamping keeps the upper loop inside the clip when the centre lies below it.
		if (yCenter > yMax) {
			yCenter = yMax;
		}

		// upper half: widen the span until it leaves the circle
		while (y < yCenter) {
			while (xd <= r2 || dist <= r2) {
				dist += xa + xa;
				xd += xa + xa + 1;
				xa++;
			}

			// xa is the first offset outside the circle, so the span runs from xCenter - xa + 1 to
			// xCenter + xa - 1 and the right bound is exclusive.
			int xLeftMax = xCenter - xa + 1;

			if (xLeftMax < clipLeft) {
				xLeftMax = clipLeft;
			}

			int xRightMax = xCenter + xa;

			if (xRightMax > clipRight) {
				xRightMax = clipRight;
			}

			int index = xLeftMax + y * width;

			for (int x = xLeftMax; x < xRightMax; x++) {
				pixels[index++] = rgb;
			}

			y++;
			// These updates keep both sums in step with the new ya without multiplying.
			dist -= ya + ya - 1;
			ya--;
			xd -= ya + ya;
		}

		// lower half: narrow the span while it lies outside the circle
		int xa2 = r;
		// Here xa2 is the last offset still inside the circle, so the right bound is inclusive and
		// is clamped to clipRight - 1.
		int ya2 = y - yCenter;
		int yaSquared = ya2 * ya2;
		dist = yaSquared + r2;
		int dist2 = dist - xa2;
		xd = dist - ya2;

		while (y < yMax) {
			while (xd > r2 && dist2 > r2) {
				xd -= xa2 + xa2 - 1;
				xa2--;
				dist2 -= xa2 + xa2;
			}

			int xLeftMax = xCenter - xa2;

			if (xLeftMax < clipLeft) {
				xLeftMax = clipLeft;
			}

			int xRightMax = xCenter + xa2;

			if (xRightMax > clipRight - 1) {
				xRightMax = clipRight - 1;
			}

			int index = xLeftMax + y * width;

			for (int x = xLeftMax; x <= xRightMax; x++) {
				pixels[index++] = rgb;
			}

			y++;
			xd += ya2 + ya2;
			dist2 += ya2 + ya2 + 1;
			ya2++;
		}
	}

	public static void fillCircleAlpha(int xCenter, int yCenter, int r, int rgb, int opacity) {
		if (opacity == 0) {
			return;
		}

		if (opacity == 256) {
			// An opacity of 256 leaves nothing of the destination, so the cheaper opaque fill
			// gives the same colours.
			fillCircle(xCenter, yCenter, r, rgb);
			return;
		}

		if (r < 0) {
			r = -r;
		}

		int invAlpha = 256 - opacity;
		// Each channel is premultiplied once. Example: opacity 64 and white over black give 255 *
		// 64 >> 8 = 63, that is 0x3f3f3f.
		int srcR = (rgb >> 16 & 255) * opacity;
		int srcG = (rgb >> 8 & 255) * opacity;
		int srcB = (rgb & 255) * opacity;
		int yMin = yCenter - r;

		if (yMin < clipTop) {
			yMin = clipTop;
		}

		int yMax = yCenter + r + 1;

		if (yMax > clipBottom) {
			yMax = clipBottom;
		}

		int y = yMin;
		int r2 = r * r;
		int xa = 0;
		int ya = yCenter - y;
		int dist = ya * ya;
		int xd = dist - ya;

		if (yCenter > yMax) {
			yCenter = yMax;
		}

		while (y < yCenter) {
			while (xd <= r2 || dist <= r2) {
				dist += xa + xa;
				xd += xa + xa + 1;
				xa++;
			}

			int xLeftMax = xCenter - xa + 1;

			if (xLeftMax < clipLeft) {
				xLeftMax = clipLeft;
			}

			int xRightMax = xCenter + xa;

			if (xRightMax > clipRight) {
				xRightMax = clipRight;
			}

			int index = xLeftMax + y * width;

			for (int x = xLeftMax; x < xRightMax; x++) {
				int dstR = srcR + (pixels[index] >> 16 & 255) * invAlpha;
				int dstG = srcG + (pixels[index] >> 8 & 255) * invAlpha;
				int dstB = srcB + (pixels[index] & 255) * invAlpha;
				pixels[index++] = ((dstR >> 8) << 16) + ((dstG >> 8) << 8) + (dstB >> 8);
			}

			y++;
			dist -= ya + ya - 1;
			ya--;
			xd -= ya + ya;
		}

		int xa2 = r;
		int ya2 = -ya;
		int yaSquared = ya2 * ya2;
		dist = yaSquared + r2;
		int dist2 = dist - xa2;
		xd = dist - ya2;

		while (y < yMax) {
			while (xd > r2 && dist2 > r2) {
				xd -= xa2 + xa2 - 1;
				xa2--;
				dist2 -= xa2 + xa2;
			}

			int xLeftMax = xCenter - xa2;

			if (xLeftMax < clipLeft) {
				xLeftMax = clipLeft;
			}

			int xRightMax = xCenter + xa2;

			if (xRightMax > clipRight - 1) {
				xRightMax = clipRight - 1;
			}

			int index = xLeftMax + y * width;

			for (int x = xLeftMax; x <= xRightMax; x++) {
				int dstR = srcR + (pixels[index] >> 16 & 255) * invAlpha;
				int dstG = srcG + (pixels[index] >> 8 & 255) * invAlpha;
				int dstB = srcB + (pixels[index] & 255) * invAlpha;
				pixels[index++] = ((dstR >> 8) << 16) + ((dstG >> 8) << 8) + (dstB >> 8);
			}

			y++;
			xd += ya2 + ya2;
			dist2 += ya2 + ya2 + 1;
			ya2++;
		}

	}

	public static void drawThickLine(int x1, int y1, int x2, int y2, int rgb, int thickness) {
		int dx = x2 - x1;
		int dy = y2 - y1;

		int absDx = dx >= 0 ? dx : -dx;
		int absDy = dy >= 0 ? dy : -dy;

		int max = absDx;
		if (max < absDy) {
			max = absDy;
		}

		if (max == 0) {
			return;
		}

		// Both deltas are scaled to 16.16 so that the longer axis becomes ±65536.
		int xd = (dx << 16) / max;
		int yd = (dy << 16) / max;

		// Negating one component turns (xd, yd) into a perpendicular for the offsets below.
		if (yd <= xd) {
			xd = -xd;
		} else {
			yd = -yd;
		}

		// half-thickness offsets perpendicular to the line
		int offXa = thickness * yd >> 17;
		int offXb = (thickness * yd + 1) >> 17;
		int offYa = thickness * xd >> 17;
		int offYb = (thickness * xd + 1) >> 17;

		// Corners are made relative by subtracting the rasterizer's current column and row.
		int relX = x1 - SoftwareRasterizer.getCurrentColumn();
		int relY = y1 - SoftwareRasterizer.getCurrentRow();

		int x1A = relX + offXa;
		int x1B = relX - offXb;
		int x1C = relX + dx - offXb;
		int x1D = relX + dx + offXa;

		int y1A = relY + offYa;
		int y1B = relY - offYb;
		int y1C = relY + dy - offYb;
		int y1D = relY + dy + offYa;

		// the thick line is drawn as a quad made of two triangles
		SoftwareRasterizer.updateClipFlag(x1A, x1B, x1C);
		// Arguments go all three y values first, then the x values; the two triangles share the
		// diagonal A–C.
		SoftwareRasterizer.drawFlatTriangle(y1A, y1B, y1C, x1A, x1B, x1C, rgb);

		SoftwareRasterizer.updateClipFlag(x1A, x1C, x1D);
		SoftwareRasterizer.drawFlatTriangle(y1A, y1C, y1D, x1A, x1C, x1D, rgb);
	}

	public static void drawHLine(int x, int y, int length, int color) {
		if (y < clipTop || y >= clipBottom) {
			return;
		}

		if (x < clipLeft) {
			length -= clipLeft - x;
			x = clipLeft;
		}

		// A negative or zero length after trimming leaves the loop empty.
		if (x + length > clipRight) {
			length = clipRight - x;
		}

		int off = x + y * width;
		for (int i = 0; i < length; i++) {
			pixels[off + i] = color;
		}
	}

	public static void blendHLine(int x, int y, int length, int rgb, int opacity) {
		if (y < clipTop || y >= clipBottom) {
			return;
		}

		if (x < clipLeft) {
			length -= clipLeft - x;
			x = clipLeft;
		}

		if (x + length > clipRight) {
			length = clipRight - x;
		}

		// With opacity 256, invAlpha is 0 and the source replaces the pixel.
		int invAlpha = 256 - opacity;
		int srcR = (rgb >> 16 & 255) * opacity;
		int srcG = (rgb >> 8 & 255) * opacity;
		int srcB = (rgb & 255) * opacity;

		int index = x + y * width;
		for (int i = 0; i < length; i++) {
			int dstR = srcR + (pixels[index] >> 16 & 255) * invAlpha;
			int dstG = srcG + (pixels[index] >> 8 & 255) * invAlpha;
			int dstB = srcB + (pixels[index] & 255) * invAlpha;

			pixels[index++] = ((dstR >> 8) << 16) + ((dstG >> 8) << 8) + (dstB >> 8);
		}

	}

	public static void drawVLine(int x, int y, int length, int color) {
		if (x < clipLeft || x >= clipRight) {
			return;
		}

		if (y < clipTop) {
			length -= clipTop - y;
			y = clipTop;
		}

		if (y + length > clipBottom) {
			length = clipBottom - y;
		}

		int off = x + y * width;
		for (int i = 0; i < length; i++) {
			// Steps one row at a time by adding width.
			pixels[off + i * width] = color;
		}
	}

	public static void blendVLine(int x, int y, int length, int rgb, int opacity) {
		if (x < clipLeft || x >= clipRight) {
			return;
		}

		if (y < clipTop) {
			length -= clipTop - y;
			y = clipTop;
		}

		if (y + length > clipBottom) {
			length = clipBottom - y;
		}

		int invAlpha = 256 - opacity;
		int srcR = (rgb >> 16 & 255) * opacity;
		int srcG = (rgb >> 8 & 255) * opacity;
		int srcB = (rgb & 255) * opacity;

		int index = x + y * width;
		for (int i = 0; i < length; i++) {
			int dstR = srcR + (pixels[index] >> 16 & 255) * invAlpha;
			int dstG = srcG + (pixels[index] >> 8 & 255) * invAlpha;
			int dstB = srcB + (pixels[index] & 255) * invAlpha;

			pixels[index] = ((dstR >> 8) << 16) + ((dstG >> 8) << 8) + (dstB >> 8);

			index += width;
		}

	}

	public static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int dx = x2 - x1;
		int dy = y2 - y1;

		// Endpoints are inclusive: drawLine(5, 3, 2, 3) becomes drawHLine(2, 3, 4, color).
		if (dy == 0) {
			if (dx >= 0) {
				drawHLine(x1, y1, dx + 1, color);
			} else {
				drawHLine(x1 + dx, y1, -dx + 1, color);
			}

			return;
		}

		if (dx == 0) {
			if (dy >= 0) {
				drawVLine(x1, y1, dy + 1, color);
			} else {
				drawVLine(x1, y1 + dy, -dy + 1, color);
			}

			return;
		}

		// After this swap, the branch below walks the axis with the larger absolute delta, and
		// that delta is positive.
		if (dx + dy < 0) {
			x1 += dx;
			dx = -dx;
			y1 += dy;
			dy = -dy;
		}

		if (dx > dy) {
			// The +0.5 in 16.16 rounds each row to the nearest one. From (0, 0) to (4, 2), hi is
			// 32768 and the rows are 0, 1, 1, 2, 2.
			int hy = (y1 << 16) + (1 << 15);
			int hi = (int) Math.floor((dy << 16) / (double) dx + 0.5);
			int min = x1;
			int max = x1 + dx;

			if (min < clipLeft) {
				// Skipped columns still advance hy, so the visible part keeps its slope.
				hy += (clipLeft - min) * hi;
				min = clipLeft;
			}

			if (max >= clipRight) {
				max = clipRight - 1;
			}

			for (int x = min; x <= max; x++) {
				int y = hy >> 16;

				// Only the stepping axis was trimmed, so the minor axis is checked for each pixel.
				if (y >= clipTop && y < clipBottom) {
					pixels[x + y * width] = color;
				}

				hy += hi;
			}

		} else {
			int vx = (x1 << 16) + (1 << 15);
			int vi = (int) Math.floor((dx << 16) / (double) dy + 0.5);
			int min = y1;
			int max = y1 + dy;

			if (min < clipTop) {
				vx += (clipTop - min) * vi;
				min = clipTop;
			}

			if (max >= clipBottom) {
				max = clipBottom - 1;
			}

			for (int y = min; y <= max; y++) {
				int x = vx >> 16;

				if (x >= clipLeft && x < clipRight) {
					pixels[x + y * width] = color;
				}

				vx += vi;
			}

		}
	}

	public static void clear() {

		// Zeroes the whole buffer whatever the clip is, eight pixels per pass, then the rest one
		// at a time. With 20 pixels, two passes clear 0 to 15 and the tail clears 16 to 19.
		int i = width * height - 7;
		int j = 0;

		while (j < i) {
			pixels[j++] = 0;
			pixels[j++] = 0;
			pixels[j++] = 0;
			pixels[j++] = 0;

			pixels[j++] = 0;
			pixels[j++] = 0;
			pixels[j++] = 0;
			pixels[j++] = 0;
		}

		i += 7;
		while (j < i) {
			pixels[j++] = 0;
		}
	}

}
