/*
 * Renders into a 64 by 64 pixel array bound as the drawing target and checks pixels after flat,
 * Gouraud and textured triangles, clipped rectangles, circles, lines and gradients, row-table
 * lines, outlines and rings, and a lit cube model. The rasterizer, clip and texture settings are
 * static and shared, so each test depends on the constructor resetting them first. The cube is
 * also rotated and aligned to a sloped height map, and a sprite cache is checked for
 * least-recently-used reuse.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DrawingTest {
    static final int W = 64;
    int[] px = new int[W * W];

    /**
     * JUnit makes a new instance for each test, so every test starts with a cleared target and the
     * same viewport, clip, fade and brightness.
     */
    DrawingTest() {
        EffectRenderer.bind(px, W, W);
        SoftwareRasterizer.resetViewport();
        SoftwareRasterizer.clipActive = false;
        SoftwareRasterizer.fadeAlpha = 0;
        SoftwareRasterizer.resetWithBrightness(0.8f);
    }

    int count() {
        int n = 0;
        for (int p : px)
            if (p != 0)
                n++;
        return n;
    }

    // The client's texture loader over a made-up archive: texture 1 is grey texels, texture 2 has
    // only its colour.
    static TextureSource textures(int hsl) {
        // A 3-byte header (a leading 1 and the colour in two bytes) followed by 128 * 128
        // four-byte texels, all 0x40; texture 2 keeps only the header.
        byte[] grey = new byte[3 + 4 * 128 * 128];
        java.util.Arrays.fill(grey, (byte) 0x40);
        grey[0] = 1;
        grey[1] = (byte) (hsl >> 8);
        grey[2] = (byte) hsl;
        Archive archive = new Archive(false, false) {};
        archive.groupCounts = new int[] {3};
        archive.groupCache = new Object[][] {{null, grey, java.util.Arrays.copyOf(grey, 3)}};
        return new TextureLoader(archive);
    }

    // A cube of side 100 round the origin, faces wound as the rasterizer keeps them.
    static PolygonModel cube() {
        ModelData d = new ModelData();
        d.vertexCount = 8;
        d.faceCount = 12;
        d.vertexX = new int[] {-50, 50, 50, -50, -50, 50, 50, -50};
        d.vertexY = new int[] {-50, -50, 50, 50, -50, -50, 50, 50};
        d.vertexZ = new int[] {-50, -50, -50, -50, 50, 50, 50, 50};
        // Each face is one triangle, two per cube side, twelve in all.
        d.faceVertexA = new int[] {0, 0, 5, 5, 4, 4, 1, 1, 4, 4, 3, 3};
        d.faceVertexB = new int[] {2, 3, 7, 6, 3, 7, 6, 2, 1, 0, 6, 7};
        d.faceVertexC = new int[] {1, 2, 4, 7, 0, 3, 5, 6, 5, 1, 2, 6};
        d.faceColor = new short[12];
        java.util.Arrays.fill(d.faceColor, (short) (5 << 7 | 70));
        return d.light(64, 768, -50, -10, -50);
    }

    @Test
    void flatTriangleFillsItsPixelsAndIsClippedAtTheViewportEdges() {
        // rows first, then columns
        SoftwareRasterizer.drawFlatTriangle(10, 10, 30, 10, 30, 10, 0xff0000);
        // The corners are (10, 10), (30, 10) and (10, 30); at row 20 the span runs from x 10 to
        // 20, so 15 is filled and 25 is not.
        assertEquals(0xff0000, px[10 * W + 10]);
        assertEquals(0xff0000, px[20 * W + 15]);
        assertEquals(0, px[20 * W + 25]);
        assertEquals(0, px[9 * W + 10]);
        assertTrue(count() > 150 && count() < 250, "about half of a 20 by 20 square: " + count());
        java.util.Arrays.fill(px, 0);
        EffectRenderer.setClipRect(8, 8, 40, 40);
        SoftwareRasterizer.resetViewport();
        SoftwareRasterizer.updateClipFlag(-10, 100, -10);
        SoftwareRasterizer.drawFlatTriangle(-10, -10, 100, -10, 100, -10, 7);
        for (int y = 0; y < W; y++)
            for (int x = 0; x < W; x++)
                assertEquals(x >= 8 && x < 40 && y >= 8 && y < 40 && x - 8 <= 90 - (y - 8) ? 7 : 0, px[y * W + x] & 7, x + "," + y);
    }

    @Test
    void gouraudAndTexturedTrianglesColourFromPaletteAndTexture() {
        int hsl = 21 << 10 | 7 << 7 | 64;
        SoftwareRasterizer.drawGouraudTriangle(0, 0, 20, 0, 20, 0, hsl, hsl, hsl);
        assertEquals(SoftwareRasterizer.paletteTable[hsl], px[5 * W + 5]);
        // Corners (0, 30), (40, 30) and (0, 60); the second corner is 120 lighter than the others,
        // so (35, 32) beside it is lighter than (2, 32).
        SoftwareRasterizer.drawGouraudTriangle(30, 30, 60, 0, 40, 0, hsl - 60, hsl + 60, hsl - 60);
        assertTrue((px[32 * W + 35] & 0xff00) > (px[32 * W + 2] & 0xff00), "lighter towards the light corner");
        TextureSource textures = textures(hsl);
        SoftwareRasterizer.setTextureSource(textures);
        java.util.Arrays.fill(px, 0);
        SoftwareRasterizer.drawTexturedTriangle(0, 0, 20, 0, 20, 0, 128, 128, 128, 0, 100, 0, 0, 0, 100, 500, 500, 500, 1);
        // shade 128 leaves the texel as it is
        assertEquals(textures.getPixels(SoftwareRasterizer.brightness, 99, 1)[0], px[5 * W + 5]);
        // Texture 2 has no texels, so the triangle is filled with its colour shaded by 128 through
        // the palette.
        SoftwareRasterizer.drawTexturedTriangle(0, 0, 20, 0, 20, 0, 128, 128, 128, 0, 100, 0, 0, 0, 100, 500, 500, 500, 2);
        assertEquals(SoftwareRasterizer.paletteTable[SoftwareRasterizer.shadeColor(hsl, 128)], px[5 * W + 5]);
    }

    @Test
    void primitivesKeepInsideTheClip() {
        EffectRenderer.setClipRect(10, 10, 50, 50);
        EffectRenderer.fillRect(0, 0, 20, 20, 1);
        EffectRenderer.fillCircle(10, 50, 8, 2);
        EffectRenderer.drawLine(0, 63, 63, 0, 3);
        EffectRenderer.fillGradientRect(40, 0, 20, 64, 0, 0xff00);
        for (int y = 0; y < W; y++)
            for (int x = 0; x < W; x++)
                if (x < 10 || y < 10 || x >= 50 || y >= 50)
                    assertEquals(0, px[y * W + x], x + "," + y);
        assertEquals(1, px[19 * W + 19]);
        // (12, 47) lies inside the circle of radius 8 around (10, 50), and (30, 33) lies on the
        // line x + y = 63.
        assertEquals(2, px[47 * W + 12]);
        assertEquals(3, px[33 * W + 30]);
        // rows cut off above the clip still count: the first visible row is 40/256 of the way down
        assertEquals(0xff * 40 >> 8 << 8, px[10 * W + 45]);
    }

    @Test
    void rowTableLineOutlineAndRing() {
        int[][] rows = new int[W][];
        for (int y = 0; y < W; y++)
            rows[y] = new int[W];
        TextureCache.rows = rows;
        // from (x2, y1) to (x1, y2), rows indexed by y
        MapLoader.drawLine(0, 0, (byte) 30, 20, 5, 10);
        // The line runs from (20, 0) to (0, 10), passing (10, 5) halfway.
        assertEquals(5, rows[10][0]);
        assertEquals(5, rows[5][10]);
        assertEquals(5, rows[0][20]);
        assertEquals(0, rows[0][0]);
        RenderState.copyRows(6, 16324, 30, 40, 40, 30, 2);
        // An outline of the square from (30, 30) to (39, 39): edge pixels and the one beside the
        // left edge take colour 6, while the middle stays 0.
        assertEquals(6, rows[30][35]);
        assertEquals(6, rows[35][31]);
        assertEquals(0, rows[35][35]);
        assertEquals(6, rows[39][38]);
        // The span drawer clips rows and width to these bounds, so they are set to the full table.
        ClipTop.minY = 0;
        ClipBottom.maxY = W - 1;
        Rs2Texture.width = W;
        SpriteRenderer.drawSpans(8, 10, 50, 5, 9, 20, 3, -1832820639);
        // Around (20, 50) the centre takes 8, points 9 to the left and 4 up take the rim colour 9,
        // and the point 6 up stays empty.
        assertEquals(9, rows[50][11]);
        assertEquals(8, rows[50][20]);
        assertEquals(9, rows[46][20]);
        assertEquals(0, rows[44][20]);
    }

    @Test
    void modelDrawnAloneCulledInTheSceneAndRotated() {
        PolygonModel m = cube();
        SoftwareRasterizer.setViewport(0, 0, W, W);
        // the front face at depth 1150 spans 50 * 512 / 1150 = 22 pixels each way
        m.setBounds(0, 0, 0, 0, 0, 0, 1200);
        assertNotEquals(0, px[32 * W + 32]);
        assertNotEquals(0, px[32 * W + 32 + 21]);
        assertEquals(0, px[32 * W + 32 + 24]);
        int covered = count();
        java.util.Arrays.fill(px, 0);
        m.render(0, 0, 65536, 0, 65536, 3000, 0, 1200, 0L);
        // The same model drawn with 3000 in that argument leaves no pixel, while 0 covers exactly
        // what the direct draw covered.
        assertEquals(0, count());
        m.render(0, 0, 65536, 0, 65536, 0, 0, 1200, 0L);
        assertEquals(covered, count());
        // a quarter turn (sine 65535, so positive results lose one): setYaw maps (y, z) to (-z, y),
        // setY (x, z) to (z, -x), setPitch (x, y) to (y, -x)
        m.rotateX(512);
        assertArrayEquals(new int[] {50, 49, -50}, new int[] {m.vertexX[1], m.vertexY[1], m.vertexZ[1]});
        m.rotateY(512);
        m.rotateZ(512);
        assertArrayEquals(new int[] {48, 49, -50}, new int[] {m.vertexX[1], m.vertexY[1], m.vertexZ[1]});
        // a slope along x tilts about z, one along z about x, then the model is set on the ground
        int[][] heights = new int[10][10];
        for (int t = 0; t < 10; t++)
            for (int u = 0; u < 10; u++)
                heights[t][u] = t * 64;
        PolygonModel a = cube();
        a.alignToTerrain(heights, 640, 0, 640, 128, 128);
        // The slope runs along the first height index only, so z stays put while x shifts with the
        // tilt.
        assertEquals(-50, a.vertexZ[0]);
        assertNotEquals(-50, a.vertexX[0]);
        assertTrue(a.getSpriteId() > 250, "minY " + a.getSpriteId());
        // a footprint reaching the last row: the corners there count as height 0, so it tilts
        a = cube();
        a.alignToTerrain(heights, 9 * 128, 0, 640, 128, 128);
        assertNotEquals(-50, a.vertexX[0]);
    }

    @Test
    void imageCacheEvictsTheLeastRecentlyUsed() {
        SpriteCache c = new SpriteCache(2, 5, 1);
        // With capacity 2, fetching image 2 evicts image 1, the least recently used, and reuses
        // its pixel array, so the same array comes back and newlyLoaded is set; fetching 1 again
        // then reuses image 2's array.
        int[][] first = c.getImage(0, (byte) -100);
        int[][] second = c.getImage(1, (byte) -100);
        assertSame(first, c.getImage(0, (byte) -100));
        assertFalse(c.newlyLoaded);
        assertSame(second, c.getImage(2, (byte) -100));
        assertTrue(c.newlyLoaded);
        c.getImage(0, (byte) -100);
        assertFalse(c.newlyLoaded);
        assertSame(second, c.getImage(1, (byte) -100));
        assertTrue(c.newlyLoaded);
    }
}
