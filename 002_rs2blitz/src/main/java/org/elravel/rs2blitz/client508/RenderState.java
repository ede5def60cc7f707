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
	 * Returns -88 unless unused is 25. Otherwise it blends the two alphas with a cosine-shaped
	 * weight; total must be nonzero and 1024 * index / total must be a valid cosTable index.
	 */
	public static int scaleAlpha(int index, int topAlpha, int bottomAlpha, byte unused, int total) {
		++scaleCount;
		if (unused != 25) {
			return -88;
		}
		int blend = 65536 - SoftwareRasterizer.cosTable[(1024 * index) / total] >> 1;
		return (bottomAlpha * blend >> 16) + (topAlpha * (65536 - blend) >> 16);
	}

	public static void copyRows(int dx, int t, int m, int srcX, int srcY, int height, int priority) {
		++copyCount;
		int topEnd = height + priority;
		int bottomEnd = -priority + srcY;
		// Only t = 16324 draws; other values only count the call. priority is the band thickness:
		// rows height up to height + priority - 1 and srcY down to srcY - priority + 1 get full
		// spans, and the rows between get only the two side bands.
		if (t == 16324) {
			// full rows along the top and bottom edges
			for (int row = height; topEnd > row; row++) {
				PixelWriter.writeSpan(m, (byte) -17, dx, TextureCache.rows[row], srcX);
			}

			for (int row = srcY; row > bottomEnd; row--) {
				PixelWriter.writeSpan(m, (byte) -17, dx, TextureCache.rows[row], srcX);
			}

			// left and right bands of the rows in between
			int innerLeft = m - -priority;
			int innerRight = srcX + -priority;
			for (int row = topEnd; row <= bottomEnd; row++) {
				int[] line = TextureCache.rows[row];
				PixelWriter.writeSpan(m, (byte) -17, dx, line, innerLeft);
				PixelWriter.writeSpan(innerRight, (byte) -17, dx, line, srcX);
			}
		}
	}

	public static void resetState(int i) {
		okLabel = null;
		current = null;
		rowBuffer = null;
		pending = null;
		lilaText = null;
		if (i != 5756) {
			pending = null;
		}
	}

	public static void setSlot(int mi, int m) {
		++setCount;
		if (m == SlotIds.current) {
			SlotTargets.active.assign((byte) -114, mi);
		} else {
			SlotFallback.value = mi;
		}
	}

	/**
	 * Sizes up to 26 recurse once with 55, so they dispatch twice; for example requestUpdate(10)
	 * adds 2 to flushCount.
	 */
	public static void requestUpdate(int size) {
		if (size <= 26) {
			requestUpdate(55);
		}
		++flushCount;
		UpdateDispatcher.instance.dispatch((byte) 94);
	}

}
