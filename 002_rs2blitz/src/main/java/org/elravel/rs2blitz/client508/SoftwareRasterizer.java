/*
 * Rasterizes flat, Gouraud-shaded and textured triangles into PixelBuffer.pixels one row at a
 * time, and keeps all viewport, palette and texture state in static fields. setViewport (or
 * resetViewport) sizes the clip area, centres the projection origin and fills scanlineBases with
 * each row's buffer index; until it runs, clipBottom is 0 and that table holds only zeros. Each
 * triangle method finds its top, middle and bottom vertex, walks the two bounding edges in 16.16
 * fixed point and passes every row to a span method, which clamps to [0, clipRight) when
 * clipActive is set and then writes solid, palette or texel colours. In every triangle method the
 * x parameters are rows, compared with clipBottom and used to index scanlineBases, and the y
 * parameters are columns. Gouraud colours come from paletteTable, so buildPalette (through
 * resetWithBrightness) has to fill it first; textured triangles take texels and flags from
 * textureSource and fall back to Gouraud shading when it has no texels.
 */
package org.elravel.rs2blitz.client508;

public class SoftwareRasterizer {

    /**
     * Column of the projection origin, counted from the viewport's left edge. centerViewport puts
     * it at half the width and setOrigin at a chosen point. The textured spans subtract it from
     * their starting column before they evaluate the texture accumulators.
     */
    public static int offsetX;
    /**
     * Row of the projection origin, counted from the viewport's top edge. The textured triangle
     * methods subtract it from their first drawn row, so the texture accumulators are measured
     * from the same origin as the spans' columns.
     */
    public static int offsetY;
    /**
     * Buffer index of the first pixel of each viewport row, filled by setViewport as top *
     * PixelBuffer.width + left plus one width per row. Triangle methods index it with their
     * clamped top row, so that row must lie in [0, clipBottom). Until setViewport runs, all 1024
     * entries are 0.
     */
    public static int[] scanlineBases = new int[1024];
    /**
     * Viewport width, right - left, from setViewport. Spans clamp their end column to it when
     * clipActive is set, and updateClipFlag tests values against it.
     */
    public static int clipRight;
    /**
     * Viewport height, bottom - top, from setViewport. Triangle methods return when their top row
     * is at or below it and cut the lower vertex rows to it, so no row past the last filled
     * scanlineBases entry is drawn.
     */
    public static int clipBottom;
    /**
     * 65536 packed RGB colours filled by buildPalette, 128 per palette row: index = row * 128 +
     * lightness, where row >> 3 picks one of 64 hues and row & 7 one of 8 saturations.
     * drawGouraudSpan reads it with shadeAccum >> 8, and shadeColor changes only the low 7
     * lightness bits of an index.
     */
    public static int[] paletteTable;
    /**
     * Exponent applied to every colour channel by buildPalette (1.0 leaves channels linear), also
     * passed to textureSource.getPixels. setBrightness stores it with a small random offset added.
     */
    public static float brightness;
    /**
     * When true, every span clamps its columns to [0, clipRight); when false the spans write from
     * xStart to xEnd unchecked, so the caller must keep both inside the row. updateClipFlag sets
     * it.
     */
    public static boolean clipActive;
    /**
     * Share out of 256 kept from the existing pixel when drawSolidSpan or drawGouraudSpan blend: 0
     * overwrites, 128 mixes half and half. drawSolidSpan treats 254 as a separate copy mode,
     * drawTexturedTriangleLowDetail switches to Gouraud shading above 10, and the textured spans
     * do not read it.
     */
    public static int fadeAlpha;
    /**
     * When true the textured spans write every texel; when false a texel equal to 0 leaves the
     * destination pixel as it was. Each textured triangle resets it from textureSource.isOpaque
     * before drawing.
     */
    public static boolean opaqueSampling;
    // Selects 64x64 texel addressing; otherwise textures are sampled as 128x128.
    public static boolean perspectiveEnabled;
    /**
     * Supplier of texel arrays and per-texture flags for the textured triangle methods, which call
     * it directly, so it has to be set with setTextureSource before any textured draw. release
     * clears it.
     */
    public static TextureSource textureSource;
    /**
     * Chooses drawGouraudSpan's fill loop: true looks up one palette colour per group of four
     * pixels, false looks up a colour for every pixel.
     */
    public static boolean unrolledFill;
    /**
     * This class only ever assigns it, to true, when drawTexturedTriangleLowDetail falls back to
     * Gouraud shading.
     */
    public static boolean flatMode;
    /**
     * Sine in 16.16 fixed point for 2048 angle steps per full turn, filled in the static block.
     */
    public static int[] sinTable;
    /**
     * Cosine counterpart of sinTable, with the same angle steps and scale.
     */
    public static int[] cosTable;
    /**
     * 65536 / index for index 1 to 2047, which is 1 / index in 16.16 fixed point; entry 0 stays 0.
     */
    public static int[] reciprocalTable;
    /**
     * 32768 / index for index 1 to 511; entry 0 stays 0.
     */
    public static int[] halfReciprocals;

    static {
        // Start-up state: no blending, clipping off, zero texels skipped, 128x128 texel
        // addressing, the unrolled Gouraud fill and a brightness exponent of 1.0. The palette
        // stays all zero until buildPalette runs.
        fadeAlpha = 0;
        sinTable = new int[2048];
        clipActive = false;
        opaqueSampling = false;
        flatMode = false;
        perspectiveEnabled = false;
        paletteTable = new int[65536];
        brightness = 1.0F;
        cosTable = new int[2048];
        unrolledFill = true;
        halfReciprocals = new int[512];
        reciprocalTable = new int[2048];
        // The loops start at 1 because index 0 would divide by zero. Example: halfReciprocals[3] =
        // 32768 / 3 = 10922, the fraction dropped.
        for (int index = 1; index < 512; index++) {
            halfReciprocals[index] = 32768 / index;
        }
        // Example: reciprocalTable[3] = 65536 / 3 = 21845, a third in 16.16, and
        // reciprocalTable[2047] = 32.
        for (int index = 1; index < 2048; index++) {
            reciprocalTable[index] = 65536 / index;
        }
        // The step 0.0030679615 equals 2π / 2048, so the tables cover one full turn. Index 512 is
        // a quarter turn, where sin gives close to 65536 and cos close to 0; index 1024 gives cos
        // close to -65536. The int cast truncates toward zero, so a magnitude can come out one
        // below 65536.
        for (int index = 0; index < 2048; index++) {
            sinTable[index] = (int) (65536D * Math.sin(index * 0.0030679615D));
            cosTable[index] = (int) (65536D * Math.cos(index * 0.0030679615D));
        }
    }

