/*
 * Holds a triangle mesh as parallel vertex and face arrays, changes it in place (translation,
 * rotation, scaling, grouped animation transforms, terrain fitting) and draws it through
 * SoftwareRasterizer. render, setBounds and setBoundsFixedDepth project every vertex into the
 * static screen, view and depth buffers, then drawSortedFaces queues the front-facing faces into
 * depth buckets and priority lists and hands each one to drawFace or drawClippedFace. Those
 * buffers and the animation pivot are static, so projections of different models must not
 * interleave, and a pivot set by one call is read by later calls. Bounds are cached behind
 * boundsValid and recomputed on demand after a mutator clears it.
 */
package org.elravel.rs2blitz.client508;

public class PolygonModel extends Effect {
    /**
     * Target reused by every copyOf call, so each call overwrites the previous copyOf result;
     * derive uses scratchCopy instead, which lets one copy of each kind be live at once.
     */
    public static PolygonModel scratchCopyAlt;
    /**
     * Pivot for mode 2 rotations and mode 3 scales, set by mode 0 of transformVertices or
     * transformVertexGroups. Being static, it is shared by all models and carries over from one
     * transform call to the next; the three frame methods reset it to zero before they start.
     */
    public static int pivotZ;
    public static int pivotX;
    public static int pivotY;
    /**
     * Alpha buffer that derive hands to copyInto when alpha is not shared; derive replaces it with
     * one of faceCount + 100 bytes whenever it is shorter than faceCount.
     */
    public static byte[] scratchAlpha = new byte[1];
    /**
     * Screen X of the polygon built by drawClippedFace; clipping one triangle against the near
     * plane yields at most four points, so only slots 0 to 3 are ever written. clipY and clipColor
     * hold the matching Y and colour.
     */
    public static int[] clipX;
    /**
     * Per-priority sum of depth bucket numbers, filled for priorities 0 to 9 in drawSortedFaces
     * and divided by the face counts to get the average depths that decide where priority 10 and
     * 11 faces are interleaved.
     */
    public static int[] bucketSum;
    /**
     * Camera-space depth of each vertex, written during projection when view coordinates are
     * needed; drawClippedFace compares it with the near plane at 50, and textured drawing uses it
     * with viewX and viewY. The per-vertex buffers have 4096 slots, so vertex indices must stay
     * below that.
     */
    public static int[] viewZ;
    /**
     * Projected Y per vertex including SoftwareRasterizer.offsetY; render sets it only for
     * vertices at depth 50 or more.
     */
    public static int[] screenY;
    /**
     * Per face, true when drawSortedFaces queued it through the near-plane path, so drawFace sends
     * it to drawClippedFace. Only faces queued in the current pass hold a current value.
     */
    public static boolean[] faceClipped;
    public static int[] viewY;
    /**
     * Depth bucket of each priority-10 face, indexed by its position in bucketFaces[10], so the
     * interleaving loop can compare it with the averages.
     */
    public static int[] faceDepths;
    /**
     * Projected X per vertex including offsetX; render writes -5000 for a vertex nearer than the
     * near plane, and drawSortedFaces tests for that value.
     */
    public static int[] screenX;
    /**
     * Faces grouped by priority value 0 to 11, each list kept in the far-to-near order in which
     * drawSortedFaces filled it.
     */
    public static int[][] bucketFaces;
    public static int[] viewX;
    /**
     * Per face, true when any vertex X lies outside 0 to clipRight; drawFace copies it into
     * SoftwareRasterizer.clipActive.
     */
    public static boolean[] faceOutOfRange;
    public static int[] clipColor;
    /**
     * Number of faces in each bucketFaces list, reset at the start of every prioritised pass.
     */
    public static int[] bucketCount;
    public static int[] clipY;
    /**
     * Depth of each vertex relative to the model's reference depth; the mean of a face's three
     * values plus the draw offset gives the face's depth bucket.
     */
    public static int[] vertexDepth;
    /**
     * Same as faceDepths for priority-11 faces, indexed by position in bucketFaces[11].
     */
    public static int[] faceDepthsAlt;
    /**
     * Faces queued per depth bucket; with 1600 buckets available, drawSortedFaces refuses any
     * bucketSize of 1600 or more.
     */
    public static int[] slotCounts;
    /**
     * Face indices per depth bucket; each bucket holds at most 512 faces.
     */
    public static int[][] sortedFaces;
    /**
     * copyOf's counterpart of scratchAlpha, grown the same way.
     */
    public static byte[] scratchAlphaAlt;
    /**
     * Target reused by every derive call; the returned object is shared and is overwritten by the
     * next derive.
     */
    public static PolygonModel scratchCopy = new PolygonModel();
    /**
     * Priority applied to every face when facePriorityTable is null; the merging constructor uses
     * -1 while it has seen no part yet.
     */
    public byte priority;
    /**
     * Per-face priority 0 to 11. When present, drawSortedFaces draws priorities 0 to 9 in order
     * and weaves 10 and 11 between them by depth; when null, faces are drawn by depth alone.
     */
    public byte[] facePriorityTable;
    /**
     * Cache flag for the bounds fields; getters call computeBounds while it is false, and the
     * whole-model mutators and frame methods clear it.
     */
    public boolean boundsValid;
    /**
     * Per-face alpha read as unsigned 0 to 255 and passed to SoftwareRasterizer.fadeAlpha; when
     * null, every face is drawn with 0.
     */
    public byte[] faceAlpha;
    /**
     * Per-face index, read as unsigned, into textureMapA/B/C; -1 means the face's own three
     * vertices define its texture space.
     */
    public byte[] faceTextureIndex;
    /**
     * Colour at vertex A; for a flat face it is the only colour and is looked up in paletteTable
     * when drawn.
     */
    public int[] faceColorA;
    public int[] faceColorB;
    /**
     * Colour at vertex C; -1 marks a flat face drawn with faceColorA alone, and -2 marks a face
     * that drawSortedFaces never queues.
     */
    public int[] faceColorC;
    /**
     * Largest horizontal distance of a vertex from the model origin, rounded up; render uses it to
     * widen the model's depth and screen extents.
     */
    public short boundsRadiusXZ;
    /**
     * Largest 3D distance of a vertex from the origin, rounded up; setBounds sorts faces into
     * twice this many depth buckets.
     */
    public short boundingSphereRadius;
    /**
     * Vertices in use; the coordinate arrays may be longer because copyInto allocates spare slots.
     */
    public int vertexCount;
    public int faceCount;
    public int[] vertexX;
    public int[] vertexY;
    public int[] vertexZ;
    /**
     * Vertex indices of each triangle; the order of A, B and C decides which side counts as facing
     * the camera in drawSortedFaces.
     */
    public int[] faceVertexA;
    public int[] faceVertexB;
    public int[] faceVertexC;
    /**
     * Axis bounds written by computeBounds, narrowed to short.
     */
    public short minX;
    /**
     * Texture id per face, or -1 for an untextured face; null when no face is textured.
     */
    public short[] faceTexture;
    /**
     * Number of texture-space triangles in textureMapA/B/C; when nonzero, projection also fills
     * viewX, viewY and viewZ for textured drawing.
     */
    public int textureTriangleCount;
    /**
     * Vertex indices of the texture-space triangles that faceTextureIndex selects.
     */
    public int[] textureMapA;
    public int[] textureMapB;
    public int[] textureMapC;
    /**
     * Vertex index lists per group number, moved by transformVertexGroups; when null, applyFrame
     * and applyFrameToModel return at once.
     */
    public int[][] vertexGroups;
    /**
     * Lists of face indices per group number, used only by mode 5 of transformVertexGroups to
     * change faceAlpha.
     */
    public int[][] textureVertexGroups;
    public short maxX;
    public short minY;
    public short maxY;
    public short minZ;
    public short maxZ;

    static {
        // Per-vertex and per-face buffers hold 4096 entries, the depth buckets 1600 rows of 512
        // faces, and the priority lists twelve rows, one per priority 0 to 11.
        scratchCopyAlt = new PolygonModel();
        scratchAlphaAlt = new byte[1];
        clipX = new int[10];
        bucketSum = new int[12];
        viewZ = new int[4096];
        screenY = new int[4096];
        viewY = new int[4096];
        faceClipped = new boolean[4096];
        faceDepths = new int[4096];
        screenX = new int[4096];
        bucketFaces = new int[12][4096];
        viewX = new int[4096];
        faceOutOfRange = new boolean[4096];
        clipColor = new int[10];
        bucketCount = new int[12];
        clipY = new int[10];
        vertexDepth = new int[4096];
        faceDepthsAlt = new int[4096];
        slotCounts = new int[1600];
        sortedFaces = new int[1600][512];
    }

    /**
     * Applies one animation step to the vertices of the listed groups; group numbers at or beyond
     * vertexGroups.length are skipped. Mode 0 sets the pivot, 1 translates, 2 rotates and 3 scales
     * about the pivot, and 5 shifts face alpha; other modes do nothing. Bounds are not invalidated
     * here, so callers clear boundsValid afterwards.
     */
    public void transformVertexGroups(int mode, int[] groups, int x, int y, int z) {
        int length = groups.length;
        int mi;
        int[] members;
        int vi;
        int sin;
        int cos;
        int x2;
        int y2;
        int count;
        int gi;
        int n;
        // The pivot is the integer average of the listed vertices plus (x, y, z). Example:
        // vertices at X 10 and 30 with x = 5 give pivotX 40 / 2 + 5 = 25. A vertex listed in two
        // groups counts twice; with no vertices the pivot is just (x, y, z).
        if (mode == 0) {
            count = 0;
            pivotX = 0;
            pivotY = 0;
            pivotZ = 0;
            for (gi = 0; gi < length; gi++)
                if ((n = groups[gi]) < vertexGroups.length) {
                    for (mi = 0, members = vertexGroups[n]; mi < members.length; mi++) {
                        pivotX += vertexX[vi = members[mi]];
                        pivotY += vertexY[vi];
                        pivotZ += vertexZ[vi];
                        count++;
                    }
                }

            if (count > 0) {
                pivotX = pivotX / count + x;
                pivotY = pivotY / count + y;
                pivotZ = pivotZ / count + z;
            } else {
                pivotX = x;
                pivotY = y;
                pivotZ = z;
            }
        } else if (mode == 1) {
            for (gi = 0; gi < length; gi++)
                if ((n = groups[gi]) < vertexGroups.length)
                    for (mi = 0, members = vertexGroups[n]; mi < members.length; mi++) {
                        vi = members[mi];
                        vertexX[vi] += x;
                        vertexY[vi] += y;
                        vertexZ[vi] += z;
                    }
        } else if (mode == 2) {
            for (gi = 0; gi < length; gi++)
                if ((n = groups[gi]) < vertexGroups.length)
                    for (mi = 0, members = vertexGroups[n]; mi < members.length; mi++) {
                        vi = members[mi];
                        vertexX[vi] -= pivotX;
                        vertexY[vi] -= pivotY;
                        vertexZ[vi] -= pivotZ;
                        if (z != 0) {
                            sin = SoftwareRasterizer.sinTable[z];
                            cos = SoftwareRasterizer.cosTable[z];
                            // Products carry 16 fractional bits, and adding 32767 before the shift
                            // rounds to nearest instead of always down. x2 holds the new X so the
                            // Y line can still read the old X.
                            x2 = vertexY[vi] * sin + vertexX[vi] * cos + 32767 >> 16;
                            vertexY[vi] = vertexY[vi] * cos - vertexX[vi] * sin + 32767 >> 16;
                            vertexX[vi] = x2;
                        }
                        if (x != 0) {
                            sin = SoftwareRasterizer.sinTable[x];
                            cos = SoftwareRasterizer.cosTable[x];
                            y2 = vertexY[vi] * cos - vertexZ[vi] * sin + 32767 >> 16;
                            vertexZ[vi] = vertexY[vi] * sin + vertexZ[vi] * cos + 32767 >> 16;
                            vertexY[vi] = y2;
                        }
                        if (y != 0) {
                            sin = SoftwareRasterizer.sinTable[y];
                            cos = SoftwareRasterizer.cosTable[y];
                            x2 = vertexZ[vi] * sin + vertexX[vi] * cos + 32767 >> 16;
                            vertexZ[vi] = vertexZ[vi] * cos - vertexX[vi] * sin + 32767 >> 16;
                            vertexX[vi] = x2;
                        }
                        vertexX[vi] += pivotX;
                        vertexY[vi] += pivotY;
                        vertexZ[vi] += pivotZ;
                    }
        } else if (mode == 3) {
            for (gi = 0; gi < length; gi++)
                if ((n = groups[gi]) < vertexGroups.length)
                    for (mi = 0, members = vertexGroups[n]; mi < members.length; mi++) {
                        vi = members[mi];
                        vertexX[vi] -= pivotX;
                        vertexY[vi] -= pivotY;
                        vertexZ[vi] -= pivotZ;
                        vertexX[vi] = vertexX[vi] * x / 128;
                        vertexY[vi] = vertexY[vi] * y / 128;
                        vertexZ[vi] = vertexZ[vi] * z / 128;
                        vertexX[vi] += pivotX;
                        vertexY[vi] += pivotY;
                        vertexZ[vi] += pivotZ;
                    }
        } else if (mode == 5 && textureVertexGroups != null && faceAlpha != null) {
            for (gi = 0; gi < length; gi++)
                if ((n = groups[gi]) < textureVertexGroups.length)
                    for (mi = 0, members = textureVertexGroups[n]; mi < members.length; mi++) {
                        int alpha = (faceAlpha[vi = members[mi]] & 255) + x * 8;
                        if (alpha < 0)
                            alpha = 0;
                        else if (alpha > 255)
                            alpha = 255;
                        faceAlpha[vi] = (byte) alpha;
                    }
        }
    }

