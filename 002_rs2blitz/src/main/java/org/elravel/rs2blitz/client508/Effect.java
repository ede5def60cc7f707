/*
 * Abstract renderable model that subclasses transform in place. alignToTerrain samples the
 * heightmap at the four corners of a footprint, tilts the model with rotateX and rotateZ to match
 * the slopes, then shifts it vertically toward the terrain height. sampleHeight does the bilinear
 * lookup used for those corners. The remaining abstract methods cover animation frames, bounds,
 * copies and fixed quarter-turn rotations.
 */
package org.elravel.rs2blitz.client508;

public abstract class Effect extends Renderable
{
    public boolean active;
    
    public abstract void scale(final int x, final int y, final int z);
    
    /**
     * x and z give the centre of the footprint; squareSize spans x and zSize spans z. With
     * squareSize 256, corners are sampled at x-128 and x+128. Each slope uses the lower corner of
     * each edge, so a single raised corner does not tilt the model.
     */
    public void alignToTerrain(final int[][] heightMap, final int x, final int y, final int z, final int squareSize, final int zSize) {
        final int cornerSW = sampleHeight(heightMap, x + -squareSize / 2, z + -zSize / 2);
        final int cornerSE = sampleHeight(heightMap, x + squareSize / 2, z + -zSize / 2);
        final int cornerNW = sampleHeight(heightMap, x + -squareSize / 2, z + zSize / 2);
        final int cornerNE = sampleHeight(heightMap, x + squareSize / 2, z + zSize / 2);
        final int southLow = (cornerSW < cornerSE) ? cornerSW : cornerSE;
        final int northLow = (cornerNW < cornerNE) ? cornerNW : cornerNE;
        final int eastLow = (cornerSE < cornerNE) ? cornerSE : cornerNE;
        final int westLow = (cornerSW < cornerNW) ? cornerSW : cornerNW;
        if (zSize != 0) {
            // atan2 yields radians; the factor 325.95 and the 0x7FF mask map the result into
            // 0..2047 steps, so a small negative angle wraps, for example -1 becomes 2047. A zero
            // size skips the tilt and also avoids dividing by zero.
            final int angleX = (int)(Math.atan2(southLow - northLow, zSize) * 325.95) & 0x7FF;
            if (angleX != 0) {
                this.rotateX(angleX);
            }
        }
        if (squareSize != 0) {
            final int angleZ = (int)(Math.atan2(westLow - eastLow, squareSize) * 325.95) & 0x7FF;
            if (angleZ != 0) {
                this.rotateZ(angleZ);
            }
        }
        final int diagonalSum = cornerSW + cornerNE;
        // The smaller diagonal sum is halved. Corners SW 10, SE 20, NW 30, NE 40 give two sums of
        // 50, so the target height is 25 and the model moves by 25 - y.
        final int lowerDiagonalSum = (cornerNW + cornerSE < diagonalSum) ? (cornerNW + cornerSE) : diagonalSum;
        final int offY = (lowerDiagonalSum >> 1) - y;
        if (offY != 0) {
            this.translate(0, offY, 0);
        }
    }
    
    public abstract void applyFrame(final Model model, final int n, final boolean b);
    
    public abstract int getMinZ();
    
    public abstract void applyFrameToModel(final Model model, final int n);
    
    public abstract void setBounds(final int pitch, final int yaw, final int roll, final int eye, final int eyeX, final int eyeY, final int eyeZ);
    
    public abstract void rotateX(final int angle);
    
    public abstract int getRadiusXZ();
    
    public abstract void rotate90();
    
    public abstract Effect copyOf(final boolean shareAlpha, final boolean b);
    
    public abstract Effect derive(final boolean shareAlpha, final boolean b);
    
    public abstract void rotate180();
    
    public abstract int getMaxX();
    
    public abstract void rotateZ(final int angle);
    
    public abstract void applyBlendedFrames(final Model model1, final int n1, final Model model2, final int n2, final int[] group, final boolean b);
    
    public abstract int getMaxZ();
    
    @Override
    public abstract void render(final int rotation, final int pitchSin, final int pitchCos, final int yawSin, final int yawCos, final int x, final int y, final int z, final long pickKey);
    
    public abstract void rotate270();
    
    public abstract int getMinX();
    
    public abstract void rotateY(final int angle);
    
    @Override
    public abstract int getSpriteId();
    
    // bilinear interpolation over 128-unit tiles; 0 outside the map
    public static int sampleHeight(final int[][] heightMap, final int worldX, final int worldZ) {
        final int tileX = worldX >> 7;
        final int tileZ = worldZ >> 7;
        // It reads tileX + 1 and tileZ + 1, so the last row and column count as outside too.
        if (tileX < 0 || tileZ < 0 || tileX >= heightMap.length - 1 || tileZ >= heightMap[0].length - 1) {
            return 0;
        }
        // Example: worldX 200 gives tileX 1 and offsetX 72, so the two X samples are weighted 56
        // and 72 out of 128.
        final int offsetX = worldX & 0x7F;
        final int offsetZ = worldZ & 0x7F;
        final int top = (heightMap[tileX][tileZ] * (128 - offsetX) + heightMap[tileX + 1][tileZ] * offsetX >> 7) * (128 - offsetZ);
        final int bottom = (heightMap[tileX][tileZ + 1] * (128 - offsetX) + heightMap[tileX + 1][tileZ + 1] * offsetX >> 7) * offsetZ;
        return top + bottom >> 7;
    }
    
    public abstract void translate(final int dx, final int dy, final int dz);
    
    public Effect() {
        this.active = false;
    }
}