    /**
     * Fills a textured triangle whose texels are scaled by an interpolated shade. The vertex
     * shades become per-column and per-row gradients in 1/512 steps, the (w, u, v) values become
     * three gradients that are linear in screen position, and each row goes to
     * drawAffineTexturedSpan, which divides them once at each end of the span. Without texels it
     * draws the triangle Gouraud-shaded instead, and collinear vertices draw nothing.
     */
    public static void drawTexturedTriangle(int x0, int x1, int x2, int y0, int y1, int y2, int shade0, int shade1, int shade2, int w0, int w1, int w2, int u0, int u1, int u2, int v0, int v1, int v2, int textureId) {
        int[] texels = textureSource.getPixels(brightness, 99, textureId);
        // Fallback: getLighting gives a palette index and shadeColor scales its low 7 lightness
        // bits by each vertex shade / 128, so the three results are palette indices for
        // drawGouraudTriangle. Example: lightness 100 and shade 64 give 100 * 64 >> 7 = 50.
        if (texels == null) {
            int lighting = textureSource.getLighting(textureId, 101);
            drawGouraudTriangle(x0, x1, x2, y0, y1, y2, shadeColor(lighting, shade0), shadeColor(lighting, shade1), shadeColor(lighting, shade2));
            return;
        }
        // Both flags are static and drawAffineTexturedSpan reads them for every row, so they must
        // be set before the first span below.
        perspectiveEnabled = textureSource.hasPerspective((byte) -120, textureId);
        opaqueSampling = textureSource.isOpaque(textureId, 2);
        int dy01 = y1 - y0;
        int dx01 = x1 - x0;
        int dy02 = y2 - y0;
        int dx02 = x2 - x0;
        int dShade01 = shade1 - shade0;
        int dShade02 = shade2 - shade0;
        // Each invSlope is the column change per row in 16.16. Swapping the two endpoints gives
        // the same value, so one slope serves whichever end is on top. Example: vertex 0 at row 0,
        // column 10 and vertex 1 at row 10, column 40 give (30 << 16) / 10 = 196608, three columns
        // per row. When both ends share a row the slope stays 0, and that edge covers no rows.
        int invSlope01 = 0;
        if (x1 != x0)
            invSlope01 = ((y1 - y0) << 16) / (x1 - x0);
        int invSlope12 = 0;
        if (x2 != x1)
            invSlope12 = ((y2 - y1) << 16) / (x2 - x1);
        int invSlope20 = 0;
        if (x2 != x0)
            invSlope20 = ((y0 - y2) << 16) / (x0 - x2);
        // det is the cross product of the two edge vectors leaving vertex 0, twice the signed area
        // in row and column units. Zero means the vertices are collinear: there is nothing to
        // fill, and the gradient divisions below would divide by zero.
        int det = dy01 * dx02 - dy02 * dx01;
        if (det == 0) {
            return;
        }
        // Solving shade = a * column + b * row through the three vertices gives a (dShadeDx, per
        // column) and b (dShadeDy, per row), scaled by 512. Example: vertex 0 at row 0, column 0
        // with shade 0, vertex 1 at row 0, column 32 with shade 64 and vertex 2 at row 16, column
        // 0 with shade 0 give det = 512, dShadeDx = (1024 << 9) / 512 = 1024 (two shades per
        // column) and dShadeDy = 0.
        int dShadeDx = ((dShade01 * dx02 - dShade02 * dx01) << 9) / det;
        int dShadeDy = ((dShade02 * dy01 - dShade01 * dy02) << 9) / det;
        // The differences run in mixed directions, vertex 0 minus vertex 1 and vertex 2 minus
        // vertex 0; the cross products below depend on exactly these signs.
        int dw01 = w0 - w1;
        int du01 = u0 - u1;
        int dv01 = v0 - v1;
        int dw20 = w2 - w0;
        int du20 = u2 - u0;
        int dv20 = v2 - v0;
        // Three triplets (Base, Du, Dv), each the cross product of two of these: vertex 0's (w, u,
        // v), the vertex 0 minus vertex 1 difference and the vertex 2 minus vertex 0 difference.
        // Each is linear in screen position: Base is the value at the projection origin (<< 14),
        // Du the change per column and Dv per row (both << 5). The span divides the gw and gu
        // values by the gv value to get the texel column and row.
        int gwBase = ((dw20 * u0 - du20 * w0) << 14);
        int gwDu = (du20 * v0 - dv20 * u0) << 5;
        int gwDv = (dv20 * w0 - dw20 * v0) << 5;
        int guBase = ((dw01 * u0 - du01 * w0) << 14);
        int guDu = (du01 * v0 - dv01 * u0) << 5;
        int guDv = (dv01 * w0 - dw01 * v0) << 5;
        int gvBase = ((du01 * dw20 - dw01 * du20) << 14);
        int gvDu = ((dv01 * du20 - du01 * dv20) << 5);
        int gvDv = ((dw01 * dv20 - dv01 * dw20) << 5);
        // Vertex 0 is the top, the smallest row. The three top-level branches handle vertex 0, 1
        // or 2 on top; each splits on which remaining vertex comes next, then draws the rows down
        // to that middle vertex and the rows from it to the bottom.
        if (x0 <= x1 && x0 <= x2) {
            // A triangle whose top row is at or below the viewport bottom has no visible rows.
            if (x0 >= clipBottom)
                return;
            // Cutting the lower rows to clipBottom makes the row counts below stop at the
            // viewport's last row.
            if (x1 > clipBottom)
                x1 = clipBottom;
            if (x2 > clipBottom)
                x2 = clipBottom;
            // Shade at column 0 of the top row, taken back from the apex with the per-column step
            // and then moved on by one step; the span adds dShadeDx * xStart. Example: shade0 10,
            // apex column 20, dShadeDx 1024 give 5120 - 20480 + 1024 = -14336, and at column 20
            // the span gets 6144 = 12 << 9, the apex shade plus one column's step.
            int shadeOrigin = (shade0 << 9) - dShadeDx * y0 + dShadeDx;
            // x1 < x2: vertex 1 is the middle vertex and vertex 2 the bottom. The upper rows lie
            // between edges 0-2 and 0-1, the lower rows between edge 0-2 and edge 1-2.
            if (x1 < x2) {
                // Both edges leave the top vertex, so both start at its column in 16.16.
                int firstEdge = y0 << 16;
                int secondEdge = firstEdge;
                // A top above row 0 moves both edges and the shade down -x0 rows, so drawing
                // starts at row 0 with the values that row would have had. Example: x0 = -4 and
                // invSlope20 = 98304 (1.5 columns per row) move firstEdge on by 393216, six
                // columns.
                if (x0 < 0) {
                    firstEdge -= invSlope20 * x0;
                    secondEdge -= invSlope01 * x0;
                    shadeOrigin -= dShadeDy * x0;
                    x0 = 0;
                }
                // Edge 1-2 starts at vertex 1; when vertex 1 is also above row 0 it is moved down
                // the same way, so the lower loop picks it up at the right column.
                int middleEdge = y1 << 16;
                if (x1 < 0) {
                    middleEdge -= invSlope12 * x1;
                    x1 = 0;
                }
                // Texture accumulators for the first drawn row, measured from offsetY; the row is
                // the clamped x0, so they stay in step with the edges.
                int rowStart = x0 - offsetY;
                // Each drawn row adds the Dv terms, so after n rows wRow = gwBase + gwDv * (x0 + n
                // - offsetY), and the same for uRow and vRow.
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // && binds tighter than ||. With rows in the upper part, the edge with the smaller
                // slope is on the left. With a flat top (x0 == x1) there are no upper rows, and
                // edges 0-2 and 1-2 both end at vertex 2, so the one with the larger slope starts
                // further left.
                if ((x0 != x1) && (invSlope20 < invSlope01) || (x0 == x1 && invSlope20 > invSlope12)) {
                    // The counts come from the clamped rows; a count of zero or less makes its
                    // loop run no times, since --n >= 0 fails at once.
                    int lowerRows = x2 - x1;
                    int upperRows = x1 - x0;
                    // Buffer index of the first drawn row; each later row adds PixelBuffer.width,
                    // the same spacing setViewport gives scanlineBases.
                    int rowOffset = scanlineBases[x0];
                    // Upper part: each row passes the integer columns of both edges (>> 16 drops
                    // the fraction), then every edge, the shade and the texture accumulators step
                    // one row. The span returns early when the left column is not less than the
                    // right.
                    while (--upperRows >= 0) {
                        // wRow, uRow and vRow become the span's three accumulators in that order,
                        // with gwDu, guDu and gvDu as their per-column steps.
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        // Moving the buffer index by one width reaches the next row, the same
                        // value scanlineBases holds for it.
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    // Lower part: edge 1-2 replaces edge 0-1 on the right, while edge 0-2 goes on
                    // from where the upper loop left it.
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        middleEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    int lowerRows = x2 - x1;
                    int upperRows = x1 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        middleEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            } else {
                int firstEdge = y0 << 16;
                int secondEdge = firstEdge;
                if (x0 < 0) {
                    firstEdge -= invSlope20 * x0;
                    secondEdge -= invSlope01 * x0;
                    shadeOrigin -= dShadeDy * x0;
                    x0 = 0;
                }
                // Edge 2-1 starts at vertex 2's column and uses invSlope12.
                int middleEdge = y2 << 16;
                if (x2 < 0) {
                    middleEdge -= invSlope12 * x2;
                    x2 = 0;
                }
                int rowStart = x0 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // Same left/right test. With a flat top (x0 == x2), edges 2-1 and 0-1 both end at
                // vertex 1, and the one with the larger slope starts further left.
                if ((x0 != x2) && (invSlope20 < invSlope01) || (x0 == x2 && invSlope12 > invSlope01)) {
                    int lowerRows = x1 - x2;
                    int upperRows = x2 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    // Lower part: edge 2-1 takes over on the left; edge 0-1 continues on the
                    // right.
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope12;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    // Mirror case: edge 0-1 on the left for both parts.
                    int lowerRows = x1 - x2;
                    int upperRows = x2 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope12;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            }
        } else if (x1 <= x2) {
            if (x1 >= clipBottom)
                return;
            if (x2 > clipBottom)
                x2 = clipBottom;
            if (x0 > clipBottom)
                x0 = clipBottom;
            // Shade origin as in the first branch, taken from vertex 1's shade and column.
            int shadeOrigin = (shade1 << 9) - dShadeDx * y1 + dShadeDx;
            // x2 < x0: vertex 2 is the middle and vertex 0 the bottom. Edges 1-0 and 1-2 leave the
            // top, and edge 2-0 replaces edge 1-2 for the lower rows.
            if (x2 < x0) {
                int firstEdge = y1 << 16;
                int secondEdge = firstEdge;
                if (x1 < 0) {
                    firstEdge -= invSlope01 * x1;
                    secondEdge -= invSlope12 * x1;
                    shadeOrigin -= dShadeDy * x1;
                    x1 = 0;
                }
                int middleEdge = y2 << 16;
                if (x2 < 0) {
                    middleEdge -= invSlope20 * x2;
                    x2 = 0;
                }
                int rowStart = x1 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // Edge 1-0 goes left when its slope is smaller. With a flat top (x1 == x2), edges
                // 1-0 and 2-0 both end at vertex 0, and the larger slope starts further left.
                if ((x1 != x2) && (invSlope01 < invSlope12) || (x1 == x2 && invSlope01 > invSlope20)) {
                    int lowerRows = x0 - x2;
                    int upperRows = x2 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        middleEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    // Mirror case: edge 1-2 on the left, then edge 2-0.
                    int lowerRows = x0 - x2;
                    int upperRows = x2 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        middleEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            } else {
                int firstEdge = y1 << 16;
                int secondEdge = firstEdge;
                if (x1 < 0) {
                    firstEdge -= invSlope01 * x1;
                    secondEdge -= invSlope12 * x1;
                    shadeOrigin -= dShadeDy * x1;
                    x1 = 0;
                }
                int middleEdge = y0 << 16;
                if (x0 < 0) {
                    middleEdge -= invSlope20 * x0;
                    x0 = 0;
                }
                int rowStart = x1 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // Only the two slopes leaving vertex 1 decide which side each edge is drawn on.
                if (invSlope01 < invSlope12) {
                    int lowerRows = x2 - x0;
                    int upperRows = x0 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope20;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    int lowerRows = x2 - x0;
                    int upperRows = x0 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope20;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            }
        } else {
            if (x2 >= clipBottom)
                return;
            if (x0 > clipBottom)
                x0 = clipBottom;
            if (x1 > clipBottom)
                x1 = clipBottom;
            // Shade origin taken from vertex 2's shade and column.
            int shadeOrigin = (shade2 << 9) - dShadeDx * y2 + dShadeDx;
            // x0 < x1: vertex 0 is the middle and vertex 1 the bottom. Edges 2-1 and 2-0 leave the
            // top, and edge 0-1 replaces edge 2-0 for the lower rows.
            if (x0 < x1) {
                int firstEdge = y2 << 16;
                int secondEdge = firstEdge;
                if (x2 < 0) {
                    firstEdge -= invSlope12 * x2;
                    secondEdge -= invSlope20 * x2;
                    shadeOrigin -= dShadeDy * x2;
                    x2 = 0;
                }
                int middleEdge = y0 << 16;
                if (x0 < 0) {
                    middleEdge -= invSlope01 * x0;
                    x0 = 0;
                }
                int rowStart = x2 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // Edge 2-1 goes left when its slope is smaller than that of edge 2-0.
                if (invSlope12 < invSlope20) {
                    int lowerRows = x1 - x0;
                    int upperRows = x0 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        middleEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    // Mirror case: edge 2-0 on the left, then edge 0-1.
                    int lowerRows = x1 - x0;
                    int upperRows = x0 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        middleEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            } else {
                int firstEdge = y2 << 16;
                int secondEdge = firstEdge;
                if (x2 < 0) {
                    firstEdge -= invSlope12 * x2;
                    secondEdge -= invSlope20 * x2;
                    shadeOrigin -= dShadeDy * x2;
                    x2 = 0;
                }
                int middleEdge = y1 << 16;
                if (x1 < 0) {
                    middleEdge -= invSlope01 * x1;
                    x1 = 0;
                }
                int rowStart = x2 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // Same slope test as the sibling branch, with edge 1-0 taking over the left side
                // below vertex 1.
                if (invSlope12 < invSlope20) {
                    int lowerRows = x0 - x1;
                    int upperRows = x1 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope01;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    // Mirror case: edge 2-0 on the left throughout, edge 2-1 then edge 1-0 on the
                    // right.
                    int lowerRows = x0 - x1;
                    int upperRows = x1 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawAffineTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope01;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            }
        }
    }

    /**
     * Turns span clamping on when any of the three values is below 0 or above clipRight, and off
     * when all lie in [0, clipRight]. Example: with clipRight 512, the values 10, 520 and 30 set
     * it to true.
     */
    public static void updateClipFlag(int x, int y, int z) {
        clipActive = x < 0 || x > clipRight || y < 0 || y > clipRight || z < 0 || z > clipRight;
    }

    /**
     * Drops the shared tables and the texture source. After this, setViewport, buildPalette and
     * every triangle method throw a NullPointerException when they reach one of these fields.
     */
    public static void release() {
        scanlineBases = null;
        paletteTable = null;
        textureSource = null;
        halfReciprocals = null;
        reciprocalTable = null;
        sinTable = null;
        cosTable = null;
    }

    /**
     * Moves the projection origin to buffer point (x, y). scanlineBases[0] is the buffer index of
     * the viewport's top-left pixel, and dividing by the buffer width splits it into that pixel's
     * row and column. Example: width 765 and scanlineBases[0] = 3064 give row 4, column 4, so
     * setOrigin(260, 171) sets offsetX 256 and offsetY 167.
     */
    public static void setOrigin(int x, int y) {
        int base = scanlineBases[0];
        int row = base / PixelBuffer.width;
        offsetX = x - (base - row * PixelBuffer.width);
        offsetY = y - row;
        // The other clip bounds are re-expressed relative to the new origin, the same way
        // centerViewport does for the centred one.
        DrawArea.clipLeft = -offsetX;
        Util.maxX = clipRight - offsetX;
        ScreenRegion.clipTop = -offsetY;
        ViewClip.clipBottom = clipBottom - offsetY;
    }

    /**
     * Buffer row of the viewport's top edge: width 765 and scanlineBases[0] = 3064 give 4.
     */
    public static int getCurrentRow() {
        return scanlineBases[0] / PixelBuffer.width;
    }

    /**
     * Fills columns [xStart, xEnd) of the row that starts at buffer index offset with one colour,
     * four pixels per loop pass and the remaining 0 to 3 afterwards. fadeAlpha picks the mode: 0
     * writes the colour, 254 shifts the row's contents left by one pixel, any other value blends.
     */
    public static void drawSolidSpan(int[] pixels, int offset, int color, int unused, int xStart, int xEnd) {
        // Clamping happens only when clipActive is set; otherwise the given columns are used as
        // they are.
        if (clipActive) {
            if (xEnd > clipRight)
                xEnd = clipRight;
            if (xStart < 0)
                xStart = 0;
        }
        // Empty or inverted spans, including those emptied by clamping, draw nothing.
        if (xStart >= xEnd) {
            return;
        }
        int index = offset + xStart;
        // Number of whole groups of four: an 11-pixel span gives 2 groups here and 11 & 3 = 3
        // single pixels after.
        int blocks = (xEnd - xStart) >> 2;
        if (fadeAlpha == 0) {
            while (--blocks >= 0) {
                pixels[index++] = color;
                pixels[index++] = color;
                pixels[index++] = color;
                pixels[index++] = color;
            }
            // - binds tighter than &, so this is (xEnd - xStart) & 3.
            blocks = xEnd - xStart & 3;
            while (--blocks >= 0)
                pixels[index++] = color;
            return;
        }
        // In mode 254 the colour is not used. The left-hand index is taken before index++ takes
        // effect and the right-hand read after it, which pairs each pixel with its right
        // neighbour; the last copy reads column xEnd.
        if (fadeAlpha == 254) {
            // each pixel takes the value of its right-hand neighbour
            while (--blocks >= 0) {
                pixels[index++] = pixels[index];
                pixels[index++] = pixels[index];
                pixels[index++] = pixels[index];
                pixels[index++] = pixels[index];
            }
            blocks = xEnd - xStart & 3;
            while (--blocks >= 0)
                pixels[index++] = pixels[index];
            return;
        }
        // Blend: each channel becomes colour * (256 - fadeAlpha) / 256 + existing * fadeAlpha /
        // 256. Red and blue are scaled together in the 0xff00ff lanes and green alone, so no
        // channel carries into its neighbour. Example with fadeAlpha 128: colour 0xFF0000 over
        // 0x0000FF gives 0x7F0000 + 0x00007F = 0x7F007F.
        int alpha = fadeAlpha;
        int keepAlpha = 256 - fadeAlpha;
        // The colour's share is the same for every pixel, so it is computed once before the loops.
        int blended = ((color & 0xff00ff) * keepAlpha >> 8 & 0xff00ff)
                + ((color & 0xff00) * keepAlpha >> 8 & 0xff00);
        // Each existing pixel is scaled by fadeAlpha and added to that precomputed share.
        while (--blocks >= 0) {
            int pixel = pixels[index];
            pixels[index++] = blended + ((pixel & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * alpha >> 8 & 0xff00);
            pixel = pixels[index];
            pixels[index++] = blended + ((pixel & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * alpha >> 8 & 0xff00);
            pixel = pixels[index];
            pixels[index++] = blended + ((pixel & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * alpha >> 8 & 0xff00);
            pixel = pixels[index];
            pixels[index++] = blended + ((pixel & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * alpha >> 8 & 0xff00);
        }
        blocks = xEnd - xStart & 3;
        while (--blocks >= 0) {
            int pixel = pixels[index];
            pixels[index++] = blended + ((pixel & 0xff00ff) * alpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * alpha >> 8 & 0xff00);
        }
    }

    /**
     * Buffer column of the viewport's left edge: scanlineBases[0] = 3064 with width 765 gives 4.
     */
    public static int getCurrentColumn() {
        return scanlineBases[0] % PixelBuffer.width;
    }

    /**
     * Keeps the hue and saturation bits of a palette index (mask 0xFF80) and replaces its 7-bit
     * lightness with lightness * intensity / 128, clamped to 2..126. Example: lightness 100 and
     * intensity 64 give 50; intensity 0 gives 2; lightness 127 and intensity 200 give 198, clamped
     * to 126.
     */
    public static int shadeColor(int baseColor, int intensity) {
        intensity = ((baseColor & 127) * intensity) >> 7;
        if (intensity < 2)
            intensity = 2;
        else if (intensity > 126)
            intensity = 126;
        return (baseColor & 65408) + intensity;
    }

    /**
     * Fills columns [xStart, xEnd) with palette colours from paletteTable[shadeAccum >> 8], so
     * shadeAccum is a palette index with 8 fraction bits and shadeStep its change per column. With
     * fadeAlpha non-zero each colour is blended over the existing pixel as in drawSolidSpan.
     */
    public static void drawGouraudSpan(int[] pixels, int offset, int sourceOffset, int unused, int xStart, int xEnd, int shadeAccum, int shadeStep) {
        if (clipActive) {
            if (xEnd > clipRight)
                xEnd = clipRight;
            if (xStart < 0)
                xStart = 0;
        }
        if (xStart >= xEnd) {
            return;
        }
        int index = offset + xStart;
        // shadeAccum arrives as the value at column 0 of the row; this moves it to xStart, using
        // the clamped start column.
        shadeAccum += shadeStep * xStart;
        // Unrolled fill: one palette lookup per four pixels, so the step is made four columns
        // wide. Example: shadeAccum 4660 << 8 and shadeStep 128 (half an index per column) give
        // palette[4660] for the first four pixels and palette[4662] for the next four.
        if (unrolledFill) {
            int blocks = (xEnd - xStart) >> 2;
            shadeStep <<= 2;
            if (fadeAlpha == 0) {
                if (blocks > 0)
                    do {
                        // shadeAccum >> 8 must stay within 0..65535 to index the palette.
                        int color = paletteTable[shadeAccum >> 8];
                        shadeAccum += shadeStep;
                        pixels[index++] = color;
                        pixels[index++] = color;
                        pixels[index++] = color;
                        pixels[index++] = color;
                    } while (--blocks > 0);
                // The 0 to 3 leftover pixels share the colour that the next group would have used.
                blocks = xEnd - xStart & 3;
                if (blocks > 0) {
                    int color = paletteTable[shadeAccum >> 8];
                    do
                        pixels[index++] = color;
                    while (--blocks > 0);
                }
            } else {
                // These locals shadow the static field of the same name. The blend is the one in
                // drawSolidSpan, but the colour changes per group, so its share is recomputed
                // inside the loop.
                int fadeAlpha = SoftwareRasterizer.fadeAlpha;
                int keepAlpha = 256 - SoftwareRasterizer.fadeAlpha;
                if (blocks > 0)
                    do {
                        int color = paletteTable[shadeAccum >> 8];
                        shadeAccum += shadeStep;
                        color = ((color & 0xff00ff) * keepAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * keepAlpha >> 8 & 0xff00);
                        int pixel = pixels[index];
                        pixels[index++] = color + ((pixel & 0xff00ff) * fadeAlpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * fadeAlpha >> 8 & 0xff00);
                        pixel = pixels[index];
                        pixels[index++] = color + ((pixel & 0xff00ff) * fadeAlpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * fadeAlpha >> 8 & 0xff00);
                        pixel = pixels[index];
                        pixels[index++] = color + ((pixel & 0xff00ff) * fadeAlpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * fadeAlpha >> 8 & 0xff00);
                        pixel = pixels[index];
                        pixels[index++] = color + ((pixel & 0xff00ff) * fadeAlpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * fadeAlpha >> 8 & 0xff00);
                    } while (--blocks > 0);
                blocks = xEnd - xStart & 3;
                if (blocks > 0) {
                    int color = paletteTable[shadeAccum >> 8];
                    color = ((color & 0xff00ff) * keepAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * keepAlpha >> 8 & 0xff00);
                    do {
                        int pixel = pixels[index];
                        pixels[index++] = color + ((pixel & 0xff00ff) * fadeAlpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * fadeAlpha >> 8 & 0xff00);
                    } while (--blocks > 0);
                }
            }
        } else {
            // Per-pixel fill; count is at least 1 because empty spans returned above, so the
            // do-while always has a pixel to write.
            int count = xEnd - xStart;
            if (fadeAlpha == 0) {
                do {
                    pixels[index++] = paletteTable[shadeAccum >> 8];
                    shadeAccum += shadeStep;
                } while (--count > 0);
            } else {
                int fadeAlpha = SoftwareRasterizer.fadeAlpha;
                int keepAlpha = 256 - SoftwareRasterizer.fadeAlpha;
                do {
                    int color = paletteTable[shadeAccum >> 8];
                    shadeAccum += shadeStep;
                    color = ((color & 0xff00ff) * keepAlpha >> 8 & 0xff00ff) + ((color & 0xff00) * keepAlpha >> 8 & 0xff00);
                    int pixel = pixels[index];
                    pixels[index++] = color + ((pixel & 0xff00ff) * fadeAlpha >> 8 & 0xff00ff) + ((pixel & 0xff00) * fadeAlpha >> 8 & 0xff00);
                } while (--count > 0);
            }
        }
    }

    /**
     * Draws one textured row over columns [xStart, xEnd), dividing the texture position out every
     * 8 pixels and stepping linearly in between. The three accumulators are linear in the column
     * and their steps cover 8 columns; the first two divided by the third give the texel column
     * and row. One shade value scales each texel's channels per 8-pixel group.
     */
    public static void drawPerspectiveTexturedSpan(int[] pixels, int[] texels, int sourceOffset, int unused, int destOffset, int xStart, int xEnd, int shadeAccum, int shadeStep, int uBase, int vBase, int wBase, int uStep, int vStep, int wStep) {
        if (clipActive) {
            if (xEnd > clipRight)
                xEnd = clipRight;
            if (xStart < 0)
                xStart = 0;
        }
        if (xStart >= xEnd) {
            return;
        }
        int index = destOffset + xStart;
        // Shade moves from column 0 to xStart with the per-column step, before that step is
        // widened to 8 columns below.
        shadeAccum += shadeStep * xStart;
        int count = xEnd - xStart;
        if (perspectiveEnabled) {
            // The steps cover 8 columns, so (step >> 3) * dx moves each accumulator to xStart,
            // measured from offsetX. drawTexturedTriangleLowDetail builds its column steps with <<
            // 8, and (g << 8) >> 3 equals the g << 5 per-column step the affine path uses.
            int dx = xStart - offsetX;
            uBase += (uStep >> 3) * dx;
            vBase += (vStep >> 3) * dx;
            wBase += (wStep >> 3) * dx;
            // The third accumulator, scaled down by 2^12, is the divisor; a zero divisor gives
            // texture position 0 instead of a division.
            int zDen = wBase >> 12;
            int uO;
            int vO;
            if (zDen != 0) {
                uO = uBase / zDen;
                vO = vBase / zDen;
            } else {
                uO = 0;
                vO = 0;
            }
            // One full step gives the position 8 columns on, the end of the first group.
            uBase += uStep;
            vBase += vStep;
            wBase += wStep;
            zDen = wBase >> 12;
            int uEnd;
            int vEnd;
            if (zDen != 0) {
                uEnd = uBase / zDen;
                vEnd = vBase / zDen;
            } else {
                uEnd = 0;
                vEnd = 0;
            }
            // Texel column goes in the high bits and texel row in the low bits of one int, so one
            // add steps both. With uO = 448 and vO = 640, texPos >>> 26 = 7 and texPos & 4032 =
            // 640 = 10 * 64, reading texel 647: row 10, column 7 of a 64-wide texture. Bits pushed
            // off the top drop out, so the column wraps and the texture repeats.
            int texPos = (uO << 20) + vO;
            // The per-pixel step is one eighth of the change over the group. Example: uO = 0 and
            // uEnd = 512 give (512 >> 3) << 20, moving u by 64, one texel column per pixel.
            int texStep = ((uEnd - uO >> 3) << 20) + (vEnd - vO >> 3);
            // count >> 3 whole groups, then count & 7 pixels that keep the last group's step.
            int blocks = count >> 3;
            shadeStep <<= 3;
            // One shade per group: shadeAccum >> 8 multiplies each channel and the product is
            // shifted back by 8. Example: shade 200 on 0x804020 gives 0x643219, since 128 * 200 >>
            // 8 = 100, 64 * 200 >> 8 = 50 and 32 * 200 >> 8 = 25.
            int shade = shadeAccum >> 8;
            int pixel;
            // Opaque textures write every texel; the other branch skips texels equal to 0.
            if (opaqueSampling) {
                if (blocks > 0)
                    do {
                        // Red and blue are multiplied together in the 0xff00ff lanes and green
                        // alone; the masks keep the top byte of each 16-bit product before >> 8
                        // brings the channels back into place.
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        // The group's end becomes the next start, so each group costs one new pair
                        // of divisions.
                        uO = uEnd;
                        vO = vEnd;
                        uBase += uStep;
                        vBase += vStep;
                        wBase += wStep;
                        zDen = wBase >> 12;
                        if (zDen != 0) {
                            uEnd = uBase / zDen;
                            vEnd = vBase / zDen;
                        } else {
                            uEnd = 0;
                            vEnd = 0;
                        }
                        texPos = (uO << 20) + vO;
                        texStep = ((uEnd - uO >> 3) << 20) + (vEnd - vO >> 3);
                        shadeAccum += shadeStep;
                        shade = shadeAccum >> 8;
                    } while (--blocks > 0);
                // The 0 to 7 leftover pixels reuse the step toward the next group end without a
                // new division.
                blocks = count & 7;
                if (blocks > 0)
                    do {
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                    } while (--blocks > 0);
            } else {
                // Same loop, but a texel of 0 leaves the destination pixel unchanged.
                if (blocks > 0)
                    do {
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        uO = uEnd;
                        vO = vEnd;
                        uBase += uStep;
                        vBase += vStep;
                        wBase += wStep;
                        zDen = wBase >> 12;
                        if (zDen != 0) {
                            uEnd = uBase / zDen;
                            vEnd = vBase / zDen;
                        } else {
                            uEnd = 0;
                            vEnd = 0;
                        }
                        texPos = (uO << 20) + vO;
                        texStep = ((uEnd - uO >> 3) << 20) + (vEnd - vO >> 3);
                        shadeAccum += shadeStep;
                        shade = shadeAccum >> 8;
                    } while (--blocks > 0);
                blocks = count & 7;
                if (blocks > 0)
                    do {
                        pixel = texels[((texPos & 4032)) + (texPos >>> 26)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                    } while (--blocks > 0);
            }
        } else {
            // 128x128 addressing: the divisor is scaled by 2^14 and the column sits at << 18, so
            // texPos >>> 25 and texPos & 16256 pick a 7-bit column and row. Example: u = 896 and v
            // = 1280 give column 7 and row 10, texel 10 * 128 + 7 = 1287.
            int dx = xStart - offsetX;
            uBase += (uStep >> 3) * dx;
            vBase += (vStep >> 3) * dx;
            wBase += (wStep >> 3) * dx;
            int zDen = wBase >> 14;
            int uOrigin;
            int vOrigin;
            if (zDen != 0) {
                uOrigin = uBase / zDen;
                vOrigin = vBase / zDen;
            } else {
                uOrigin = 0;
                vOrigin = 0;
            }
            uBase += uStep;
            vBase += vStep;
            wBase += wStep;
            zDen = wBase >> 14;
            int uEnd;
            int vEnd;
            if (zDen != 0) {
                uEnd = uBase / zDen;
                vEnd = vBase / zDen;
            } else {
                uEnd = 0;
                vEnd = 0;
            }
            int texPos = (uOrigin << 18) + vOrigin;
            // As in the 64-wide branch, the per-pixel step is one eighth of the change across the
            // group.
            int texStep = ((uEnd - uOrigin >> 3) << 18) + (vEnd - vOrigin >> 3);
            int blocks = count >> 3;
            shadeStep <<= 3;
            int shade = shadeAccum >> 8;
            int pixel;
            if (opaqueSampling) {
                if (blocks > 0)
                    do {
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        uOrigin = uEnd;
                        vOrigin = vEnd;
                        uBase += uStep;
                        vBase += vStep;
                        wBase += wStep;
                        zDen = wBase >> 14;
                        if (zDen != 0) {
                            uEnd = uBase / zDen;
                            vEnd = vBase / zDen;
                        } else {
                            uEnd = 0;
                            vEnd = 0;
                        }
                        texPos = (uOrigin << 18) + vOrigin;
                        texStep = ((uEnd - uOrigin >> 3) << 18) + (vEnd - vOrigin >> 3);
                        shadeAccum += shadeStep;
                        shade = shadeAccum >> 8;
                    } while (--blocks > 0);
                blocks = count & 7;
                if (blocks > 0)
                    do {
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        pixels[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                    } while (--blocks > 0);
            } else {
                if (blocks > 0)
                    do {
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        uOrigin = uEnd;
                        vOrigin = vEnd;
                        uBase += uStep;
                        vBase += vStep;
                        wBase += wStep;
                        zDen = wBase >> 14;
                        if (zDen != 0) {
                            uEnd = uBase / zDen;
                            vEnd = vBase / zDen;
                        } else {
                            uEnd = 0;
                            vEnd = 0;
                        }
                        texPos = (uOrigin << 18) + vOrigin;
                        texStep = ((uEnd - uOrigin >> 3) << 18) + (vEnd - vOrigin >> 3);
                        shadeAccum += shadeStep;
                        shade = shadeAccum >> 8;
                    } while (--blocks > 0);
                blocks = count & 7;
                if (blocks > 0)
                    do {
                        pixel = texels[((texPos & 16256)) + (texPos >>> 25)];
                        if (pixel != 0)
                            pixels[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                    } while (--blocks > 0);
            }
        }
    }

    /**
     * Stores the exponent plus a random offset: Math.random() * 0.03 - 0.015 lies in [-0.015,
     * 0.015). The palette is not rebuilt here; resetWithBrightness does both.
     */
    public static void setBrightness(float brightness) {
        SoftwareRasterizer.brightness = brightness;
        SoftwareRasterizer.brightness += Math.random() * 0.029999999999999999D - 0.014999999999999999D;
    }

    /**
     * Fills a triangle with one colour, using the same vertex ordering, top and bottom clipping
     * and edge walking as drawTexturedTriangle, and passes each row to drawSolidSpan. It needs no
     * gradients, so the only divisions are the three edge slopes and there is no collinearity
     * test.
     */
    public static void drawFlatTriangle(int x0, int x1, int x2, int y0, int y1, int y2, int color) {
        int invSlope01 = 0;
        if (x1 != x0)
            invSlope01 = ((y1 - y0) << 16) / (x1 - x0);
        int invSlope12 = 0;
        if (x2 != x1)
            invSlope12 = ((y2 - y1) << 16) / (x2 - x1);
        int invSlope20 = 0;
        if (x2 != x0)
            invSlope20 = ((y0 - y2) << 16) / (x0 - x2);
        // Vertex 0 on top. Only the edge positions advance per row; every span gets the same
        // colour.
        if (x0 <= x1 && x0 <= x2) {
            if (x0 >= clipBottom)
                return;
            if (x1 > clipBottom)
                x1 = clipBottom;
            if (x2 > clipBottom)
                x2 = clipBottom;
            // x1 < x2: vertex 1 is the middle; edges 0-2 and 0-1 bound the upper rows, edges 0-2
            // and 1-2 the lower ones.
            if (x1 < x2) {
                int firstEdge = y0 << 16;
                int secondEdge = firstEdge;
                // A top above row 0 moves both edges down -x0 rows; there is no shade or texture
                // state to move.
                if (x0 < 0) {
                    firstEdge -= invSlope20 * x0;
                    secondEdge -= invSlope01 * x0;
                    x0 = 0;
                }
                int middleEdge = y1 << 16;
                if (x1 < 0) {
                    middleEdge -= invSlope12 * x1;
                    x1 = 0;
                }
                // Same left/right choice as drawTexturedTriangle: the smaller slope on the left,
                // and a flat top decided by edges 0-2 and 1-2.
                if ((x0 != x1) && (invSlope20 < invSlope01) || (x0 == x1 && invSlope20 > invSlope12)) {
                    int lowerRows = x2 - x1;
                    int upperRows = x1 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, firstEdge >> 16, secondEdge >> 16);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, firstEdge >> 16, middleEdge >> 16);
                        firstEdge += invSlope20;
                        middleEdge += invSlope12;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    // Mirror case: edge 0-1, then edge 1-2, on the left.
                    int lowerRows = x2 - x1;
                    int upperRows = x1 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, secondEdge >> 16, firstEdge >> 16);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, middleEdge >> 16, firstEdge >> 16);
                        firstEdge += invSlope20;
                        middleEdge += invSlope12;
                        rowOffset += PixelBuffer.width;
                    }
                }
            } else {
                // Vertex 2 is the middle and vertex 1 the bottom; edge 2-1 takes over from edge
                // 0-2.
                int firstEdge = y0 << 16;
                int secondEdge = firstEdge;
                if (x0 < 0) {
                    firstEdge -= invSlope20 * x0;
                    secondEdge -= invSlope01 * x0;
                    x0 = 0;
                }
                int middleEdge = y2 << 16;
                if (x2 < 0) {
                    middleEdge -= invSlope12 * x2;
                    x2 = 0;
                }
                // A flat top (x0 == x2) compares edges 2-1 and 0-1, which meet at vertex 1.
                if ((x0 != x2) && (invSlope20 < invSlope01) || (x0 == x2 && invSlope12 > invSlope01)) {
                    int lowerRows = x1 - x2;
                    int upperRows = x2 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, firstEdge >> 16, secondEdge >> 16);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, middleEdge >> 16, secondEdge >> 16);
                        middleEdge += invSlope12;
                        secondEdge += invSlope01;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x1 - x2;
                    int upperRows = x2 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, secondEdge >> 16, firstEdge >> 16);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, secondEdge >> 16, middleEdge >> 16);
                        middleEdge += invSlope12;
                        secondEdge += invSlope01;
                        rowOffset += PixelBuffer.width;
                    }
                }
            }
        } else if (x1 <= x2) {
            if (x1 >= clipBottom)
                return;
            if (x2 > clipBottom)
                x2 = clipBottom;
            if (x0 > clipBottom)
                x0 = clipBottom;
            // x2 < x0: vertex 2 is the middle; edge 2-0 replaces edge 1-2 for the lower rows.
            if (x2 < x0) {
                int firstEdge = y1 << 16;
                int secondEdge = firstEdge;
                if (x1 < 0) {
                    firstEdge -= invSlope01 * x1;
                    secondEdge -= invSlope12 * x1;
                    x1 = 0;
                }
                int middleEdge = y2 << 16;
                if (x2 < 0) {
                    middleEdge -= invSlope20 * x2;
                    x2 = 0;
                }
                // A flat top (x1 == x2) compares edges 1-0 and 2-0, which meet at vertex 0.
                if ((x1 != x2) && (invSlope01 < invSlope12) || (x1 == x2 && invSlope01 > invSlope20)) {
                    int lowerRows = x0 - x2;
                    int upperRows = x2 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, firstEdge >> 16, secondEdge >> 16);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, firstEdge >> 16, middleEdge >> 16);
                        firstEdge += invSlope01;
                        middleEdge += invSlope20;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x0 - x2;
                    int upperRows = x2 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, secondEdge >> 16, firstEdge >> 16);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, middleEdge >> 16, firstEdge >> 16);
                        firstEdge += invSlope01;
                        middleEdge += invSlope20;
                        rowOffset += PixelBuffer.width;
                    }
                }
            } else {
                // Vertex 0 is the middle and vertex 2 the bottom; edge 0-2 replaces edge 1-0.
                int firstEdge = y1 << 16;
                int secondEdge = firstEdge;
                if (x1 < 0) {
                    firstEdge -= invSlope01 * x1;
                    secondEdge -= invSlope12 * x1;
                    x1 = 0;
                }
                int middleEdge = y0 << 16;
                if (x0 < 0) {
                    middleEdge -= invSlope20 * x0;
                    x0 = 0;
                }
                // Only the slopes leaving vertex 1 pick the sides.
                if (invSlope01 < invSlope12) {
                    int lowerRows = x2 - x0;
                    int upperRows = x0 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, firstEdge >> 16, secondEdge >> 16);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, middleEdge >> 16, secondEdge >> 16);
                        middleEdge += invSlope20;
                        secondEdge += invSlope12;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x2 - x0;
                    int upperRows = x0 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, secondEdge >> 16, firstEdge >> 16);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, secondEdge >> 16, middleEdge >> 16);
                        middleEdge += invSlope20;
                        secondEdge += invSlope12;
                        rowOffset += PixelBuffer.width;
                    }
                }
            }
        } else {
            if (x2 >= clipBottom)
                return;
            if (x0 > clipBottom)
                x0 = clipBottom;
            if (x1 > clipBottom)
                x1 = clipBottom;
            // x0 < x1: vertex 0 is the middle; edge 0-1 replaces edge 2-0 for the lower rows.
            if (x0 < x1) {
                int firstEdge = y2 << 16;
                int secondEdge = firstEdge;
                if (x2 < 0) {
                    firstEdge -= invSlope12 * x2;
                    secondEdge -= invSlope20 * x2;
                    x2 = 0;
                }
                int middleEdge = y0 << 16;
                if (x0 < 0) {
                    middleEdge -= invSlope01 * x0;
                    x0 = 0;
                }
                // Edge 2-1 goes left when its slope is the smaller one.
                if (invSlope12 < invSlope20) {
                    int lowerRows = x1 - x0;
                    int upperRows = x0 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, firstEdge >> 16, secondEdge >> 16);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, firstEdge >> 16, middleEdge >> 16);
                        firstEdge += invSlope12;
                        middleEdge += invSlope01;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x1 - x0;
                    int upperRows = x0 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, secondEdge >> 16, firstEdge >> 16);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, middleEdge >> 16, firstEdge >> 16);
                        firstEdge += invSlope12;
                        middleEdge += invSlope01;
                        rowOffset += PixelBuffer.width;
                    }
                }
            } else {
                // Vertex 1 is the middle and vertex 0 the bottom; edge 1-0 replaces edge 2-1.
                int firstEdge = y2 << 16;
                int secondEdge = firstEdge;
                if (x2 < 0) {
                    firstEdge -= invSlope12 * x2;
                    secondEdge -= invSlope20 * x2;
                    x2 = 0;
                }
                int middleEdge = y1 << 16;
                if (x1 < 0) {
                    middleEdge -= invSlope01 * x1;
                    x1 = 0;
                }
                // Same slope test; edge 1-0 takes over the left side below vertex 1.
                if (invSlope12 < invSlope20) {
                    int lowerRows = x0 - x1;
                    int upperRows = x1 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, firstEdge >> 16, secondEdge >> 16);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, middleEdge >> 16, secondEdge >> 16);
                        middleEdge += invSlope01;
                        secondEdge += invSlope20;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x0 - x1;
                    int upperRows = x1 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, secondEdge >> 16, firstEdge >> 16);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawSolidSpan(PixelBuffer.pixels, rowOffset, color, 0, secondEdge >> 16, middleEdge >> 16);
                        middleEdge += invSlope01;
                        secondEdge += invSlope20;
                        rowOffset += PixelBuffer.width;
                    }
                }
            }
        }
    }

    /**
     * Has to be called before any textured triangle, since those use textureSource directly.
     */
    public static void setTextureSource(TextureSource source) {
        textureSource = source;
    }

    /**
     * Reapplies the viewport from the clip bounds that EffectRenderer keeps for the shared buffer.
     */
    public static void resetViewport() {
        setViewport(EffectRenderer.clipLeft, EffectRenderer.clipTop, EffectRenderer.clipRight, EffectRenderer.clipBottom);
    }

    /**
     * Sets the clip size from the bounds, centres the origin and rebuilds the row table. Example:
     * left 4, top 4, right 516, bottom 338 and width 765 give clipRight 512, clipBottom 334,
     * scanlineBases[0] = 3064 and scanlineBases[1] = 3829.
     */
    public static void setViewport(int left, int top, int right, int bottom) {
        clipRight = right - left;
        clipBottom = bottom - top;
        // centerViewport needs only the new clipRight and clipBottom, so it can run before the row
        // table is rebuilt.
        centerViewport();
        // The table grows when the viewport is taller than its length and is never shrunk, so
        // entries past clipBottom can keep older values.
        if (scanlineBases.length < clipBottom)
            scanlineBases = new int[IntMath.capacityFor(clipBottom, -21189)];
        // Buffer index of the top-left pixel; each following row adds one buffer width.
        int base = top * PixelBuffer.width + left;
        for (int y = 0; y < clipBottom; y++) {
            scanlineBases[y] = base;
            base += PixelBuffer.width;
        }
    }

    /**
     * Order matters: buildPalette reads brightness, so setBrightness runs first. Rows 0 to 511
     * cover all 65536 palette entries.
     */
    public static void resetWithBrightness(float brightness) {
        setBrightness(brightness);
        buildPalette(0, 512);
    }

    /**
     * Draws one textured row over columns [xStart, xEnd) with two divisions: the texture position
     * is found exactly at both ends of the span and stepped linearly in between. The accumulator
     * steps here are per column. Shade, opacity and texel addressing work as in
     * drawPerspectiveTexturedSpan, with the shade updated once per 8 pixels.
     */
    public static void drawAffineTexturedSpan(int[] dest, int[] source, int sourceOffset, int unused, int destOffset, int xStart, int xEnd, int shadeAccum, int shadeStep, int uBase, int vBase, int wBase, int uStep, int vStep, int wStep) {
        if (clipActive) {
            if (xEnd > clipRight)
                xEnd = clipRight;
            if (xStart < 0)
                xStart = 0;
        }
        if (xStart >= xEnd) {
            return;
        }
        int index = destOffset + xStart;
        shadeAccum += shadeStep * xStart;
        int count = xEnd - xStart;
        if (perspectiveEnabled) {
            // The accumulators move to xStart with full per-column steps, measured from offsetX.
            int dx = xStart - offsetX;
            uBase += uStep * dx;
            vBase += vStep * dx;
            wBase += wStep * dx;
            // The divisor is the third accumulator scaled down by 2^12; a zero divisor gives
            // position 0.
            int zStart = wBase >> 12;
            int uOrigin;
            int vOrigin;
            if (zStart != 0) {
                uOrigin = uBase / zStart;
                vOrigin = vBase / zStart;
            } else {
                uOrigin = 0;
                vOrigin = 0;
            }
            // The values count columns on, at xEnd, give the end position.
            int uLast = uBase + uStep * count;
            int vLast = vBase + vStep * count;
            int zEnd = wBase + wStep * count >> 12;
            int uEnd;
            int vEnd;
            if (zEnd != 0) {
                uEnd = uLast / zEnd;
                vEnd = vLast / zEnd;
            } else {
                uEnd = 0;
                vEnd = 0;
            }
            int texPos = (uOrigin << 20) + vOrigin;
            // Linear step per pixel; count is at least 1 here. Example: uOrigin 0, uEnd 1024 and
            // count 16 give 64 per pixel, one texel column per pixel with 64-wide addressing.
            // Integer division drops the remainder, so the last pixel can land a little short of
            // uEnd.
            int texStep = ((uEnd - uOrigin) / count << 20) + (vEnd - vOrigin) / count;
            int blocks = count >> 3;
            // The shade changes once per 8 pixels, so its step is widened to 8 columns.
            shadeStep <<= 3;
            int shade = shadeAccum >> 8;
            int pixel;
            if (opaqueSampling) {
                if (blocks > 0)
                    do {
                        // Column from texPos >>> 26 and row offset from texPos & 4032, exactly as
                        // in drawPerspectiveTexturedSpan.
                        pixel = source[(texPos & 4032) + (texPos >>> 26)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 4032) + (texPos >>> 26)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 4032) + (texPos >>> 26)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 4032) + (texPos >>> 26)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 4032) + (texPos >>> 26)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 4032) + (texPos >>> 26)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 4032) + (texPos >>> 26)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 4032) + (texPos >>> 26)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        // The shade advances once per group of 8, while texPos advances every
                        // pixel.
                        shadeAccum += shadeStep;
                        shade = shadeAccum >> 8;
                    } while (--blocks > 0);
                blocks = count & 7;
                if (blocks > 0)
                    do {
                        pixel = source[(texPos & 4032) + (texPos >>> 26)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                    } while (--blocks > 0);
            } else {
                if (blocks > 0)
                    do {
                        // The assignment inside the test reads the texel once; a 0 texel leaves
                        // the pixel alone.
                        if ((pixel = source[(texPos & 4032) + (texPos >>> 26)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 4032) + (texPos >>> 26)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 4032) + (texPos >>> 26)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 4032) + (texPos >>> 26)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 4032) + (texPos >>> 26)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 4032) + (texPos >>> 26)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 4032) + (texPos >>> 26)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 4032) + (texPos >>> 26)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        shadeAccum += shadeStep;
                        shade = shadeAccum >> 8;
                    } while (--blocks > 0);
                blocks = count & 7;
                if (blocks > 0)
                    do {
                        if ((pixel = source[(texPos & 4032) + (texPos >>> 26)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                    } while (--blocks > 0);
            }
        } else {
            // 128x128 branch: the divisor is scaled by 2^14 and the column sits at << 18.
            int dx = xStart - offsetX;
            uBase += uStep * dx;
            vBase += vStep * dx;
            wBase += wStep * dx;
            int zStart = wBase >> 14;
            int uOrigin;
            int vOrigin;
            if (zStart != 0) {
                uOrigin = uBase / zStart;
                vOrigin = vBase / zStart;
            } else {
                uOrigin = 0;
                vOrigin = 0;
            }
            int uLast = uBase + uStep * count;
            int vLast = vBase + vStep * count;
            int zEnd = wBase + wStep * count >> 14;
            int uEnd;
            int vEnd;
            if (zEnd != 0) {
                uEnd = uLast / zEnd;
                vEnd = vLast / zEnd;
            } else {
                uEnd = 0;
                vEnd = 0;
            }
            int texPos = (uOrigin << 18) + vOrigin;
            // Same linear stepping as the 64-wide branch, packed for 7-bit column and row fields.
            int texStep = ((uEnd - uOrigin) / count << 18) + (vEnd - vOrigin) / count;
            int blocks = count >> 3;
            shadeStep <<= 3;
            int shade = shadeAccum >> 8;
            int pixel;
            if (opaqueSampling) {
                if (blocks > 0)
                    do {
                        pixel = source[(texPos & 16256) + (texPos >>> 25)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 16256) + (texPos >>> 25)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 16256) + (texPos >>> 25)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 16256) + (texPos >>> 25)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 16256) + (texPos >>> 25)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 16256) + (texPos >>> 25)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 16256) + (texPos >>> 25)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        pixel = source[(texPos & 16256) + (texPos >>> 25)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                        shadeAccum += shadeStep;
                        shade = shadeAccum >> 8;
                    } while (--blocks > 0);
                blocks = count & 7;
                if (blocks > 0)
                    do {
                        pixel = source[(texPos & 16256) + (texPos >>> 25)];
                        dest[index++] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        texPos += texStep;
                    } while (--blocks > 0);
            } else {
                if (blocks > 0)
                    do {
                        if ((pixel = source[(texPos & 16256) + (texPos >>> 25)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 16256) + (texPos >>> 25)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 16256) + (texPos >>> 25)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 16256) + (texPos >>> 25)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 16256) + (texPos >>> 25)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 16256) + (texPos >>> 25)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 16256) + (texPos >>> 25)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        if ((pixel = source[(texPos & 16256) + (texPos >>> 25)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                        shadeAccum += shadeStep;
                        shade = shadeAccum >> 8;
                    } while (--blocks > 0);
                blocks = count & 7;
                if (blocks > 0)
                    do {
                        if ((pixel = source[(texPos & 16256) + (texPos >>> 25)]) != 0)
                            dest[index] = ((pixel & 0xff00ff) * shade & -16711936) + ((pixel & 0xff00) * shade & 16711680) >> 8;
                        index++;
                        texPos += texStep;
                    } while (--blocks > 0);
            }
        }
    }

    /**
     * Fills a triangle whose three shades are palette indices, interpolating them linearly in
     * 1/256 steps and letting drawGouraudSpan turn each value into a palette colour. Vertex
     * ordering, clipping and edge walking match drawTexturedTriangle, without texture gradients.
     * Collinear vertices draw nothing.
     */
    public static void drawGouraudTriangle(int x0, int x1, int x2, int y0, int y1, int y2, int shade0, int shade1, int shade2) {
        int dy1 = y1 - y0;
        int dx1 = x1 - x0;
        int dy2 = y2 - y0;
        int dx2 = x2 - x0;
        int dShade1 = shade1 - shade0;
        int dShade2 = shade2 - shade0;
        // The same slopes as in the other triangle methods; invSlope20 uses (y2 - y0) / (x2 - x0),
        // which equals the reversed form because negating both operands leaves a truncated
        // quotient unchanged.
        int invSlope12 = (x2 != x1) ? ((y2 - y1) << 16) / (x2 - x1) : 0;
        int invSlope01 = (x1 != x0) ? ((dy1) << 16) / dx1 : 0;
        int invSlope20 = (x2 != x0) ? ((dy2) << 16) / dx2 : 0;
        // Zero means collinear vertices: nothing to fill, and the shade gradients would divide by
        // zero.
        int det = dy1 * dx2 - dy2 * dx1;
        if (det == 0) {
            return;
        }
        // The gradients are scaled by 256 (<< 8), so shadeAccum >> 8 in the span is a palette
        // index. For the shape used with drawTexturedTriangle (det 512, shade rising 64 over 32
        // columns), dShadeDx = (1024 << 8) / 512 = 512, two indices per column.
        int dShadeDx = ((dShade1 * dx2 - dShade2 * dx1) << 8) / det;
        int dShadeDy = ((dShade2 * dy1 - dShade1 * dy2) << 8) / det;
        if (x0 <= x1 && x0 <= x2) {
            if (x0 >= clipBottom)
                return;
            if (x1 > clipBottom)
                x1 = clipBottom;
            if (x2 > clipBottom)
                x2 = clipBottom;
            // Shade at column 0 of the top row plus one column step, in 1/256 units;
            // drawGouraudSpan adds shadeStep * xStart.
            int shadeOrigin = (shade0 << 8) - dShadeDx * y0 + dShadeDx;
            // x1 < x2: vertex 1 is the middle; edges 0-2 and 0-1 bound the upper rows, edges 0-2
            // and 1-2 the lower ones.
            if (x1 < x2) {
                int firstEdge = y0 << 16;
                int secondEdge = firstEdge;
                // Clipping the top also moves the shade down -x0 rows, so the first drawn row gets
                // its own shade.
                if (x0 < 0) {
                    firstEdge -= invSlope20 * x0;
                    secondEdge -= invSlope01 * x0;
                    shadeOrigin -= dShadeDy * x0;
                    x0 = 0;
                }
                int middleEdge = y1 << 16;
                if (x1 < 0) {
                    middleEdge -= invSlope12 * x1;
                    x1 = 0;
                }
                // The smaller slope on the left; with a flat top the larger of the 0-2 and 1-2
                // slopes starts further left.
                if ((x0 != x1) && (invSlope20 < invSlope01) || (x0 == x1 && invSlope20 > invSlope12)) {
                    int lowerRows = x2 - x1;
                    int upperRows = x1 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, firstEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope20;
                        middleEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x2 - x1;
                    int upperRows = x1 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, middleEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope20;
                        middleEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                }
            } else {
                // Vertex 2 is the middle and vertex 1 the bottom; edge 2-1 replaces edge 0-2 below
                // vertex 2.
                int firstEdge = y0 << 16;
                int secondEdge = firstEdge;
                if (x0 < 0) {
                    firstEdge -= invSlope20 * x0;
                    secondEdge -= invSlope01 * x0;
                    shadeOrigin -= dShadeDy * x0;
                    x0 = 0;
                }
                int middleEdge = y2 << 16;
                if (x2 < 0) {
                    middleEdge -= invSlope12 * x2;
                    x2 = 0;
                }
                // A flat top (x0 == x2) compares edges 2-1 and 0-1, which meet at vertex 1.
                if ((x0 != x2) && (invSlope20 < invSlope01) || (x0 == x2 && invSlope12 > invSlope01)) {
                    int lowerRows = x1 - x2;
                    int upperRows = x2 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, middleEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx);
                        middleEdge += invSlope12;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x1 - x2;
                    int upperRows = x2 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, secondEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx);
                        middleEdge += invSlope12;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                }
            }
        } else if (x1 <= x2) {
            if (x1 >= clipBottom)
                return;
            if (x2 > clipBottom)
                x2 = clipBottom;
            if (x0 > clipBottom)
                x0 = clipBottom;
            // Shade origin from vertex 1's shade and column.
            int shadeOrigin = (shade1 << 8) - dShadeDx * y1 + dShadeDx;
            // x2 < x0: vertex 2 is the middle; edge 2-0 replaces edge 1-2 for the lower rows.
            if (x2 < x0) {
                int firstEdge = y1 << 16;
                int secondEdge = firstEdge;
                if (x1 < 0) {
                    firstEdge -= invSlope01 * x1;
                    secondEdge -= invSlope12 * x1;
                    shadeOrigin -= dShadeDy * x1;
                    x1 = 0;
                }
                int middleEdge = y2 << 16;
                if (x2 < 0) {
                    middleEdge -= invSlope20 * x2;
                    x2 = 0;
                }
                // A flat top (x1 == x2) compares edges 1-0 and 2-0, which meet at vertex 0.
                if ((x1 != x2) && (invSlope01 < invSlope12) || (x1 == x2 && invSlope01 > invSlope20)) {
                    int lowerRows = x0 - x2;
                    int upperRows = x2 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, firstEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope01;
                        middleEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x0 - x2;
                    int upperRows = x2 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, middleEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope01;
                        middleEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                }
            } else {
                // Vertex 0 is the middle and vertex 2 the bottom; edge 0-2 replaces edge 1-0.
                int firstEdge = y1 << 16;
                int secondEdge = firstEdge;
                if (x1 < 0) {
                    firstEdge -= invSlope01 * x1;
                    secondEdge -= invSlope12 * x1;
                    shadeOrigin -= dShadeDy * x1;
                    x1 = 0;
                }
                int middleEdge = y0 << 16;
                if (x0 < 0) {
                    middleEdge -= invSlope20 * x0;
                    x0 = 0;
                }
                // Only the slopes leaving vertex 1 pick the sides.
                if (invSlope01 < invSlope12) {
                    int lowerRows = x2 - x0;
                    int upperRows = x0 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, middleEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx);
                        middleEdge += invSlope20;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x2 - x0;
                    int upperRows = x0 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, secondEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx);
                        middleEdge += invSlope20;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                }
            }
        } else {
            if (x2 >= clipBottom)
                return;
            if (x0 > clipBottom)
                x0 = clipBottom;
            if (x1 > clipBottom)
                x1 = clipBottom;
            // Shade origin from vertex 2's shade and column.
            int shadeOrigin = (shade2 << 8) - dShadeDx * y2 + dShadeDx;
            // x0 < x1: vertex 0 is the middle; edge 0-1 replaces edge 2-0 for the lower rows.
            if (x0 < x1) {
                int firstEdge = y2 << 16;
                int secondEdge = firstEdge;
                if (x2 < 0) {
                    firstEdge -= invSlope12 * x2;
                    secondEdge -= invSlope20 * x2;
                    shadeOrigin -= dShadeDy * x2;
                    x2 = 0;
                }
                int middleEdge = y0 << 16;
                if (x0 < 0) {
                    middleEdge -= invSlope01 * x0;
                    x0 = 0;
                }
                // Edge 2-1 goes left when its slope is the smaller one.
                if (invSlope12 < invSlope20) {
                    int lowerRows = x1 - x0;
                    int upperRows = x0 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, firstEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope12;
                        middleEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x1 - x0;
                    int upperRows = x0 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, middleEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope12;
                        middleEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                }
            } else {
                // Vertex 1 is the middle and vertex 0 the bottom; edge 1-0 replaces edge 2-1.
                int firstEdge = y2 << 16;
                int secondEdge = firstEdge;
                if (x2 < 0) {
                    firstEdge -= invSlope12 * x2;
                    secondEdge -= invSlope20 * x2;
                    shadeOrigin -= dShadeDy * x2;
                    x2 = 0;
                }
                int middleEdge = y1 << 16;
                if (x1 < 0) {
                    middleEdge -= invSlope01 * x1;
                    x1 = 0;
                }
                // Same slope test; edge 1-0 takes over the left side below vertex 1.
                if (invSlope12 < invSlope20) {
                    int lowerRows = x0 - x1;
                    int upperRows = x1 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, middleEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx);
                        middleEdge += invSlope01;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                } else {
                    int lowerRows = x0 - x1;
                    int upperRows = x1 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                    while (--lowerRows >= 0) {
                        drawGouraudSpan(PixelBuffer.pixels, rowOffset, 0, 0, secondEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx);
                        middleEdge += invSlope01;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                    }
                }
            }
        }
    }

    /**
     * Puts the origin at the viewport centre and sets the other clip bounds around it. Example:
     * clipRight 512 and clipBottom 334 give offsetX 256 and offsetY 167, so DrawArea.clipLeft =
     * -256, Util.maxX = 256, ScreenRegion.clipTop = -167 and ViewClip.clipBottom = 167.
     */
    public static void centerViewport() {
        offsetX = clipRight / 2;
        offsetY = clipBottom / 2;
        DrawArea.clipLeft = -offsetX;
        Util.maxX = clipRight - offsetX;
        ScreenRegion.clipTop = -offsetY;
        ViewClip.clipBottom = clipBottom - offsetY;
    }

    /**
     * The same textured triangle as drawTexturedTriangle, but each row goes to
     * drawPerspectiveTexturedSpan, which divides the texture position out every 8 pixels, and the
     * per-column gradient terms are built 8 columns wide. It also draws the triangle
     * Gouraud-shaded, setting flatMode, when fadeAlpha is above 10.
     */
    public static void drawTexturedTriangleLowDetail(int x0, int x1, int x2, int y0, int y1, int y2, int shade0, int shade1, int shade2, int w0, int w1, int w2, int u0, int u1, int u2, int v0, int v1, int v2, int textureId) {
        int[] texels = textureSource.getPixels(brightness, 99, textureId);
        // Fallback when there are no texels or fadeAlpha is above 10; the Gouraud path applies
        // fadeAlpha through drawGouraudSpan, while the textured spans do not read it.
        if (texels == null || fadeAlpha > 10) {
            int lighting = textureSource.getLighting(textureId, -79);
            // Set before the fallback draw; nothing in this class resets it.
            flatMode = true;
            drawGouraudTriangle(x0, x1, x2, y0, y1, y2, shadeColor(lighting, shade0), shadeColor(lighting,
                    shade1), shadeColor(lighting, shade2));
            return;
        }

        // Both flags are read by drawPerspectiveTexturedSpan for every row below.
        perspectiveEnabled = textureSource.hasPerspective((byte) -118, textureId);
        opaqueSampling = textureSource.isOpaque(textureId, 2);
        int dy01 = y1 - y0;
        int dx01 = x1 - x0;
        int dy02 = y2 - y0;
        int dx02 = x2 - x0;
        int dShade01 = shade1 - shade0;
        int dShade02 = shade2 - shade0;
        int invSlope01 = 0;
        if (x1 != x0)
            invSlope01 = ((y1 - y0) << 16) / (x1 - x0);
        int invSlope12 = 0;
        if (x2 != x1)
            invSlope12 = ((y2 - y1) << 16) / (x2 - x1);
        int invSlope20 = 0;
        if (x2 != x0)
            invSlope20 = ((y0 - y2) << 16) / (x0 - x2);
        int det = dy01 * dx02 - dy02 * dx01;
        if (det == 0) {
            return;
        }
        int dShadeDx = ((dShade01 * dx02 - dShade02 * dx01) << 9) / det;
        int dShadeDy = ((dShade02 * dy01 - dShade01 * dy02) << 9) / det;
        int dw01 = w0 - w1;
        int du01 = u0 - u1;
        int dv01 = v0 - v1;
        int dw20 = w2 - w0;
        int du20 = u2 - u0;
        int dv20 = v2 - v0;
        int gwBase = ((dw20 * u0 - du20 * w0) << 14);
        // The per-column terms use << 8 rather than << 5, covering 8 columns, because
        // drawPerspectiveTexturedSpan advances its accumulators once per 8-pixel group; the
        // per-row terms stay at << 5.
        int gwDu = (du20 * v0 - dv20 * u0) << 8;
        int gwDv = (dv20 * w0 - dw20 * v0) << 5;
        int guBase = ((dw01 * u0 - du01 * w0) << 14);
        int guDu = (du01 * v0 - dv01 * u0) << 8;
        int guDv = (dv01 * w0 - dw01 * v0) << 5;
        int gvBase = ((du01 * dw20 - dw01 * du20) << 14);
        int gvDu = ((dv01 * du20 - du01 * dv20) << 8);
        int gvDv = ((dw01 * dv20 - dv01 * dw20) << 5);
        // Vertex 0 on top; clipping and edge walking as in drawTexturedTriangle.
        if (x0 <= x1 && x0 <= x2) {
            if (x0 >= clipBottom)
                return;
            if (x1 > clipBottom)
                x1 = clipBottom;
            if (x2 > clipBottom)
                x2 = clipBottom;
            // Shade origin in 1/512 units, as in drawTexturedTriangle.
            int shadeOrigin = (shade0 << 9) - dShadeDx * y0 + dShadeDx;
            // x1 < x2: vertex 1 is the middle; edges 0-2 and 0-1, then edges 0-2 and 1-2.
            if (x1 < x2) {
                int firstEdge = y0 << 16;
                int secondEdge = firstEdge;
                if (x0 < 0) {
                    firstEdge -= invSlope20 * x0;
                    secondEdge -= invSlope01 * x0;
                    shadeOrigin -= dShadeDy * x0;
                    x0 = 0;
                }
                int middleEdge = y1 << 16;
                if (x1 < 0) {
                    middleEdge -= invSlope12 * x1;
                    x1 = 0;
                }
                // The per-row accumulators start at the first drawn row relative to offsetY; only
                // the per-column steps differ from drawTexturedTriangle.
                int rowStart = x0 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // The smaller slope on the left; a flat top is decided by edges 0-2 and 1-2.
                if ((x0 != x1) && (invSlope20 < invSlope01) || (x0 == x1 && invSlope20 > invSlope12)) {
                    int lowerRows = x2 - x1;
                    int upperRows = x1 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        middleEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    int lowerRows = x2 - x1;
                    int upperRows = x1 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        middleEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            } else {
                int firstEdge = y0 << 16;
                int secondEdge = firstEdge;
                if (x0 < 0) {
                    firstEdge -= invSlope20 * x0;
                    secondEdge -= invSlope01 * x0;
                    shadeOrigin -= dShadeDy * x0;
                    x0 = 0;
                }
                int middleEdge = y2 << 16;
                if (x2 < 0) {
                    middleEdge -= invSlope12 * x2;
                    x2 = 0;
                }
                int rowStart = x0 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // A flat top (x0 == x2) compares edges 2-1 and 0-1.
                if ((x0 != x2) && (invSlope20 < invSlope01) || (x0 == x2 && invSlope12 > invSlope01)) {
                    int lowerRows = x1 - x2;
                    int upperRows = x2 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope12;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    int lowerRows = x1 - x2;
                    int upperRows = x2 - x0;
                    int rowOffset = scanlineBases[x0];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope20;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope12;
                        secondEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            }
        } else if (x1 <= x2) {
            if (x1 >= clipBottom)
                return;
            if (x2 > clipBottom)
                x2 = clipBottom;
            if (x0 > clipBottom)
                x0 = clipBottom;
            int shadeOrigin = (shade1 << 9) - dShadeDx * y1 + dShadeDx;
            // x2 < x0: vertex 2 is the middle; edge 2-0 replaces edge 1-2 for the lower rows.
            if (x2 < x0) {
                int firstEdge = y1 << 16;
                int secondEdge = firstEdge;
                if (x1 < 0) {
                    firstEdge -= invSlope01 * x1;
                    secondEdge -= invSlope12 * x1;
                    shadeOrigin -= dShadeDy * x1;
                    x1 = 0;
                }
                int middleEdge = y2 << 16;
                if (x2 < 0) {
                    middleEdge -= invSlope20 * x2;
                    x2 = 0;
                }
                int rowStart = x1 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // A flat top (x1 == x2) compares edges 1-0 and 2-0.
                if ((x1 != x2) && (invSlope01 < invSlope12) || (x1 == x2 && invSlope01 > invSlope20)) {
                    int lowerRows = x0 - x2;
                    int upperRows = x2 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        middleEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    int lowerRows = x0 - x2;
                    int upperRows = x2 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        middleEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            } else {
                int firstEdge = y1 << 16;
                int secondEdge = firstEdge;
                if (x1 < 0) {
                    firstEdge -= invSlope01 * x1;
                    secondEdge -= invSlope12 * x1;
                    shadeOrigin -= dShadeDy * x1;
                    x1 = 0;
                }
                int middleEdge = y0 << 16;
                if (x0 < 0) {
                    middleEdge -= invSlope20 * x0;
                    x0 = 0;
                }
                int rowStart = x1 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // Only the slopes leaving vertex 1 pick the sides.
                if (invSlope01 < invSlope12) {
                    int lowerRows = x2 - x0;
                    int upperRows = x0 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope20;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    int lowerRows = x2 - x0;
                    int upperRows = x0 - x1;
                    int rowOffset = scanlineBases[x1];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope01;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope20;
                        secondEdge += invSlope12;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            }
        } else {
            if (x2 >= clipBottom)
                return;
            if (x0 > clipBottom)
                x0 = clipBottom;
            if (x1 > clipBottom)
                x1 = clipBottom;
            int shadeOrigin = (shade2 << 9) - dShadeDx * y2 + dShadeDx;
            // x0 < x1: vertex 0 is the middle; edge 0-1 replaces edge 2-0 for the lower rows.
            if (x0 < x1) {
                int firstEdge = y2 << 16;
                int secondEdge = firstEdge;
                if (x2 < 0) {
                    firstEdge -= invSlope12 * x2;
                    secondEdge -= invSlope20 * x2;
                    shadeOrigin -= dShadeDy * x2;
                    x2 = 0;
                }
                int middleEdge = y0 << 16;
                if (x0 < 0) {
                    middleEdge -= invSlope01 * x0;
                    x0 = 0;
                }
                int rowStart = x2 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // Edge 2-1 goes left when its slope is the smaller one.
                if (invSlope12 < invSlope20) {
                    int lowerRows = x1 - x0;
                    int upperRows = x0 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        middleEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    int lowerRows = x1 - x0;
                    int upperRows = x0 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        middleEdge += invSlope01;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            } else {
                int firstEdge = y2 << 16;
                int secondEdge = firstEdge;
                if (x2 < 0) {
                    firstEdge -= invSlope12 * x2;
                    secondEdge -= invSlope20 * x2;
                    shadeOrigin -= dShadeDy * x2;
                    x2 = 0;
                }
                int middleEdge = y1 << 16;
                if (x1 < 0) {
                    middleEdge -= invSlope01 * x1;
                    x1 = 0;
                }
                int rowStart = x2 - offsetY;
                int wRow = gwBase + gwDv * rowStart;
                int uRow = guBase + guDv * rowStart;
                int vRow = gvBase + gvDv * rowStart;
                // Same slope test; edge 1-0 takes over the left side below vertex 1.
                if (invSlope12 < invSlope20) {
                    int lowerRows = x0 - x1;
                    int upperRows = x1 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, firstEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, middleEdge >> 16, secondEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope01;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                } else {
                    int lowerRows = x0 - x1;
                    int upperRows = x1 - x2;
                    int rowOffset = scanlineBases[x2];
                    while (--upperRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, firstEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        firstEdge += invSlope12;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                    while (--lowerRows >= 0) {
                        drawPerspectiveTexturedSpan(PixelBuffer.pixels, texels, 0, 0, rowOffset, secondEdge >> 16, middleEdge >> 16, shadeOrigin, dShadeDx, wRow, uRow, vRow, gwDu, guDu, gvDu);
                        middleEdge += invSlope01;
                        secondEdge += invSlope20;
                        shadeOrigin += dShadeDy;
                        rowOffset += PixelBuffer.width;
                        wRow += gwDv;
                        uRow += guDv;
                        vRow += gvDv;
                    }
                }
            }
        }
    }

    /**
     * Fills palette rows from (inclusive) to to (exclusive), 128 entries each, converting hue,
     * saturation and lightness to RGB with the HSL formula and raising each channel to the
     * brightness exponent. Row r covers indices r * 128 to r * 128 + 127; entries outside the
     * range are left as they are.
     */
    public static void buildPalette(int from, int to) {
        int index = from * 128;
        for (int row = from; row < to; row++) {
            // Hue at the centre of its bin: row >> 3 gives 64 bins per turn and 1/128 is half a
            // bin. Example: row 300 gives bin 37 and hue 37/64 + 1/128 = 0.5859375.
            double hue = (row >> 3) / 64D + 0.0078125D;
            // row & 7 gives 8 saturation levels, each at the centre of its bin: row 300 gives 4
            // and saturation 0.5625.
            double sat = (row & 7) / 8D + 0.0625D;
            for (int col = 0; col < 128; col++) {
                // Lightness runs from 0 to 127/128 across the row.
                double light = col / 128D;
                double r = light;
                double g = light;
                double b = light;
                if (sat != 0.0D) {
                    double q;
                    // q and p are the upper and lower channel bounds of HSL. Example: row 0
                    // (saturation 0.0625) at column 64 (lightness 0.5) gives q = 0.5625 - 0.03125
                    // = 0.53125 and p = 0.46875.
                    if (light < 0.5D)
                        q = light * (1.0D + sat);
                    else
                        q = (light + sat) - light * sat;
                    double p = (2D * light) - q;
                    // Red, green and blue sample the hue at +1/3, 0 and -1/3 of a turn, wrapped
                    // back into [0, 1].
                    double tR = hue + 0.33333333333333331D;
                    if (tR > 1.0D)
                        tR--;
                    double tG = hue;
                    double tB = hue - 0.33333333333333331D;
                    if (tB < 0.0D)
                        tB++;
                    // Piecewise hue ramp: rises from p to q over the first sixth, holds q up to
                    // one half, falls back to p by two thirds, then stays at p.
                    if (6D * tR < 1.0D)
                        r = p + (q - p) * 6D * tR;
                    else if (2D * tR < 1.0D)
                        r = q;
                    else if (3D * tR < 2D)
                        r = p + (q - p) * (0.66666666666666663D - tR) * 6D;
                    else
                        r = p;
                    if (6D * tG < 1.0D)
                        g = p + (q - p) * 6D * tG;
                    else if (2D * tG < 1.0D)
                        g = q;
                    else if (3D * tG < 2D)
                        g = p + (q - p) * (0.66666666666666663D - tG) * 6D;
                    else
                        g = p;
                    if (6D * tB < 1.0D)
                        b = p + (q - p) * 6D * tB;
                    else if (2D * tB < 1.0D)
                        b = q;
                    else if (3D * tB < 2D)
                        b = p + (q - p) * (0.66666666666666663D - tB) * 6D;
                    else
                        b = p;
                }
                // Each channel is raised to the brightness exponent and scaled by 256, truncated;
                // an exponent above 1 lowers every channel below 1. Example: a channel of 0.5 with
                // brightness 1.0 gives 128.
                int red = (int) (Math.pow(r, brightness) * 256D);
                int green = (int) (Math.pow(g, brightness) * 256D);
                int blue = (int) (Math.pow(b, brightness) * 256D);
                int color = (red << 16) + (green << 8) + blue;
                // A computed black is stored as 1, so no palette entry is ever 0.
                if (color == 0)
                    color = 1;
                paletteTable[index++] = color;
            }
        }
    }
}