    /**
     * Returns the cached horizontal radius, recomputing bounds first when a mutation has cleared
     * them.
     */
    @Override
    public int getRadiusXZ() {
        if (!boundsValid)
            computeBounds();

        return boundsRadiusXZ;
    }

    /**
     * Drops every static scratch buffer and both scratch copies, but not the pivot. Afterwards
     * projection, drawing, derive and copyOf reach null arrays; setBounds and setBoundsFixedDepth
     * catch the resulting NullPointerException and return without drawing.
     */
    public static void releaseStaticBuffers() {
        scratchCopy = null;
        scratchAlpha = null;
        scratchCopyAlt = null;
        scratchAlphaAlt = null;
        faceClipped = null;
        faceOutOfRange = null;
        screenX = null;
        screenY = null;
        vertexDepth = null;
        viewX = null;
        viewY = null;
        viewZ = null;
        slotCounts = null;
        sortedFaces = null;
        bucketCount = null;
        bucketFaces = null;
        faceDepths = null;
        faceDepthsAlt = null;
        bucketSum = null;
        clipX = null;
        clipY = null;
        clipColor = null;
    }

    /**
     * Same modes as transformVertexGroups applied to every vertex, or in mode 5 to every face,
     * instead of to listed groups. Mode 5 needs faceAlpha to be non-null, and boundsValid is left
     * for the caller to clear.
     */
    public void transformVertices(int mode, int x, int y, int z) {
        int count;
        int i;
        // Mode 0 makes the pivot the average vertex plus the offset; count ends equal to
        // vertexCount, so a model with no vertices gets the offset alone.
        if (mode == 0) {
            count = 0;
            pivotX = 0;
            pivotY = 0;
            pivotZ = 0;
            for (i = 0; i < vertexCount; i++) {
                pivotX += vertexX[i];
                pivotY += vertexY[i];
                pivotZ += vertexZ[i];
                count++;
            }
            if (count > 0) {
                pivotX = pivotX / count + x;
                pivotY = pivotY / count + y;
                pivotZ = pivotZ / count + z;
            } else {
                pivotX = x;
                pivotY = y;
                pivotZ = z;
            }
        } else if (mode == 1) {
            for (i = 0; i < vertexCount; i++) {
                vertexX[i] += x;
                vertexY[i] += y;
                vertexZ[i] += z;
            }
        } else if (mode == 2) {
            int sin;
            int cos;
            int rx;
            for (i = 0; i < vertexCount; i++) {
                vertexX[i] -= pivotX;
                vertexY[i] -= pivotY;
                vertexZ[i] -= pivotZ;
                if (z != 0) {
                    sin = SoftwareRasterizer.sinTable[z];
                    cos = SoftwareRasterizer.cosTable[z];
                    rx = vertexY[i] * sin + vertexX[i] * cos + 32767 >> 16;
                    vertexY[i] = vertexY[i] * cos - vertexX[i] * sin + 32767 >> 16;
                    vertexX[i] = rx;
                }
                if (x != 0) {
                    sin = SoftwareRasterizer.sinTable[x];
                    cos = SoftwareRasterizer.cosTable[x];
                    rx = vertexY[i] * cos - vertexZ[i] * sin + 32767 >> 16;
                    vertexZ[i] = vertexY[i] * sin + vertexZ[i] * cos + 32767 >> 16;
                    vertexY[i] = rx;
                }
                if (y != 0) {
                    sin = SoftwareRasterizer.sinTable[y];
                    cos = SoftwareRasterizer.cosTable[y];
                    rx = vertexZ[i] * sin + vertexX[i] * cos + 32767 >> 16;
                    vertexZ[i] = vertexZ[i] * cos - vertexX[i] * sin + 32767 >> 16;
                    vertexX[i] = rx;
                }
                vertexX[i] += pivotX;
                vertexY[i] += pivotY;
                vertexZ[i] += pivotZ;
            }
        } else if (mode == 3) {
            for (i = 0; i < vertexCount; i++) {
                vertexX[i] -= pivotX;
                vertexY[i] -= pivotY;
                vertexZ[i] -= pivotZ;
                vertexX[i] = vertexX[i] * x / 128;
                vertexY[i] = vertexY[i] * y / 128;
                vertexZ[i] = vertexZ[i] * z / 128;
                vertexX[i] += pivotX;
                vertexY[i] += pivotY;
                vertexZ[i] += pivotZ;
            }
        } else if (mode == 5) {
            for (i = 0; i < faceCount; i++) {
                int alpha = (faceAlpha[i] & 255) + x * 8;
                if (alpha < 0)
                    alpha = 0;
                else if (alpha > 255)
                    alpha = 255;
                faceAlpha[i] = (byte) alpha;
            }
        }
    }

    /**
     * Returns the minimum Y bound, recomputing bounds first when they are stale.
     */
    @Override
    public int getSpriteId() {
        if (!boundsValid)
            computeBounds();

        return minY;
    }

    /**
     * Makes dst a copy whose vertex positions can change without touching this model: vertices are
     * copied, while every face, texture and group array is shared by reference, so recolouring one
     * recolours both. Alpha is shared when shareAlpha is set, otherwise copied into buf, which
     * must hold at least faceCount bytes. dst's bounds are marked stale and dst itself is
     * returned.
     */
    public Effect copyInto(boolean shareAlpha, PolygonModel dst, byte[] buf) {
        dst.vertexCount = vertexCount;
        dst.faceCount = faceCount;
        dst.textureTriangleCount = textureTriangleCount;
        // Reallocates only when too small, with 100 spare slots, so dst's arrays can be longer
        // than its vertexCount and are reused across calls.
        if (dst.vertexX == null || dst.vertexX.length < vertexCount) {
            dst.vertexX = new int[vertexCount + 100];
            dst.vertexY = new int[vertexCount + 100];
            dst.vertexZ = new int[vertexCount + 100];
        }
        for (int i = 0; i < vertexCount; i++) {
            dst.vertexX[i] = vertexX[i];
            dst.vertexY[i] = vertexY[i];
            dst.vertexZ[i] = vertexZ[i];
        }
        if (shareAlpha)
            dst.faceAlpha = faceAlpha;
        else {
            dst.faceAlpha = buf;
            // A source without alpha gives every face of the copy zero alpha.
            if (faceAlpha == null)
                for (int i = 0; i < faceCount; i++)
                    dst.faceAlpha[i] = 0;
            else
                for (int n = 0; n < faceCount; n++)
                    dst.faceAlpha[n] = faceAlpha[n];
        }
        dst.faceVertexA = faceVertexA;
        dst.faceVertexB = faceVertexB;
        dst.faceVertexC = faceVertexC;
        dst.faceColorA = faceColorA;
        dst.faceColorB = faceColorB;
        dst.faceColorC = faceColorC;
        dst.facePriorityTable = facePriorityTable;
        dst.faceTextureIndex = faceTextureIndex;
        dst.faceTexture = faceTexture;
        dst.priority = priority;
        dst.textureMapA = textureMapA;
        dst.textureMapB = textureMapB;
        dst.textureMapC = textureMapC;
        dst.vertexGroups = vertexGroups;
        dst.textureVertexGroups = textureVertexGroups;
        dst.active = active;
        dst.boundsValid = false;
        return dst;
    }

