package org.elravel.rs2blitz.client508;

public class RenderState {

	public static int A;
	public static int[] xFactors;
	public static int C_2;
	public static int E_2;
	public static int F_2;
	public static int G_2;
	public static int I;
	public static int K;
	public static int P_2;
	public static int R;
	public static int S_2;
	public static int U;
	public static int W_2;
	public static int X_2;
	public static int Y;
	public static int Z_2;
	public static int a_3;
	public static int aa;
	public static int ac;
	public static int ag;
	public static int ah;
	public static int aj;
	public static int ak;
	public static int am_2;
	public static int ap;
	public static int b_2;
	public static int c;
	public static int e_2;
	public static int g;
	public static int h_2;
	public static int k;
	public static int m_2;
	public static int n_2;
	public static int o_2;
	public static int q_2;
	public static int s_2;
	public static int t_2;
	public static int v_2;
	public static int x_2;
	public static int z_2;
	public static int setCount = 0;
	public static int[] rowBuffer;
	public static int flushCount = 0;
	public static int frameCount = 0;
	public static ResourceLoader pending;
	public static RsString current;
	public static int scaleCount = 0;
	public static int copyCount = 0;
	public static RsString lilaText = StringFactory.create(43, "lila:");
	public static RsString okLabel = StringFactory.create(43, "Ok");

	static {
		current = okLabel;
	}

	/**
	 * Returns -88 unless check is 25. Otherwise it blends the two alphas with a cosine-shaped
	 * weight; total must be nonzero and 1024 * index / total must be a valid cosTable index.
	 */
	public static int scaleAlpha(int index, int topAlpha, int bottomAlpha, byte check, int total) {
		++scaleCount;
		if (check != 25) {
			return -88;
		}
		int blend = 65536 - SoftwareRasterizer.cosTable[(1024 * index) / total] >> 1;
		return (bottomAlpha * blend >> 16) + (topAlpha * (65536 - blend) >> 16);
	}

	public static void copyRows(int colour, int check, int left, int right, int bottom, int top, int thickness) {
		++copyCount;
		int topEnd = top + thickness;
		int bottomEnd = -thickness + bottom;
		// Only check = 16324 draws; other values only count the call. Rows top up to
		// top + thickness - 1 and bottom down to bottom - thickness + 1 get full spans, and the
		// rows between get only the two side bands.
		if (check == 16324) {
			// full rows along the top and bottom edges
			for (int row = top; topEnd > row; row++) {
				PixelWriter.writeSpan(left, (byte) -17, colour, TextureCache.rows[row], right);
			}

			for (int row = bottom; row > bottomEnd; row--) {
				PixelWriter.writeSpan(left, (byte) -17, colour, TextureCache.rows[row], right);
			}

			// left and right bands of the rows in between
			int innerLeft = left - -thickness;
			int innerRight = right + -thickness;
			for (int row = topEnd; row <= bottomEnd; row++) {
				int[] line = TextureCache.rows[row];
				PixelWriter.writeSpan(left, (byte) -17, colour, line, innerLeft);
				PixelWriter.writeSpan(innerRight, (byte) -17, colour, line, right);
			}
		}
	}

	public static void resetState(int check) {
		okLabel = null;
		current = null;
		rowBuffer = null;
		pending = null;
		lilaText = null;
		if (check != 5756) {
			pending = null;
		}
	}

	public static void setSlot(int value, int slotId) {
		++setCount;
		if (slotId == SlotIds.current) {
			SlotTargets.active.assign((byte) -114, value);
		} else {
			SlotFallback.value = value;
		}
	}

	/**
	 * Values of check up to 26 recurse once with 55, so they dispatch twice; for example
	 * requestUpdate(10) adds 2 to flushCount.
	 */
	public static void requestUpdate(int check) {
		if (check <= 26) {
			requestUpdate(55);
		}
		++flushCount;
		UpdateDispatcher.instance.dispatch((byte) 94);
	}

}