    /**
     * Scales about the model origin, not the pivot, by x/128, y/128 and z/128, so 128 leaves an
     * axis unchanged and 256 doubles it.
     */
    @Override
    public void scale(int x, int y, int z) {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = vertexX[i] * x / 128;
            vertexY[i] = vertexY[i] * y / 128;
            vertexZ[i] = vertexZ[i] * z / 128;
        }
        boundsValid = false;
    }

    /**
     * Lazy maximum-X getter, recomputing bounds when stale.
     */
    @Override
    public int getMaxX() {
        if (!boundsValid)
            computeBounds();

        return maxX;
    }

    /**
     * Scans every vertex for per-axis minimum and maximum and for the largest squared horizontal
     * and 3D distance from the origin. The limits start at the ends of the short range, so with no
     * vertices the minimums stay 32767 and the maximums -32768; all results are narrowed to short.
     */
    public void computeBounds() {
        int xLimitMin = 32767;
        int xLimitMax = -32768;
        int yLimitMin = 32767;
        int yLimitMax = -32768;
        int zLimitMin = 32767;
        int zLimitMax = -32768;
        int maxXZSquared = 0;
        int maxXYZSquared = 0;
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            if (x < xLimitMin)
                xLimitMin = x;
            if (x > xLimitMax)
                xLimitMax = x;
            if (y < yLimitMin)
                yLimitMin = y;
            if (y > yLimitMax)
                yLimitMax = y;
            if (z < zLimitMin)
                zLimitMin = z;
            if (z > zLimitMax)
                zLimitMax = z;
            int xzSquared = x * x + z * z;
            if (xzSquared > maxXZSquared)
                maxXZSquared = xzSquared;
            int xyzSquared = xzSquared + y * y;
            if (xyzSquared > maxXYZSquared)
                maxXYZSquared = xyzSquared;
        }
        minX = (short) xLimitMin;
        maxX = (short) xLimitMax;

        minY = (short) yLimitMin;
        maxY = (short) yLimitMax;

        minZ = (short) zLimitMin;
        maxZ = (short) zLimitMax;

        // Adding 0.99 before truncating rounds up any root that is not almost whole: a squared
        // distance of 50 gives 7.07 + 0.99, truncated to 8, while 49 gives 7.99, truncated to 7.
        boundsRadiusXZ = (short) (int) (Math.sqrt(maxXZSquared) + 0.99);

        boundingSphereRadius = (short) (int) (Math.sqrt(maxXYZSquared) + 0.99);

        boundsValid = true;
    }

    /**
     * Half turn about the vertical axis: X and Z change sign and Y stays.
     */
    @Override
    public void rotate180() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -vertexX[i];
            vertexZ[i] = -vertexZ[i];
        }
        boundsValid = false;
    }

    /**
     * Copies into the shared scratchCopy, first growing scratchAlpha when alpha will be copied and
     * the buffer is shorter than faceCount. The result stays valid only until the next derive.
     */
    @Override
    public Effect derive(boolean shareAlpha, boolean b) {
        if (!shareAlpha && scratchAlpha.length < faceCount)
            scratchAlpha = new byte[faceCount + 100];

        return copyInto(shareAlpha, scratchCopy, scratchAlpha);
    }

    /**
     * Lazy maximum-Z getter, recomputing bounds when stale.
     */
    @Override
    public int getMaxZ() {
        if (!boundsValid)
            computeBounds();

        return maxZ;
    }

    /**
     * Lazy minimum-Z getter, recomputing bounds when stale.
     */
    @Override
    public int getMinZ() {
        if (!boundsValid)
            computeBounds();

        return minZ;
    }

    /**
     * Same as derive but with scratchCopyAlt and scratchAlphaAlt, so a derive result and a copyOf
     * result can exist together.
     */
    @Override
    public Effect copyOf(boolean shareAlpha, boolean b) {
        if (!shareAlpha && scratchAlphaAlt.length < faceCount)
            scratchAlphaAlt = new byte[faceCount + 100];

        return copyInto(shareAlpha, scratchCopyAlt, scratchAlphaAlt);
    }

    /**
     * Quarter turn about the vertical axis mapping (x, z) to (-z, x); for example (1, 0) becomes
     * (0, 1). rotate270 undoes it.
     */
    @Override
    public void rotate90() {
        for (int point = 0; point < vertexCount; point++) {
            int temp = vertexZ[point];
            vertexZ[point] = vertexX[point];
            vertexX[point] = -temp;
        }
        boundsValid = false;
    }

    /**
     * Maps (x, z) to (z, -x), so (1, 0) becomes (0, -1), the inverse of rotate90.
     */
    @Override
    public void rotate270() {
        for (int point = 0; point < vertexCount; point++) {
            int temp = vertexX[point];
            vertexX[point] = vertexZ[point];
            vertexZ[point] = -temp;
        }
        boundsValid = false;
    }

    /**
     * Tests whether a point lies in the bounding rectangle of a triangle's three screen points,
     * edges included; the order is pickX, pickY, the three Y values, then the three X values.
     * Example: Y values 10, 20, 30 with pickY 5 return false, while pickY 20 goes on to the X
     * tests. A point in a corner of the rectangle outside the triangle still passes.
     */
    public boolean boundsOverlap(int pickX, int pickY, int y1, int y2, int y3, int x1, int x2, int x3) {
        if (pickY < y1 && pickY < y2 && pickY < y3)
            return false;
        if (pickY > y1 && pickY > y2 && pickY > y3)
            return false;
        if (pickX < x1 && pickX < x2 && pickX < x3)
            return false;
        if (pickX > x1 && pickX > x2 && pickX > x3)
            return false;
        return true;
    }

    /**
     * Rotates in the X-Y plane about the origin by a table index; unlike mode 2 of
     * transformVertices it shifts without the 32767 bias, so results round toward negative
     * infinity.
     */
    @Override
    public void rotateZ(int angle) {
        int sin = SoftwareRasterizer.sinTable[angle];
        int cos = SoftwareRasterizer.cosTable[angle];
        for (int i = 0; i < vertexCount; i++) {
            int temp = vertexY[i] * sin + vertexX[i] * cos >> 16;
            vertexY[i] = vertexY[i] * cos - vertexX[i] * sin >> 16;
            vertexX[i] = temp;
        }
        boundsValid = false;
    }

    /**
     * Lazy minimum-X getter, recomputing bounds when stale.
     */
    @Override
    public int getMinX() {
        if (!boundsValid)
            computeBounds();

        return minX;
    }

    /**
     * Queues every front-facing face into a depth bucket, then draws far to near, letting
     * facePriorityTable override pure depth order when present. clipped says some vertex was
     * marked behind the near plane, pickPending asks for a per-face pick test with pickKey, offset
     * is added to each face's mean vertexDepth so buckets start at zero, and bucketSize is the
     * bucket count. It reads the buffers filled by the caller's projection, so it must run right
     * after it.
     */
    public void drawSortedFaces(boolean clipped, boolean pickPending, long pickKey, int offset, int bucketSize) {
        // The bucket tables have 1600 rows; a larger span returns without drawing anything.
        if (bucketSize >= 1600)
            return;
        // Only the first bucketSize counts are cleared, matching the buckets the drawing loops
        // read.
        for (int i = 0; i < bucketSize; i++)
            slotCounts[i] = 0;
        for (int i = 0; i < faceCount; i++) {
            // Faces coloured -2 are never queued or drawn.
            if (faceColorC[i] == -2)
                continue;
            int a = faceVertexA[i];
            int b = faceVertexB[i];
            int c = faceVertexC[i];
            int xa = screenX[a];
            int xb = screenX[b];
            int xc = screenX[c];
            // -5000 marks a vertex behind the near plane
            if (clipped && (xa == -5000 || xb == -5000 || xc == -5000)) {
                // Some vertex is behind the near plane, so screen positions are unusable and the
                // facing test runs in view space: backFaceDet is the dot product of vertex B with
                // the cross product of the edges from B to A and to C, and only a positive value
                // keeps the face. Kept faces are flagged for drawClippedFace.
                int vax = viewX[a];
                int vbx = viewX[b];
                int vcx = viewX[c];
                int vay = viewY[a];
                int vby = viewY[b];
                int vcy = viewY[c];
                int vaz = viewZ[a];
                int vbz = viewZ[b];
                int vcz = viewZ[c];
                int d1 = vax - vbx;
                int d2 = vcx - vbx;
                int d3 = vay - vby;
                int d4 = vcy - vby;
                int d5 = vaz - vbz;
                int d6 = vcz - vbz;
                int backFaceDet = vbx * (d3 * d6 - d5 * d4) + vby * (d5 * d2 - d1 * d6) + vbz * (d1 * d4 - d3 * d2);
                if (backFaceDet > 0) {
                    faceClipped[i] = true;
                    // The face's bucket is the integer mean of its three vertex depths plus
                    // offset; depths -10, 0 and 40 with offset 100 go in bucket 10 + 100 = 110.
                    int depth = (vertexDepth[a] + vertexDepth[b] + vertexDepth[c]) / 3 + offset;
                    sortedFaces[depth][slotCounts[depth]++] = i;
                }
            } else {
                // The pick test runs before the facing test and uses only the triangle's screen
                // rectangle. Clearing pickPending means the pick key is pushed at most once per model,
                // however many faces cover the point.
                if (pickPending && boundsOverlap(Config.pickX + SoftwareRasterizer.offsetX, ViewBounds.pickY + SoftwareRasterizer.offsetY, screenY[a], screenY[b], screenY[c], xa, xb, xc)) {
                    // The pick point was compared after adding the rasterizer offsets because
                    // Config.pickX and ViewBounds.pickY are kept relative to the offsets, while
                    // screenX and screenY include them.
                    PixelMath.sortKeys[SortIndex.count++] = pickKey;
                    pickPending = false;
                }
                // Signed screen area of the triangle; only a positive value, one winding order, is
                // queued, so back faces and edge-on faces are dropped. Example: A (0, 0), B (10,
                // 0), C (0, 10) gives (0 - 10) * (10 - 0) - (0 - 0) * (0 - 10) = -100, so that
                // face is culled.
                if ((xa - xb) * (screenY[c] - screenY[b]) - (screenY[a] - screenY[b]) * (xc - xb) > 0) {
                    faceClipped[i] = false;
                    // A face with any X left of 0 or right of clipRight needs the rasterizer's
                    // horizontal clipping; Y is not checked here.
                    if (xa >= 0 && xb >= 0 && xc >= 0 && xa <= SoftwareRasterizer.clipRight && xb <= SoftwareRasterizer.clipRight && xc <= SoftwareRasterizer.clipRight)
                        faceOutOfRange[i] = false;
                    else
                        faceOutOfRange[i] = true;
                    int depth = (vertexDepth[a] + vertexDepth[b] + vertexDepth[c]) / 3 + offset;
                    sortedFaces[depth][slotCounts[depth]++] = i;
                }
            }
        }
        // Without priorities the buckets are drawn from the highest index, the farthest, down to
        // 0, so nearer faces paint over farther ones.
        if (facePriorityTable == null) {
            for (int bucket = bucketSize - 1; bucket >= 0; bucket--) {
                int count = slotCounts[bucket];
                if (count > 0) {
                    int[] faces = sortedFaces[bucket];
                    for (int fi = 0; fi < count; fi++)
                        drawFace(faces[fi]);
                }
            }

            return;
        }
        // Prioritised pass: faces are redistributed far to near into twelve priority lists,
        // keeping their bucket numbers for the averages and for the interleaving of priorities 10
        // and 11.
        for (int idx = 0; idx < 12; idx++) {
            bucketCount[idx] = 0;
            bucketSum[idx] = 0;
        }
        for (int bucket = bucketSize - 1; bucket >= 0; bucket--) {
            int count = slotCounts[bucket];
            if (count > 0) {
                int[] faces = sortedFaces[bucket];
                for (int fi = 0; fi < count; fi++) {
                    int face = faces[fi];
                    // The priority is used directly as an array index, so table values must lie in
                    // 0 to 11.
                    byte prio = facePriorityTable[face];
                    int len = bucketCount[prio]++;
                    bucketFaces[prio][len] = face;
                    // Priorities 0 to 9 only add to their bucket totals; priority 10 and 11 faces
                    // record their bucket by list position in faceDepths or faceDepthsAlt.
                    if (prio < 10)
                        bucketSum[prio] += bucket;
                    else if (prio == 10)
                        faceDepths[len] = bucket;
                    else
                        faceDepthsAlt[len] = bucket;
                }
            }
        }
        // Average bucket of priorities 1 and 2, of 3 and 4, and of 6 and 8; each stays 0 when its
        // pair has no faces, which avoids a division by zero.
        int avg1 = 0;
        if (bucketCount[1] > 0 || bucketCount[2] > 0)
            avg1 = (bucketSum[1] + bucketSum[2]) / (bucketCount[1] + bucketCount[2]);
        int avg3 = 0;
        if (bucketCount[3] > 0 || bucketCount[4] > 0)
            avg3 = (bucketSum[3] + bucketSum[4]) / (bucketCount[3] + bucketCount[4]);
        int avg6 = 0;
        if (bucketCount[6] > 0 || bucketCount[8] > 0)
            avg6 = (bucketSum[6] + bucketSum[8]) / (bucketCount[6] + bucketCount[8]);
        // Priority 10 and 11 faces form one stream, all of list 10 followed by all of list 11, and
        // the pri10 variables are a cursor into it; if list 10 is empty, the cursor starts on list
        // 11.
        int pri10Index = 0;
        int pri10Limit = bucketCount[10];
        int[] pri10Order = bucketFaces[10];
        int[] pri10Depth = faceDepths;
        if (pri10Index == pri10Limit) {
            pri10Index = 0;
            pri10Limit = bucketCount[11];
            pri10Order = bucketFaces[11];
            pri10Depth = faceDepthsAlt;
        }
        // Buckets index sortedFaces, so none is negative and neither is any average; the -1000
        // marker for an exhausted stream therefore fails every depth comparison and ends the
        // loops.
        int nextDepth;
        if (pri10Index < pri10Limit)
            nextDepth = pri10Depth[pri10Index];
        else
            nextDepth = -1000;
        // Before priorities 0, 3 and 5 are drawn, stream faces whose bucket exceeds avg1, avg3 or
        // avg6 respectively go first, since a larger bucket is farther. Example: with avg1 40 and
        // stream buckets 60 then 30, the face at 60 is drawn ahead of priority 0 and the face at
        // 30 waits for the next check.
        for (int prio = 0; prio < 10; prio++) {
            while (prio == 0 && nextDepth > avg1) {
                drawFace(pri10Order[pri10Index++]);
                // When list 10 runs out the cursor moves to list 11; the identity check stops it
                // from restarting list 11 once that list is exhausted too.
                if (pri10Index == pri10Limit && pri10Order != bucketFaces[11]) {
                    pri10Index = 0;
                    pri10Limit = bucketCount[11];
                    pri10Order = bucketFaces[11];
                    pri10Depth = faceDepthsAlt;
                }
                if (pri10Index < pri10Limit)
                    nextDepth = pri10Depth[pri10Index];
                else
                    nextDepth = -1000;
            }
            while (prio == 3 && nextDepth > avg3) {
                drawFace(pri10Order[pri10Index++]);
                if (pri10Index == pri10Limit && pri10Order != bucketFaces[11]) {
                    pri10Index = 0;
                    pri10Limit = bucketCount[11];
                    pri10Order = bucketFaces[11];
                    pri10Depth = faceDepthsAlt;
                }
                if (pri10Index < pri10Limit)
                    nextDepth = pri10Depth[pri10Index];
                else
                    nextDepth = -1000;
            }
            while (prio == 5 && nextDepth > avg6) {
                drawFace(pri10Order[pri10Index++]);
                if (pri10Index == pri10Limit && pri10Order != bucketFaces[11]) {
                    pri10Index = 0;
                    pri10Limit = bucketCount[11];
                    pri10Order = bucketFaces[11];
                    pri10Depth = faceDepthsAlt;
                }
                if (pri10Index < pri10Limit)
                    nextDepth = pri10Depth[pri10Index];
                else
                    nextDepth = -1000;
            }
            // Then every face of this priority is drawn in its far-to-near order.
            int count = bucketCount[prio];
            int[] bucket = bucketFaces[prio];
            for (int i = 0; i < count; i++)
                drawFace(bucket[i]);

        }
        // Stream faces still left after priority 9 are drawn last, over everything else.
        while (nextDepth != -1000) {
            drawFace(pri10Order[pri10Index++]);
            if (pri10Index == pri10Limit && pri10Order != bucketFaces[11]) {
                pri10Index = 0;
                pri10Order = bucketFaces[11];
                pri10Limit = bucketCount[11];
                pri10Depth = faceDepthsAlt;
            }
            if (pri10Index < pri10Limit)
                nextDepth = pri10Depth[pri10Index];
            else
                nextDepth = -1000;
        }
    }

    /**
     * Projects and draws the model with its own rotation: roll turns X-Y, pitch Y-Z and yaw X-Z,
     * each skipped at angle 0, then the eye offset is added and the eye angle tilts about X.
     * Screen position is 512 times X or Y over depth plus the rasterizer offset; X 100 at depth
     * 512 lands 100 pixels right of offsetX. There is no near-plane clipping, and any
     * RuntimeException, such as division by a zero depth, ends the call without drawing.
     */
    @Override
    public void setBounds(int pitch, int yaw, int roll, int eye, int eyeX, int eyeY, int eyeZ) {
        try {
            if (!boundsValid)
                computeBounds();
            int offsetX = SoftwareRasterizer.offsetX;
            int offsetY = SoftwareRasterizer.offsetY;
            int sinPitch = SoftwareRasterizer.sinTable[pitch];
            int cosPitch = SoftwareRasterizer.cosTable[pitch];
            int sinYaw = SoftwareRasterizer.sinTable[yaw];
            int cosYaw = SoftwareRasterizer.cosTable[yaw];
            int sinRoll = SoftwareRasterizer.sinTable[roll];
            int cosRoll = SoftwareRasterizer.cosTable[roll];
            int sinEye = SoftwareRasterizer.sinTable[eye];
            int cosEye = SoftwareRasterizer.cosTable[eye];
            // Depth of the translated model origin; vertexDepth is taken relative to it, so face
            // depths fall within the bounding sphere radius either side.
            int eyeDotPitch = eyeY * sinEye + eyeZ * cosEye >> 16;
            for (int vi = 0; vi < vertexCount; vi++) {
                int x = vertexX[vi];
                int y = vertexY[vi];
                int z = vertexZ[vi];
                if (roll != 0) {
                    int tmp = y * sinRoll + x * cosRoll >> 16;
                    y = y * cosRoll - x * sinRoll >> 16;
                    x = tmp;
                }
                if (pitch != 0) {
                    int tmp = y * cosPitch - z * sinPitch >> 16;
                    z = y * sinPitch + z * cosPitch >> 16;
                    y = tmp;
                }
                if (yaw != 0) {
                    int tmp = z * sinYaw + x * cosYaw >> 16;
                    z = z * cosYaw - x * sinYaw >> 16;
                    x = tmp;
                }
                x += eyeX;
                y += eyeY;
                z += eyeZ;
                int rotatedY = y * cosEye - z * sinEye >> 16;
                int depth = y * sinEye + z * cosEye >> 16;
                vertexDepth[vi] = depth - eyeDotPitch;
                screenX[vi] = offsetX + (x << 9) / depth;
                screenY[vi] = offsetY + (rotatedY << 9) / depth;
                if (textureTriangleCount > 0) {
                    viewX[vi] = x;
                    viewY[vi] = rotatedY;
                    viewZ[vi] = depth;
                }
            }
            // Offset boundingSphereRadius moves relative depths into buckets from 0, and twice the
            // radius is the span; a radius of 800 or more makes the span 1600 or larger, and
            // nothing is drawn.
            drawSortedFaces(false, false, 0L, boundingSphereRadius, boundingSphereRadius << 1);
        } catch (RuntimeException e) {
            return;
        }
    }

    // Like setBounds, but projects every vertex with the given fixed depth.
    public void setBoundsFixedDepth(int pitch, int yaw, int roll, int eye, int eyeX, int eyeY, int eyeZ, int fixedDepth) {
        // Every vertex is divided by fixedDepth, so on-screen size does not change with distance,
        // while vertexDepth still uses each vertex's real depth, so face order is the same as in
        // setBounds. A fixedDepth of zero throws ArithmeticException inside the try and nothing is
        // drawn.
        try {
            if (!boundsValid)
                computeBounds();
            int offsetX = SoftwareRasterizer.offsetX;
            int offsetY = SoftwareRasterizer.offsetY;
            int sinPitch = SoftwareRasterizer.sinTable[pitch];
            int cosPitch = SoftwareRasterizer.cosTable[pitch];
            int sinYaw = SoftwareRasterizer.sinTable[yaw];
            int cosYaw = SoftwareRasterizer.cosTable[yaw];
            int sinRoll = SoftwareRasterizer.sinTable[roll];
            int cosRoll = SoftwareRasterizer.cosTable[roll];
            int sinEye = SoftwareRasterizer.sinTable[eye];
            int cosEye = SoftwareRasterizer.cosTable[eye];
            int eyeDotPitch = eyeY * sinEye + eyeZ * cosEye >> 16;
            for (int vi = 0; vi < vertexCount; vi++) {
                int x = vertexX[vi];
                int y = vertexY[vi];
                int z = vertexZ[vi];
                if (roll != 0) {
                    int tmp = y * sinRoll + x * cosRoll >> 16;
                    y = y * cosRoll - x * sinRoll >> 16;
                    x = tmp;
                }
                if (pitch != 0) {
                    int tmp = y * cosPitch - z * sinPitch >> 16;
                    z = y * sinPitch + z * cosPitch >> 16;
                    y = tmp;
                }
                if (yaw != 0) {
                    int tmp = z * sinYaw + x * cosYaw >> 16;
                    z = z * cosYaw - x * sinYaw >> 16;
                    x = tmp;
                }
                x += eyeX;
                y += eyeY;
                z += eyeZ;
                int rotatedY = y * cosEye - z * sinEye >> 16;
                int depth = y * sinEye + z * cosEye >> 16;
                vertexDepth[vi] = depth - eyeDotPitch;
                screenX[vi] = offsetX + (x << 9) / fixedDepth;
                screenY[vi] = offsetY + (rotatedY << 9) / fixedDepth;
                if (textureTriangleCount > 0) {
                    viewX[vi] = x;
                    viewY[vi] = rotatedY;
                    viewZ[vi] = depth;
                }
            }
            drawSortedFaces(false, false, 0L, boundingSphereRadius, boundingSphereRadius << 1);
        } catch (RuntimeException e) {
            return;
        }
    }

    /**
     * Culls, projects and draws the model at (x, y, z) relative to the camera after turning it by
     * rotation about the vertical axis; camera pitch and yaw arrive as precomputed sine and
     * cosine. Models wholly nearer than depth 50, beyond 3500 or outside the clip rectangle are
     * skipped. A positive pickKey is appended to PixelMath.sortKeys when the pick point falls on
     * the model.
     */
    @Override
    public void render(int rotation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long pickKey) {
        if (!boundsValid)
            computeBounds();
        // Depth of the model origin after camera yaw and pitch; maxDepth and minDepth widen it by
        // the horizontal radius and the Y bounds to estimate the farthest and nearest points.
        int rotatedZ = z * yawCos - x * yawSin >> 16;
        int centreDepth = y * pitchSin + rotatedZ * pitchCos >> 16;
        int maxDepth = centreDepth + (boundsRadiusXZ * pitchCos + maxY * pitchSin >> 16);
        // Near cull: the farthest estimated point must lie beyond depth 50.
        if (maxDepth > 50) {
            int minDepth = centreDepth + (-boundsRadiusXZ * pitchCos + minY * pitchSin >> 16);
            if (minDepth < 3500) {
                int rotatedX = z * yawSin + x * yawCos >> 16;
                // Screen extents are the origin's offset plus or minus the radius, scaled by 512
                // and divided by maxDepth, then checked against the four clip edges kept in
                // DrawArea, Util, ScreenRegion and ViewClip.
                int rightEdge = rotatedX + boundsRadiusXZ << 9;
                if (rightEdge / maxDepth > DrawArea.clipLeft) {
                    int leftEdge = rotatedX - boundsRadiusXZ << 9;
                    if (leftEdge / maxDepth < Util.maxX) {
                        int rotatedY = y * pitchCos - rotatedZ * pitchSin >> 16;
                        int bottomEdge = rotatedY + (boundsRadiusXZ * pitchSin + maxY * pitchCos >> 16) << 9;
                        if (bottomEdge / maxDepth > ScreenRegion.clipTop) {
                            int topEdge = rotatedY + (-boundsRadiusXZ * pitchSin + minY * pitchCos >> 16) << 9;
                            if (topEdge / maxDepth < ViewClip.clipBottom) {
                                boolean clipped = false;
                                // View coordinates are stored when a vertex may fall within depth
                                // 50 and need clipping, or when textured faces need them.
                                boolean storeView = minDepth <= 50 || textureTriangleCount > 0;
                                int offsetX = SoftwareRasterizer.offsetX;
                                int offsetY = SoftwareRasterizer.offsetY;
                                int sin = 0;
                                int cos = 0;
                                if (rotation != 0) {
                                    sin = SoftwareRasterizer.sinTable[rotation];
                                    cos = SoftwareRasterizer.cosTable[rotation];
                                }
                                boolean pickPending = false;
                                // Picking runs only for a positive key, with MousePicking enabled
                                // and minDepth above 0. The first test uses a rectangle built from
                                // the same edges, dividing each by minDepth or maxDepth according
                                // to which side of centre the model lies, so the rectangle is
                                // widened.
                                if (pickKey > 0L && MousePicking.enabled && minDepth > 0) {
                                    int minScreenX;
                                    int maxScreenX;
                                    if (rotatedX > 0) {
                                        minScreenX = leftEdge / maxDepth;
                                        maxScreenX = rightEdge / minDepth;
                                    } else {
                                        minScreenX = leftEdge / minDepth;
                                        maxScreenX = rightEdge / maxDepth;
                                    }
                                    int minScreenY;
                                    int maxScreenY;
                                    if (rotatedY > 0) {
                                        minScreenY = topEdge / maxDepth;
                                        maxScreenY = bottomEdge / minDepth;
                                    } else {
                                        minScreenY = topEdge / minDepth;
                                        maxScreenY = bottomEdge / maxDepth;
                                    }
                                    if (Config.pickX >= minScreenX && Config.pickX <= maxScreenX && ViewBounds.pickY >= minScreenY && ViewBounds.pickY <= maxScreenY) {
                                        // refine the pick test with the projected corners of the bounding box
                                        int boxMinX = 999999;
                                        int boxMaxX = -999999;
                                        int boxMinY = 999999;
                                        int boxMaxY = -999999;
                                        // The eight box corners go through the same rotation and
                                        // camera transform as the vertices; corners at depth 0 or
                                        // behind are ignored, and the pick point must lie inside
                                        // the screen rectangle of the rest.
                                        int[] cornerX = {minX, maxX, minX, maxX, minX, maxX, minX, maxX};
                                        int[] cornerZ = {minZ, minZ, maxZ, maxZ, minZ, minZ, maxZ, maxZ};
                                        int[] cornerY = {minY, minY, minY, minY, maxY, maxY, maxY, maxY};
                                        for (int corner = 0; corner < 8; corner++) {
                                            int px = cornerX[corner];
                                            int py = cornerY[corner];
                                            int pz = cornerZ[corner];
                                            if (rotation != 0) {
                                                int tmp = pz * sin + px * cos >> 16;
                                                pz = pz * cos - px * sin >> 16;
                                                px = tmp;
                                            }
                                            px += x;
                                            py += y;
                                            pz += z;
                                            int projX = pz * yawSin + px * yawCos >> 16;
                                            int projZ = pz * yawCos - px * yawSin >> 16;
                                            int projY = py * pitchCos - projZ * pitchSin >> 16;
                                            int projDepth = py * pitchSin + projZ * pitchCos >> 16;
                                            if (projDepth > 0) {
                                                int cornerScreenX = (projX << 9) / projDepth;
                                                int cornerScreenY = (projY << 9) / projDepth;
                                                if (cornerScreenX < boxMinX)
                                                    boxMinX = cornerScreenX;
                                                if (cornerScreenX > boxMaxX)
                                                    boxMaxX = cornerScreenX;
                                                if (cornerScreenY < boxMinY)
                                                    boxMinY = cornerScreenY;
                                                if (cornerScreenY > boxMaxY)
                                                    boxMaxY = cornerScreenY;
                                            }
                                        }
                                        if (Config.pickX >= boxMinX && Config.pickX <= boxMaxX && ViewBounds.pickY >= boxMinY && ViewBounds.pickY <= boxMaxY) {
                                            // An active model records its key as soon as the box
                                            // test passes; otherwise drawSortedFaces records it
                                            // only if the pick point lies in the screen rectangle
                                            // of a face it reaches on its unclipped path.
                                            if (active)
                                                PixelMath.sortKeys[SortIndex.count++] = pickKey;
                                            else
                                                pickPending = true;
                                        }
                                    }
                                }
                                for (int vi = 0; vi < vertexCount; vi++) {
                                    int vx = vertexX[vi];
                                    int vy = vertexY[vi];
                                    int vz = vertexZ[vi];
                                    if (rotation != 0) {
                                        int tmp = vz * sin + vx * cos >> 16;
                                        vz = vz * cos - vx * sin >> 16;
                                        vx = tmp;
                                    }
                                    vx += x;
                                    vy += y;
                                    vz += z;
                                    int projX = vz * yawSin + vx * yawCos >> 16;
                                    int projZ = vz * yawCos - vx * yawSin >> 16;
                                    int projY = vy * pitchCos - projZ * pitchSin >> 16;
                                    int depth = vy * pitchSin + projZ * pitchCos >> 16;
                                    // vertexDepth is relative to centreDepth, and drawSortedFaces
                                    // gets offset centreDepth - minDepth. Example: centreDepth
                                    // 1000, minDepth 900 and maxDepth 1100 give offset 100 and 202
                                    // buckets, so relative depths -100 to 100 map to buckets 0 to
                                    // 200.
                                    vertexDepth[vi] = depth - centreDepth;
                                    // A vertex nearer than 50 gets no screen position; screenX
                                    // -5000 sends faces touching it down the view-space path in
                                    // drawSortedFaces.
                                    if (depth >= 50) {
                                        screenX[vi] = offsetX + (projX << 9) / depth;
                                        screenY[vi] = offsetY + (projY << 9) / depth;
                                    } else {
                                        screenX[vi] = -5000;
                                        clipped = true;
                                    }
                                    if (storeView) {
                                        viewX[vi] = projX;
                                        viewY[vi] = projY;
                                        viewZ[vi] = depth;
                                    }
                                }
                                // Exceptions while drawing are caught, so a failure ends this
                                // model's drawing without reaching the caller.
                                try {
                                    drawSortedFaces(clipped, pickPending, pickKey, centreDepth - minDepth, maxDepth - minDepth + 2);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves every vertex by the offset and marks bounds stale.
     */
    @Override
    public void translate(int x, int y, int z) {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] += x;
            vertexY[i] += y;
            vertexZ[i] += z;
        }
        boundsValid = false;
    }

    /**
     * Fits the model to the terrain under it, at offsetX/offsetZ. Terrain heights are sampled in
     * 128-unit tiles, and originY is the height the model was placed at. The model is returned
     * unchanged when the sampled area leaves the height grids, when objectY is needed but null, or
     * when all four corner tiles are at originY. When makeCopy is set, a new model shares face data
     * and receives its own Y array. Otherwise this model's vertices are changed in place.
     */
    public PolygonModel fitToTerrain(int transformMode, int angleThreshold, int[][] terrainY, int[][] objectY, int offsetX, int originY, int offsetZ, boolean makeCopy) {
        if (!boundsValid)
            computeBounds();

        // Grid coordinates of the model's bounds; a tile is 128 units, so >> 7 turns a coordinate
        // into a tile index.
        int minGridX = offsetX + minX;
        int maxGridX = offsetX + maxX;
        int minGridZ = offsetZ + minZ;
        int maxGridZ = offsetZ + maxZ;
        // Modes that read terrainY check (max + 128) >> 7, the highest tile the interpolation
        // touches as tx + 1.
        if (transformMode == 1 || transformMode == 2 || transformMode == 3 || transformMode == 5) {
            if (minGridX < 0 || maxGridX + 128 >> 7 >= terrainY.length || minGridZ < 0 || maxGridZ + 128 >> 7 >= terrainY[0].length)
                return this;
        }
        if (transformMode == 4 || transformMode == 5) {
            if (objectY == null)
                return this;
            if (minGridX < 0 || maxGridX + 128 >> 7 >= objectY.length || minGridZ < 0 || maxGridZ + 128 >> 7 >= objectY[0].length)
                return this;
        } else {
            // The corner tiles use floor for the low edge and ceiling for the high edge.
            int tx0 = minGridX >> 7;
            int tx1 = maxGridX + 127 >> 7;
            int tz0 = minGridZ >> 7;
            int tz1 = maxGridZ + 127 >> 7;
            if (terrainY[tx0][tz0] == originY && terrainY[tx1][tz0] == originY && terrainY[tx0][tz1] == originY && terrainY[tx1][tz1] == originY)
                return this;
        }
        PolygonModel copy;
        // The copy shares every face array, alpha and the groups with this model; outside mode 3
        // only Y gets a new, zero-filled array, while X and Z stay shared.
        if (makeCopy) {
            copy = new PolygonModel();
            copy.vertexCount = vertexCount;
            copy.faceCount = faceCount;
            copy.textureTriangleCount = textureTriangleCount;
            copy.faceVertexA = faceVertexA;
            copy.faceVertexB = faceVertexB;
            copy.faceVertexC = faceVertexC;
            copy.faceColorA = faceColorA;
            copy.faceColorB = faceColorB;
            copy.faceColorC = faceColorC;
            copy.facePriorityTable = facePriorityTable;
            copy.faceAlpha = faceAlpha;
            copy.faceTextureIndex = faceTextureIndex;
            copy.faceTexture = faceTexture;
            copy.priority = priority;
            copy.textureMapA = textureMapA;
            copy.textureMapB = textureMapB;
            copy.textureMapC = textureMapC;
            copy.vertexGroups = vertexGroups;
            copy.textureVertexGroups = textureVertexGroups;
            copy.active = active;
            // Mode 3 gets fresh X, Y and Z arrays from ArrayOps.copyWithOffset; it later passes
            // alignToTerrain the low byte and the next byte of angleThreshold, each times 4, so
            // 0x0A05 gives 20 and 40.
            if (transformMode == 3) {
                copy.vertexX = ArrayOps.copyWithOffset(vertexX, -48);
                copy.vertexY = ArrayOps.copyWithOffset(vertexY, -40);
                copy.vertexZ = ArrayOps.copyWithOffset(vertexZ, -52);
            } else {
                copy.vertexX = vertexX;
                copy.vertexY = new int[copy.vertexCount];
                copy.vertexZ = vertexZ;
            }
        } else
            copy = this;
        // Mode 1 shifts each vertex by the terrain height under it minus originY, interpolated
        // within the tile first along X in two rows, then along Z. Example: heights 0 and 128
        // across X with xFrac 32 give (0 * 96 + 128 * 32) >> 7 = 32. When copy is this model,
        // vertexY[vi] is read before the same slot is written.
        if (transformMode == 1) {
            for (int vi = 0; vi < copy.vertexCount; vi++) {
                int x = vertexX[vi] + offsetX;
                int z = vertexZ[vi] + offsetZ;
                int xFrac = x & 127;
                int zFrac = z & 127;
                int tx = x >> 7;
                int tz = z >> 7;
                int row0Height = (terrainY[tx][tz] * (128 - xFrac) + terrainY[tx + 1][tz] * xFrac) >> 7;
                int row1Height = (terrainY[tx][tz + 1] * (128 - xFrac) + terrainY[tx + 1][tz + 1] * xFrac) >> 7;
                int height = ((row0Height * (128 - zFrac)) + (row1Height * zFrac)) >> 7;
                int offsetFromOrigin = height - originY;
                copy.vertexY[vi] = vertexY[vi] + offsetFromOrigin;
            }

        } else if (transformMode == 2) {
            // Mode 2 scales the shift by height: normalizedY is vertexY over minY in 16-bit fixed
            // point, 65536 at minY and 0 at Y 0. Vertices below angleThreshold follow the terrain
            // by (angleThreshold - normalizedY) / angleThreshold, the rest not at all; with
            // threshold 32768, a vertex at a quarter of minY gets half the shift. A minY of 0
            // throws ArithmeticException.
            for (int vi = 0; vi < copy.vertexCount; vi++) {
                int normalizedY = (vertexY[vi] << 16) / minY;
                if (normalizedY < angleThreshold) {
                    int x = vertexX[vi] + offsetX;
                    int z = vertexZ[vi] + offsetZ;
                    int xFrac = x & 127;
                    int zFrac = z & 127;
                    int tx = x >> 7;
                    int tz = z >> 7;
                    int row0Height = (terrainY[tx][tz] * (128 - xFrac) + terrainY[tx + 1][tz] * xFrac) >> 7;
                    int row1Height = (terrainY[tx][tz + 1] * (128 - xFrac) + terrainY[tx + 1][tz + 1] * xFrac) >> 7;
                    int height = ((row0Height * (128 - zFrac)) + (row1Height * zFrac)) >> 7;
                    int offsetFromOrigin = height - originY;
                    copy.vertexY[vi] = vertexY[vi] + offsetFromOrigin * (angleThreshold - normalizedY) / angleThreshold;
                } else
                    copy.vertexY[vi] = vertexY[vi];
            }

        } else if (transformMode == 3)
            copy.alignToTerrain(terrainY, offsetX, originY, offsetZ, (angleThreshold & 255) * 4, (angleThreshold >> 8 & 255) * 4);
        else if (transformMode == 4) {
            // Mode 4 follows objectY instead of terrainY and also raises every vertex by the
            // model's height maxY - minY.
            int yLength = maxY - minY;
            for (int vi = 0; vi < vertexCount; vi++) {
                int x = vertexX[vi] + offsetX;
                int z = vertexZ[vi] + offsetZ;
                int xFrac = x & 127;
                int zFrac = z & 127;
                int tx = x >> 7;
                int tz = z >> 7;
                int row0Height = (objectY[tx][tz] * (128 - xFrac) + objectY[tx + 1][tz] * xFrac) >> 7;
                int row1Height = (objectY[tx][tz + 1] * (128 - xFrac) + objectY[tx + 1][tz + 1] * xFrac) >> 7;
                int height = ((row0Height * (128 - zFrac)) + (row1Height * zFrac)) >> 7;
                int offsetFromOrigin = height - originY;
                copy.vertexY[vi] = vertexY[vi] + offsetFromOrigin + yLength;
            }

        } else if (transformMode == 5) {
            // Mode 5 maps each vertex's height, as a fraction of maxY - minY in 8-bit fixed point,
            // onto the gap between interpolated terrainY and objectY, then shifts by terrainHeight
            // - originY. Example: yLength 100, vertexY -50 and gap 200 give (-12800 / 100 * 200)
            // >> 8 = -100. A flat model with yLength 0 throws ArithmeticException.
            int yLength = maxY - minY;
            for (int vi = 0; vi < vertexCount; vi++) {
                int x = vertexX[vi] + offsetX;
                int z = vertexZ[vi] + offsetZ;
                int xFrac = x & 127;
                int zFrac = z & 127;
                int tx = x >> 7;
                int tz = z >> 7;
                int row0Height = (terrainY[tx][tz] * (128 - xFrac) + terrainY[tx + 1][tz] * xFrac) >> 7;
                int row1Height = (terrainY[tx][tz + 1] * (128 - xFrac) + terrainY[tx + 1][tz + 1] * xFrac) >> 7;
                int terrainHeight = ((row0Height * (128 - zFrac)) + (row1Height * zFrac)) >> 7;
                int objectRow0Height = (objectY[tx][tz] * (128 - xFrac) + objectY[tx + 1][tz] * xFrac) >> 7;
                int objectRow1Height = (objectY[tx][tz + 1] * (128 - xFrac) + objectY[tx + 1][tz + 1] * xFrac) >> 7;
                int objectHeight = ((objectRow0Height * (128 - zFrac)) + (objectRow1Height * zFrac)) >> 7;
                int interpDiff = terrainHeight - objectHeight;
                copy.vertexY[vi] = ((vertexY[vi] << 8) / yLength * interpDiff >> 8) - (originY - terrainHeight);
            }
        }
        // Vertices have moved, so the result's bounds are recomputed on next use.
        copy.boundsValid = false;
        return copy;
    }

    /**
     * Draws a face crossing the near plane at view depth 50: each vertex in front keeps its
     * projected point, and each vertex behind is replaced by the points where its edges to front
     * vertices cross the plane, projected at depth 50. One vertex behind yields four points drawn
     * as triangles (0, 1, 2) and (0, 2, 3); two behind yield three; all three behind yield none,
     * and nothing is drawn.
     */
    public void drawClippedFace(int idx) {
        int offX = SoftwareRasterizer.offsetX;
        int offY = SoftwareRasterizer.offsetY;
        int count = 0;
        int a = faceVertexA[idx];
        int b = faceVertexB[idx];
        int c = faceVertexC[idx];
        int za = viewZ[a];
        int zb = viewZ[b];
        int zc = viewZ[c];
        if (faceAlpha == null)
            SoftwareRasterizer.fadeAlpha = 0;
        else
            SoftwareRasterizer.fadeAlpha = faceAlpha[idx] & 255;
        int t;
        int behindX;
        int behindY;
        int behindColor;
        // Walking A, B, C in order and inserting crossings where each behind vertex sits keeps the
        // polygon's winding.
        if (za >= 50) {
            clipX[count] = screenX[a];
            clipY[count] = screenY[a];
            clipColor[count++] = faceColorA[idx];
        } else {
            behindX = viewX[a];
            behindY = viewY[a];
            behindColor = faceColorA[idx];
            if (zc >= 50) {
                // t is the fraction of the edge from the behind vertex to the plane, in 16
                // fractional bits through reciprocalTable; X, Y and colour move that far toward
                // the front vertex. With za 30 and zc 70 the crossing is halfway along the edge.
                t = (50 - za) * SoftwareRasterizer.reciprocalTable[zc - za];
                clipX[count] = offX + (behindX + ((viewX[c] - behindX) * t >> 16) << 9) / 50;
                clipY[count] = offY + (behindY + ((viewY[c] - behindY) * t >> 16) << 9) / 50;
                clipColor[count++] = behindColor + ((faceColorC[idx] - behindColor) * t >> 16);
            }
            if (zb >= 50) {
                t = (50 - za) * SoftwareRasterizer.reciprocalTable[zb - za];
                clipX[count] = offX + (behindX + ((viewX[b] - behindX) * t >> 16) << 9) / 50;
                clipY[count] = offY + (behindY + ((viewY[b] - behindY) * t >> 16) << 9) / 50;
                clipColor[count++] = behindColor + ((faceColorB[idx] - behindColor) * t >> 16);
            }
        }
        if (zb >= 50) {
            clipX[count] = screenX[b];
            clipY[count] = screenY[b];
            clipColor[count++] = faceColorB[idx];
        } else {
            behindX = viewX[b];
            behindY = viewY[b];
            behindColor = faceColorB[idx];
            if (za >= 50) {
                t = (50 - zb) * SoftwareRasterizer.reciprocalTable[za - zb];
                clipX[count] = offX + (behindX + ((viewX[a] - behindX) * t >> 16) << 9) / 50;
                clipY[count] = offY + (behindY + ((viewY[a] - behindY) * t >> 16) << 9) / 50;
                clipColor[count++] = behindColor + ((faceColorA[idx] - behindColor) * t >> 16);
            }
            if (zc >= 50) {
                t = (50 - zb) * SoftwareRasterizer.reciprocalTable[zc - zb];
                clipX[count] = offX + (behindX + ((viewX[c] - behindX) * t >> 16) << 9) / 50;
                clipY[count] = offY + (behindY + ((viewY[c] - behindY) * t >> 16) << 9) / 50;
                clipColor[count++] = behindColor + ((faceColorC[idx] - behindColor) * t >> 16);
            }
        }
        if (zc >= 50) {
            clipX[count] = screenX[c];
            clipY[count] = screenY[c];
            clipColor[count++] = faceColorC[idx];
        } else {
            behindX = viewX[c];
            behindY = viewY[c];
            behindColor = faceColorC[idx];
            if (zb >= 50) {
                t = (50 - zc) * SoftwareRasterizer.reciprocalTable[zb - zc];
                clipX[count] = offX + (behindX + ((viewX[b] - behindX) * t >> 16) << 9) / 50;
                clipY[count] = offY + (behindY + ((viewY[b] - behindY) * t >> 16) << 9) / 50;
                clipColor[count++] = behindColor + ((faceColorB[idx] - behindColor) * t >> 16);
            }
            if (za >= 50) {
                t = (50 - zc) * SoftwareRasterizer.reciprocalTable[za - zc];
                clipX[count] = offX + (behindX + ((viewX[a] - behindX) * t >> 16) << 9) / 50;
                clipY[count] = offY + (behindY + ((viewY[a] - behindY) * t >> 16) << 9) / 50;
                clipColor[count++] = behindColor + ((faceColorA[idx] - behindColor) * t >> 16);
            }
        }
        int x0 = clipX[0];
        int x1 = clipX[1];
        int x2 = clipX[2];
        int y0 = clipY[0];
        int y1 = clipY[1];
        int y2 = clipY[2];
        SoftwareRasterizer.clipActive = false;
        // With three points, clipActive is set when any X leaves 0 to clipRight; flat faces use
        // paletteTable on faceColorA, while Gouraud faces use the interpolated clip colours.
        if (count == 3) {
            if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > SoftwareRasterizer.clipRight || x1 > SoftwareRasterizer.clipRight || x2 > SoftwareRasterizer.clipRight)
                SoftwareRasterizer.clipActive = true;
            int px;
            int py;
            int pz;
            // Texture space comes from the face's own vertices when it has no faceTextureIndex,
            // otherwise from its texture triangle; either way the view coordinates of those
            // vertices are passed, which is why projection stores them for textured models.
            if (faceTexture == null || faceTexture[idx] == -1)
                if (faceColorC[idx] == -1)
                    SoftwareRasterizer.drawFlatTriangle(y0, y1, y2, x0, x1, x2, SoftwareRasterizer.paletteTable[faceColorA[idx]]);
                else
                    SoftwareRasterizer.drawGouraudTriangle(y0, y1, y2, x0, x1, x2, clipColor[0], clipColor[1], clipColor[2]);
            else {
                if (faceTextureIndex == null || faceTextureIndex[idx] == -1) {
                    px = a;
                    py = b;
                    pz = c;
                } else {
                    int texIdx = faceTextureIndex[idx] & 255;
                    px = textureMapA[texIdx];
                    py = textureMapB[texIdx];
                    pz = textureMapC[texIdx];
                }
                if (faceColorC[idx] == -1)
                    SoftwareRasterizer.drawTexturedTriangleLowDetail(y0, y1, y2, x0, x1, x2, faceColorA[idx], faceColorA[idx], faceColorA[idx], viewX[px], viewX[py], viewX[pz], viewY[px], viewY[py], viewY[pz], viewZ[px], viewZ[py],
                            viewZ[pz], faceTexture[idx]);
                else
                    SoftwareRasterizer.drawTexturedTriangleLowDetail(y0, y1, y2, x0, x1, x2, clipColor[0], clipColor[1], clipColor[2], viewX[px], viewX[py], viewX[pz], viewY[px], viewY[py], viewY[pz], viewZ[px], viewZ[py], viewZ[pz],
                            faceTexture[idx]);
            }
        }
        // Four points are drawn as a fan from point 0, and the clip test also covers the fourth
        // point.
        if (count == 4) {
            if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > SoftwareRasterizer.clipRight || x1 > SoftwareRasterizer.clipRight || x2 > SoftwareRasterizer.clipRight || clipX[3] < 0 || clipX[3] > SoftwareRasterizer.clipRight)
                SoftwareRasterizer.clipActive = true;
            int px;
            int py;
            int pz;
            short texture;
            if (faceTexture == null || faceTexture[idx] == -1)
                if (faceColorC[idx] == -1) {
                    int colour = SoftwareRasterizer.paletteTable[faceColorA[idx]];
                    SoftwareRasterizer.drawFlatTriangle(y0, y1, y2, x0, x1, x2, colour);
                    SoftwareRasterizer.drawFlatTriangle(y0, y2, clipY[3], x0, x2, clipX[3], colour);
                } else {
                    SoftwareRasterizer.drawGouraudTriangle(y0, y1, y2, x0, x1, x2, clipColor[0], clipColor[1], clipColor[2]);
                    SoftwareRasterizer.drawGouraudTriangle(y0, y2, clipY[3], x0, x2, clipX[3], clipColor[0], clipColor[2], clipColor[3]);
                }
            else {
                if (faceTextureIndex == null || faceTextureIndex[idx] == -1) {
                    px = a;
                    py = b;
                    pz = c;
                } else {
                    int texIdx = faceTextureIndex[idx] & 255;
                    px = textureMapA[texIdx];
                    py = textureMapB[texIdx];
                    pz = textureMapC[texIdx];
                }
                texture = faceTexture[idx];
                if (faceColorC[idx] == -1) {
                    SoftwareRasterizer.drawTexturedTriangleLowDetail(y0, y1, y2, x0, x1, x2, faceColorA[idx], faceColorA[idx], faceColorA[idx], viewX[px], viewX[py], viewX[pz], viewY[px], viewY[py], viewY[pz], viewZ[px], viewZ[py],
                            viewZ[pz], texture);
                    SoftwareRasterizer.drawTexturedTriangleLowDetail(y0, y2, clipY[3], x0, x2, clipX[3], faceColorA[idx], faceColorA[idx], faceColorA[idx], viewX[px], viewX[py], viewX[pz], viewY[px], viewY[py], viewY[pz], viewZ[px], viewZ[py],
                            viewZ[pz], texture);
                } else {
                    SoftwareRasterizer.drawTexturedTriangleLowDetail(y0, y1, y2, x0, x1, x2, clipColor[0], clipColor[1], clipColor[2], viewX[px], viewX[py], viewX[pz], viewY[px], viewY[py], viewY[pz], viewZ[px], viewZ[py], viewZ[pz], texture);
                    SoftwareRasterizer.drawTexturedTriangleLowDetail(y0, y2, clipY[3], x0, x2, clipX[3], clipColor[0], clipColor[2], clipColor[3], viewX[px], viewX[py], viewX[pz], viewY[px], viewY[py], viewY[pz], viewZ[px], viewZ[py],
                            viewZ[pz], texture);
                }
            }
        }
    }

    /**
     * Draws one queued face with the state drawSortedFaces left: clipped faces go to
     * drawClippedFace, others set clipActive from faceOutOfRange and fadeAlpha from faceAlpha,
     * then choose flat, Gouraud or textured drawing by faceTexture and faceColorC.
     */
    public void drawFace(int idx) {
        if (faceClipped[idx])
            drawClippedFace(idx);
        else {
            int a = faceVertexA[idx];
            int b = faceVertexB[idx];
            int c = faceVertexC[idx];
            SoftwareRasterizer.clipActive = faceOutOfRange[idx];
            if (faceAlpha == null)
                SoftwareRasterizer.fadeAlpha = 0;
            else
                SoftwareRasterizer.fadeAlpha = faceAlpha[idx] & 255;
            int px;
            int py;
            int pz;
            // A face is untextured when faceTexture is null or -1; faceColorC -1 then means one
            // paletteTable colour, otherwise three vertex colours shaded across the triangle.
            if (faceTexture == null || faceTexture[idx] == -1)
                if (faceColorC[idx] == -1)
                    SoftwareRasterizer.drawFlatTriangle(screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c], SoftwareRasterizer.paletteTable[faceColorA[idx]]);
                else
                    SoftwareRasterizer.drawGouraudTriangle(screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c], faceColorA[idx], faceColorB[idx], faceColorC[idx]);
            else {
                if (faceTextureIndex == null || faceTextureIndex[idx] == -1) {
                    px = a;
                    py = b;
                    pz = c;
                } else {
                    int texIdx = faceTextureIndex[idx] & 255;
                    px = textureMapA[texIdx];
                    py = textureMapB[texIdx];
                    pz = textureMapC[texIdx];
                }
                // Textured flat faces pass faceColorA as all three shades.
                if (faceColorC[idx] == -1)
                    SoftwareRasterizer.drawTexturedTriangleLowDetail(screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c], faceColorA[idx], faceColorA[idx], faceColorA[idx], viewX[px], viewX[py], viewX[pz], viewY[px], viewY[py], viewY[pz], viewZ[px], viewZ[py], viewZ[pz], faceTexture[idx]);
                else
                    SoftwareRasterizer.drawTexturedTriangleLowDetail(screenY[a], screenY[b], screenY[c], screenX[a], screenX[b], screenX[c], faceColorA[idx], faceColorB[idx], faceColorC[idx], viewX[px], viewX[py], viewX[pz], viewY[px], viewY[py], viewY[pz], viewZ[px], viewZ[py], viewZ[pz], faceTexture[idx]);
            }
        }
    }

    /**
     * Rotates in the Y-Z plane about the origin, rounding toward negative infinity, and marks
     * bounds stale.
     */
    @Override
    public void rotateX(int angle) {
        int sin = SoftwareRasterizer.sinTable[angle];
        int cos = SoftwareRasterizer.cosTable[angle];
        for (int i = 0; i < vertexCount; i++) {
            int temp = vertexY[i] * cos - vertexZ[i] * sin >> 16;
            vertexZ[i] = vertexY[i] * sin + vertexZ[i] * cos >> 16;
            vertexY[i] = temp;
        }
        boundsValid = false;
    }

    /**
     * Rotates in the X-Z plane, the same formula as yaw in setBounds and as the third step of mode
     * 2 without its rounding bias.
     */
    @Override
    public void rotateY(int angle) {
        int sin = SoftwareRasterizer.sinTable[angle];
        int cos = SoftwareRasterizer.cosTable[angle];
        for (int i = 0; i < vertexCount; i++) {
            int temp = vertexZ[i] * sin + vertexX[i] * cos >> 16;
            vertexZ[i] = vertexZ[i] * cos - vertexX[i] * sin >> 16;
            vertexX[i] = temp;
        }
        boundsValid = false;
    }

    /**
     * Merges this model and other into a new model through the merging constructor; other must be
     * a PolygonModel, or the cast throws ClassCastException.
     */
    public Effect combineWith(Effect other) {
        PolygonModel[] models = new PolygonModel[2];
        models[0] = this;
        models[1] = (PolygonModel) other;
        return new PolygonModel(models, 2);
    }

    /**
     * Plays frame n of model by moving all vertices of this model rather than groups: each entry
     * whose kind is enabled in the def is applied through transformVertices with its dx, dy and
     * dz. Nothing happens when vertexGroups is null or n is -1.
     */
    @Override
    public void applyFrameToModel(Model model, int n) {
        if (vertexGroups == null || n == -1)
            return;

        ObjectSpawn spawn = model.objectSpawns[n];
        ObjectDef def = spawn.def;
        // The pivot restarts at the origin, so a rotation before any pivot-setting entry turns
        // about (0, 0, 0).
        pivotX = 0;
        pivotY = 0;
        pivotZ = 0;
        int i = 0;
        for (i = 0; i < spawn.count; i++) {
            n = spawn.kindIds[i];
            if (def.enabled[n]) {
                // An entry with a group first re-centres the pivot on the whole model's average
                // vertex.
                if (spawn.groups[i] != -1)
                    transformVertices(0, 0, 0, 0);

                transformVertices(def.kinds[n], spawn.dx[i], spawn.dy[i], spawn.dz[i]);
            }
        }

        boundsValid = false;
    }

    /**
     * Plays frame n of model on vertex groups: an entry with a group first sets the pivot from the
     * groups listed in def.transforms for that group, then its kind is applied to the groups
     * listed for its kind id with dx, dy and dz as arguments. The pivot carries over between
     * entries, so a rotation entry without a group turns about the last pivot set.
     */
    @Override
    public void applyFrame(Model model, int n, boolean b) {
        if (vertexGroups == null || n == -1)
            return;

        ObjectSpawn spawn = model.objectSpawns[n];
        ObjectDef def = spawn.def;
        pivotX = 0;
        pivotY = 0;
        pivotZ = 0;
        int i = 0;
        for (i = 0; i < spawn.count; i++) {
            n = spawn.kindIds[i];
            if (spawn.groups[i] != -1)
                transformVertexGroups(0, def.transforms[spawn.groups[i]], 0, 0, 0);

            transformVertexGroups(def.kinds[n], def.transforms[n], spawn.dx[i], spawn.dy[i], spawn.dz[i]);
        }

        boundsValid = false;
    }

    /**
     * Combines two frames: kinds listed in group follow model2's frame n2, all others follow
     * model1's frame n1, and kinds of type 0 are applied from both. Both passes look kinds and
     * transforms up in the first spawn's def. With no group, or n2 of -1, model1's frame plays
     * alone.
     */
    @Override
    public void applyBlendedFrames(Model model1, int n1, Model model2, int n2, int[] group, boolean b) {
        if (n1 == -1)
            return;

        if (group == null || n2 == -1) {
            applyFrame(model1, n1, b);
            return;
        }
        ObjectSpawn firstSpawn = model1.objectSpawns[n1];
        ObjectSpawn secondSpawn = model2.objectSpawns[n2];
        ObjectDef def = firstSpawn.def;
        pivotX = 0;
        pivotY = 0;
        pivotZ = 0;
        int groupIndex = 0;
        // group must be ascending and contain a value at least as large as every kind id met,
        // because the while loop walks forward through it and would otherwise read past its end.
        int key = group[groupIndex++];
        int i = 0;
        int kind = 0;
        for (i = 0; i < firstSpawn.count; i++) {
            kind = firstSpawn.kindIds[i];
            while (kind > key) {
                key = group[groupIndex++];
            }
            // The first pass applies kinds absent from group, plus every type 0 kind.
            if (kind != key || def.kinds[kind] == 0) {
                if (firstSpawn.groups[i] != -1)
                    transformVertexGroups(0, def.transforms[firstSpawn.groups[i]], 0, 0, 0);

                transformVertexGroups(def.kinds[kind], def.transforms[kind], firstSpawn.dx[i], firstSpawn.dy[i], firstSpawn.dz[i]);

            }
        }

        // Pivot and cursor restart for the second pass over model2's entries, which applies kinds
        // found in group, plus every type 0 kind.
        pivotX = 0;
        pivotY = 0;
        pivotZ = 0;
        groupIndex = 0;
        key = group[groupIndex++];
        i = 0;
        kind = 0;
        for (i = 0; i < secondSpawn.count; i++) {
            kind = secondSpawn.kindIds[i];
            while (kind > key) {
                key = group[groupIndex++];
            }
            if (kind == key || def.kinds[kind] == 0) {
                if (secondSpawn.groups[i] != -1)
                    transformVertexGroups(0, def.transforms[secondSpawn.groups[i]], 0, 0, 0);

                transformVertexGroups(def.kinds[kind], def.transforms[kind], secondSpawn.dx[i], secondSpawn.dy[i], secondSpawn.dz[i]);

            }
        }

        boundsValid = false;
    }

    /**
     * Empty model with no arrays; scratch copies and fitToTerrain's copy fill its fields
     * afterwards.
     */
    public PolygonModel() {
        vertexCount = 0;
        faceCount = 0;
        textureTriangleCount = 0;
        priority = (byte) 0;
        boundsValid = false;
    }

    /**
     * Builds a drawable model from ModelData and lighting: geometry, priorities, alpha and groups
     * are taken by reference, textures not loaded in textureSource are dropped, unused texture
     * triangles are compacted, and each face gets vertex or flat colours from its lighting data
     * and the light direction.
     */
    public PolygonModel(ModelData data, int ambient, int intensity, int lightX, int lightY, int lightZ) {
        vertexCount = 0;
        faceCount = 0;
        textureTriangleCount = 0;
        priority = (byte) 0;
        boundsValid = false;
        // prepare and finish run before any field is read from data.
        data.prepare();
        data.finish();
        vertexCount = data.vertexCount;
        vertexX = data.vertexX;
        vertexY = data.vertexY;
        vertexZ = data.vertexZ;
        faceCount = data.faceCount;
        faceVertexA = data.faceVertexA;
        faceVertexB = data.faceVertexB;
        faceVertexC = data.faceVertexC;
        facePriorityTable = data.facePriorityTable;
        faceAlpha = data.faceAlpha;
        priority = data.priority;
        vertexGroups = data.vertexGroups;
        textureVertexGroups = data.textureVertexGroups;
        // magnitude is intensity times the light vector's integer length over 256; light (0, -60,
        // 80) with intensity 256 gives 100. Every lighting division uses it, so a zero light
        // vector or intensity makes those divisions throw ArithmeticException.
        int magnitude = intensity * (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8;
        faceColorA = new int[faceCount];
        faceColorB = new int[faceCount];
        faceColorC = new int[faceCount];
        if (data.faceTexture != null) {
            faceTexture = new short[faceCount];
            for (int i = 0; i < faceCount; i++) {
                // A texture that is not loaded turns the face into an untextured one, so its
                // colour is computed by the untextured rules below.
                short texture = data.faceTexture[i];
                if (texture != -1 && SoftwareRasterizer.textureSource.isLoaded((byte) 39, texture))
                    faceTexture[i] = texture;
                else
                    faceTexture[i] = -1;
            }
        } else
            faceTexture = null;
        if (data.textureCount > 0 && data.faceTextureIndex != null) {
            // counts first tallies the faces using each texture triangle, then is reused as an
            // old-to-new index map: triangles that are used and have textureFlags 0 are kept, the
            // rest map to -1. Example: counts 2, 0, 1 with all flags 0 keep triangles 0 and 2, map
            // them to 0, -1, 1, and set textureTriangleCount to 2.
            int[] counts = new int[data.textureCount];
            for (int i = 0; i < faceCount; i++) {
                if (data.faceTextureIndex[i] != -1)
                    counts[data.faceTextureIndex[i] & 255]++;
            }
            textureTriangleCount = 0;
            for (int i = 0; i < data.textureCount; i++) {
                if (counts[i] > 0 && data.textureFlags[i] == 0)
                    textureTriangleCount++;
            }
            textureMapA = new int[textureTriangleCount];
            textureMapB = new int[textureTriangleCount];
            textureMapC = new int[textureTriangleCount];
            int texCount = 0;
            for (int i = 0; i < data.textureCount; i++) {
                if (counts[i] > 0 && data.textureFlags[i] == 0) {
                    // Vertex indices are read as unsigned 16-bit values.
                    textureMapA[texCount] = data.textureMapA[i] & 65535;
                    textureMapB[texCount] = data.textureMapB[i] & 65535;
                    textureMapC[texCount] = data.textureMapC[i] & 65535;
                    counts[i] = texCount++;
                } else
                    counts[i] = -1;
            }
            faceTextureIndex = new byte[faceCount];
            for (int i = 0; i < faceCount; i++) {
                if (data.faceTextureIndex[i] != -1) {
                    faceTextureIndex[i] = (byte) counts[data.faceTextureIndex[i] & 255];
                    // A face whose texture triangle was dropped also loses its texture.
                    if (faceTextureIndex[i] == -1 && faceTexture != null)
                        faceTexture[i] = -1;
                } else
                    faceTextureIndex[i] = -1;
            }
        }
        for (int fi = 0; fi < faceCount; fi++) {
            byte type;
            if (data.faceType == null)
                type = 0;
            else
                type = data.faceType[fi];
            byte alpha;
            if (data.faceAlpha == null)
                alpha = 0;
            else
                alpha = data.faceAlpha[fi];
            short texture;
            if (faceTexture == null)
                texture = -1;
            else
                texture = faceTexture[fi];
            // Alpha -2 forces type 3 and alpha -1 forces type 2; those alpha values stay in
            // faceAlpha, which is the same array as data.faceAlpha.
            if (alpha == -2)
                type = 3;
            if (alpha == -1)
                type = 2;
            // Untextured type 0 faces get a shade per vertex: ambient plus the dot product of the
            // light with the vertex sample's dx, dy, dz, divided by magnitude times the sample's
            // scale, applied to the base colour by adjustColor. A vertex's override sample
            // replaces the default one when present.
            if (texture == -1) {
                if (type == 0) {
                    int rgb = data.faceColor[fi] & 65535;
                    RuntimeErrors vn;
                    if (data.overrideSamples != null && data.overrideSamples[faceVertexA[fi]] != null)
                        vn = data.overrideSamples[faceVertexA[fi]];
                    else
                        vn = data.defaultSamples[faceVertexA[fi]];
                    int light = ambient + (lightX * vn.dx + lightZ * vn.dz + lightY * vn.dy) / (magnitude * vn.scale);
                    faceColorA[fi] = adjustColor(rgb, light);
                    if (data.overrideSamples != null && data.overrideSamples[faceVertexB[fi]] != null)
                        vn = data.overrideSamples[faceVertexB[fi]];
                    else
                        vn = data.defaultSamples[faceVertexB[fi]];
                    light = ambient + (lightX * vn.dx + lightZ * vn.dz + lightY * vn.dy) / (magnitude * vn.scale);
                    faceColorB[fi] = adjustColor(rgb, light);
                    if (data.overrideSamples != null && data.overrideSamples[faceVertexC[fi]] != null)
                        vn = data.overrideSamples[faceVertexC[fi]];
                    else
                        vn = data.defaultSamples[faceVertexC[fi]];
                    light = ambient + (lightX * vn.dx + lightZ * vn.dz + lightY * vn.dy) / (magnitude * vn.scale);
                    faceColorC[fi] = adjustColor(rgb, light);
                } else if (type == 1) {
                    // Type 1 is flat: one shade from the face's light direction divided by 1.5
                    // times magnitude, with faceColorC set to -1.
                    LightDirection light = data.lights[fi];
                    int normalisedLight = ambient + (lightX * light.x + lightY * light.y + lightZ * light.z) / (magnitude + magnitude / 2);
                    faceColorA[fi] = adjustColor(data.faceColor[fi] & 65535, normalisedLight);
                    faceColorC[fi] = -1;
                } else if (type == 3) {
                    // Type 3 is flat with the fixed value 128 and no lighting; any other
                    // untextured type, including 2, gets -2 and is never drawn.
                    faceColorA[fi] = 128;
                    faceColorC[fi] = -1;
                } else
                    faceColorC[fi] = -2;
            } else if (type == 0) {
                // Textured faces keep only a lightness, clampColor of the same per-vertex light,
                // because the texture supplies the colour; textured faces of types other than 0
                // and 1 get -2 and are hidden.
                RuntimeErrors vn;
                if (data.overrideSamples != null && data.overrideSamples[faceVertexA[fi]] != null)
                    vn = data.overrideSamples[faceVertexA[fi]];
                else
                    vn = data.defaultSamples[faceVertexA[fi]];
                int light = ambient + (lightX * vn.dx + lightZ * vn.dz + lightY * vn.dy) / (magnitude * vn.scale);
                faceColorA[fi] = clampColor(light);
                if (data.overrideSamples != null && data.overrideSamples[faceVertexB[fi]] != null)
                    vn = data.overrideSamples[faceVertexB[fi]];
                else
                    vn = data.defaultSamples[faceVertexB[fi]];
                light = ambient + (lightX * vn.dx + lightZ * vn.dz + lightY * vn.dy) / (magnitude * vn.scale);
                faceColorB[fi] = clampColor(light);
                if (data.overrideSamples != null && data.overrideSamples[faceVertexC[fi]] != null)
                    vn = data.overrideSamples[faceVertexC[fi]];
                else
                    vn = data.defaultSamples[faceVertexC[fi]];
                light = ambient + (lightX * vn.dx + lightZ * vn.dz + lightY * vn.dy) / (magnitude * vn.scale);
                faceColorC[fi] = clampColor(light);
            } else if (type == 1) {
                LightDirection light = data.lights[fi];
                int normalisedLight = ambient + (lightX * light.x + lightY * light.y + lightZ * light.z) / (magnitude + magnitude / 2);
                faceColorA[fi] = clampColor(normalisedLight);
                faceColorC[fi] = -1;
            } else
                faceColorC[fi] = -2;
        }
    }

    /**
     * Concatenates the non-null models among the first count entries: counts are summed first to
     * size the arrays and decide which optional per-face arrays are needed, then faces, texture
     * triangles and vertices are appended. Vertex groups are not merged, so applyFrame and
     * applyFrameToModel return at once on the result.
     */
    public PolygonModel(PolygonModel[] models, int count) {
        vertexCount = 0;
        faceCount = 0;
        textureTriangleCount = 0;
        priority = (byte) 0;
        boolean hasFacePriorities = false;
        boolean hasAlpha = false;
        boolean hasTexture = false;
        boolean hasTextureIndices = false;
        vertexCount = 0;
        faceCount = 0;
        textureTriangleCount = 0;
        // -1 means no part seen yet; a part with its own table, or one whose single priority
        // differs from the first part's, forces a per-face table.
        priority = (byte) -1;
        for (int i = 0; i < count; i++) {
            PolygonModel part = models[i];
            if (part == null)
                continue;
            vertexCount += part.vertexCount;
            faceCount += part.faceCount;
            textureTriangleCount += part.textureTriangleCount;
            if (part.facePriorityTable != null)
                hasFacePriorities = true;
            else {
                if (priority == -1)
                    priority = part.priority;
                if (priority != part.priority)
                    hasFacePriorities = true;
            }
            hasAlpha |= part.faceAlpha != null;
            hasTexture |= part.faceTexture != null;
            hasTextureIndices |= part.faceTextureIndex != null;
        }
        vertexX = new int[vertexCount];
        vertexY = new int[vertexCount];
        vertexZ = new int[vertexCount];
        faceVertexA = new int[faceCount];
        faceVertexB = new int[faceCount];
        faceVertexC = new int[faceCount];
        faceColorA = new int[faceCount];
        faceColorB = new int[faceCount];
        faceColorC = new int[faceCount];
        if (hasFacePriorities)
            facePriorityTable = new byte[faceCount];

        if (hasAlpha)
            faceAlpha = new byte[faceCount];

        if (hasTexture)
            faceTexture = new short[faceCount];

        if (hasTextureIndices)
            faceTextureIndex = new byte[faceCount];

        if (textureTriangleCount > 0) {
            textureMapA = new int[textureTriangleCount];
            textureMapB = new int[textureTriangleCount];
            textureMapC = new int[textureTriangleCount];
        }
        // The counters are reset and reused as write positions and as the base index of the part
        // being appended.
        vertexCount = 0;
        faceCount = 0;
        textureTriangleCount = 0;
        for (int i = 0; i < count; i++) {
            PolygonModel model = models[i];
            if (model != null) {
                for (int face = 0; face < model.faceCount; face++) {
                    // Face vertex indices shift by the vertices already appended: if the first
                    // part has 10 vertices, a face (0, 1, 2) of the second becomes (10, 11, 12).
                    // Faces and texture triangles are appended before the part's vertices so that
                    // vertexCount still holds this base.
                    faceVertexA[faceCount] = model.faceVertexA[face] + vertexCount;
                    faceVertexB[faceCount] = model.faceVertexB[face] + vertexCount;
                    faceVertexC[faceCount] = model.faceVertexC[face] + vertexCount;
                    faceColorA[faceCount] = model.faceColorA[face];
                    faceColorB[faceCount] = model.faceColorB[face];
                    faceColorC[faceCount] = model.faceColorC[face];
                    // Parts without a table fill in their single priority.
                    if (hasFacePriorities) {
                        if (model.facePriorityTable != null)
                            facePriorityTable[faceCount] = model.facePriorityTable[face];
                        else
                            facePriorityTable[faceCount] = model.priority;
                    }
                    // Faces of parts without alpha keep the array's default 0.
                    if (hasAlpha && model.faceAlpha != null)
                        faceAlpha[faceCount] = model.faceAlpha[face];
                    if (hasTexture)
                        if (model.faceTexture != null)
                            faceTexture[faceCount] = model.faceTexture[face];
                        else
                            faceTexture[faceCount] = -1;
                    // Texture indices shift by the texture triangles already appended, just as
                    // vertex indices do.
                    if (hasTextureIndices)
                        if (model.faceTextureIndex != null && model.faceTextureIndex[face] != -1)
                            faceTextureIndex[faceCount] = (byte) (model.faceTextureIndex[face] + textureTriangleCount);
                        else
                            faceTextureIndex[faceCount] = -1;
                    faceCount++;
                }
                for (int tt = 0; tt < model.textureTriangleCount; tt++) {
                    textureMapA[textureTriangleCount] = model.textureMapA[tt] + vertexCount;
                    textureMapB[textureTriangleCount] = model.textureMapB[tt] + vertexCount;
                    textureMapC[textureTriangleCount] = model.textureMapC[tt] + vertexCount;
                    textureTriangleCount++;
                }
                for (int v = 0; v < model.vertexCount; v++) {
                    vertexX[vertexCount] = model.vertexX[v];
                    vertexY[vertexCount] = model.vertexY[v];
                    vertexZ[vertexCount] = model.vertexZ[v];
                    vertexCount++;
                }

            }
        }
    }

    /**
     * Clamps a lightness to 2..126; 130 becomes 126 and 0 becomes 2.
     */
    public static int clampColor(int colour) {
        if (colour < 2)
            colour = 2;
        else if (colour > 126)
            colour = 126;
        return colour;
    }

    /**
     * Scales shade by the base colour's low seven bits over 128, clamps it to 2..126, and puts it
     * in place of those bits while keeping the bits above. Example: base 0xA40 has low bits 64, so
     * shade 100 becomes 100 * 64 >> 7 = 50, and the result is 0xA00 + 50 = 2610.
     */
    public static int adjustColor(int baseColour, int shade) {
        shade = shade * (baseColour & 127) >> 7;
        if (shade < 2)
            shade = 2;
        else if (shade > 126)
            shade = 126;
        return (baseColour & 65408) + shade;
    }
}
