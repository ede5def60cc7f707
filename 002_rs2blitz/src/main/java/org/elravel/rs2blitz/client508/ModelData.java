/*
 * Decodes a model file into vertex, face and texture triangle arrays, then derives lighting
 * normals when asked. decode reads a flag byte that decides which optional per-face arrays exist,
 * so a null array means the file left that data out. prepare and finish each run at most once,
 * guarded by their null checks, and both build on normal: prepare sums normals per vertex for
 * smooth faces, finish stores one normal per flat face. light hands this data and the light
 * settings to a new PolygonModel.
 */
package org.elravel.rs2blitz.client508;

// A model as read from its file, before lighting.
public class ModelData extends CachedNode {
    public int vertexCount;
    public int faceCount;
    public int textureCount;
    public int[] vertexX;
    public int[] vertexY;
    public int[] vertexZ;
    public int[] faceVertexA;
    public int[] faceVertexB;
    public int[] faceVertexC;
    public short[] faceColor;
    public byte[] faceType;
    public byte[] faceAlpha;
    public byte priority;
    public byte[] facePriorityTable;
    public short[] faceTexture;
    public byte[] faceTextureIndex;
    public byte[] textureFlags;
    public short[] textureMapA;
    public short[] textureMapB;
    public short[] textureMapC;
    public int[][] vertexGroups;
    public int[][] textureVertexGroups;
    public RuntimeErrors[] defaultSamples;
    public RuntimeErrors[] overrideSamples;
    public LightDirection[] lights;

    /*
     * Layout: vertexCount u16, faceCount u16, textureCount u8, flags u8 (1 face types, 2 face
     * alphas, 4 face priorities, else one priority byte follows, 8 face textures, 16 groups);
     * vertices x, y, z s16; faces a, b, c u16 and colour u16; then per face the flagged type,
     * alpha, priority bytes, texture s16 and texture triangle s8; texture triangles flag u8 and
     * a, b, c u16; the vertex and the alpha groups: count u8, then per group size u16 and indices.
     */
    public static ModelData decode(ResourceLoader loader, int id, byte check) {
        // A null file from the loader makes decode return null, so callers must check before use.
        byte[] file = loader.getFile(0, 14281, id);
        if (file == null) {
            return null;
        }
        Buffer in = new Buffer(file);
        ModelData m = new ModelData();
        m.vertexCount = in.readUnsignedShort(1355769544);
        m.faceCount = in.readUnsignedShort(1355769544);
        m.textureCount = in.readUnsignedByte(-6677);
        int flags = in.readUnsignedByte(-6677);
        // With bit 4 clear the whole model has one priority, read here in the header; with it set,
        // each face carries its own byte in the face loop instead.
        if ((flags & 4) == 0) {
            m.priority = in.readByte(-6677);
        }
        m.vertexX = new int[m.vertexCount];
        m.vertexY = new int[m.vertexCount];
        m.vertexZ = new int[m.vertexCount];
        // Each coordinate is a signed 16-bit value, so vertices lie within -32768 to 32767 on
        // every axis.
        for (int i = 0; i < m.vertexCount; i++) {
            m.vertexX[i] = in.readShort(1355769544);
            m.vertexY[i] = in.readShort(1355769544);
            m.vertexZ[i] = in.readShort(1355769544);
        }
        int faces = m.faceCount;
        m.faceVertexA = new int[faces];
        m.faceVertexB = new int[faces];
        m.faceVertexC = new int[faces];
        m.faceColor = new short[faces];
        // Each optional array stays null when its flag bit is clear; the face loop and prepare
        // test the array for null, not the flag.
        m.faceType = (flags & 1) != 0 ? new byte[faces] : null;
        m.faceAlpha = (flags & 2) != 0 ? new byte[faces] : null;
        m.facePriorityTable = (flags & 4) != 0 ? new byte[faces] : null;
        m.faceTexture = (flags & 8) != 0 ? new short[faces] : null;
        m.faceTextureIndex = (flags & 8) != 0 ? new byte[faces] : null;
        for (int i = 0; i < faces; i++) {
            // Indexes are unsigned 16-bit and are not checked here; they must be below vertexCount
            // for normal and prepare to index the vertex arrays.
            m.faceVertexA[i] = in.readUnsignedShort(1355769544);
            m.faceVertexB[i] = in.readUnsignedShort(1355769544);
            m.faceVertexC[i] = in.readUnsignedShort(1355769544);
            // Read unsigned then cast, so colours from 32768 up are stored as negative shorts;
            // mask with 0xFFFF to get them back.
            m.faceColor[i] = (short) in.readUnsignedShort(1355769544);
            if (m.faceType != null) {
                m.faceType[i] = in.readByte(-6677);
            }
            if (m.faceAlpha != null) {
                m.faceAlpha[i] = in.readByte(-6677);
            }
            if (m.facePriorityTable != null) {
                m.facePriorityTable[i] = in.readByte(-6677);
            }
            // Flag 8 creates both texture arrays together, so testing faceTexture alone covers the
            // texture triangle index too.
            if (m.faceTexture != null) {
                m.faceTexture[i] = (short) in.readShort(1355769544);
                m.faceTextureIndex[i] = in.readByte(-6677);
            }
        }
        m.textureFlags = new byte[m.textureCount];
        m.textureMapA = new short[m.textureCount];
        m.textureMapB = new short[m.textureCount];
        m.textureMapC = new short[m.textureCount];
        // Each texture triangle is a flag byte and three unsigned 16-bit vertex indexes, cast to
        // short like face colours.
        for (int i = 0; i < m.textureCount; i++) {
            m.textureFlags[i] = in.readByte(-6677);
            m.textureMapA[i] = (short) in.readUnsignedShort(1355769544);
            m.textureMapB[i] = (short) in.readUnsignedShort(1355769544);
            m.textureMapC[i] = (short) in.readUnsignedShort(1355769544);
        }
        // Groups are read last and only with flag 16, so both lists must follow the texture
        // triangles in the file.
        if ((flags & 16) != 0) {
            m.vertexGroups = readGroups(in);
            m.textureVertexGroups = readGroups(in);
        }
        return m;
    }

    public static int[][] readGroups(Buffer in) {
        // Example: a count of 1, then a size of 2, then indexes 5 and 7 give {{5, 7}}; the count
        // byte limits a list to 255 groups.
        int[][] groups = new int[in.readUnsignedByte(-6677)][];
        for (int g = 0; g < groups.length; g++) {
            groups[g] = new int[in.readUnsignedShort(1355769544)];
            for (int i = 0; i < groups[g].length; i++) {
                groups[g][i] = in.readUnsignedShort(1355769544);
            }
        }
        return groups;
    }

    /**
     * Builds a new PolygonModel from this data and the given light settings on every call.
     */
    public PolygonModel light(int ambient, int intensity, int lightX, int lightY, int lightZ) {
        return new PolygonModel(this, ambient, intensity, lightX, lightY, lightZ);
    }

    // Sums the normals of the smooth faces (type 0) at each of their vertices, once.
    public void prepare() {
        // defaultSamples doubles as the done flag: once set, later calls return at once, so vertex
        // or face edits made afterwards are not summed again.
        if (defaultSamples != null) {
            return;
        }
        defaultSamples = new RuntimeErrors[vertexCount];
        for (int v = 0; v < vertexCount; v++) {
            defaultSamples[v] = new RuntimeErrors();
        }
        for (int f = 0; f < faceCount; f++) {
            // A null faceType makes every face count as smooth, type 0.
            if (faceType == null || faceType[f] == 0) {
                LightDirection n = normal(f);
                for (int v : new int[] {faceVertexA[f], faceVertexB[f], faceVertexC[f]}) {
                    defaultSamples[v].dx += n.x;
                    defaultSamples[v].dy += n.y;
                    defaultSamples[v].dz += n.z;
                    // scale counts the smooth faces touching the vertex; a vertex shared by three
                    // of them ends with three normals summed and scale 3.
                    defaultSamples[v].scale++;
                }
            }
        }
    }

    // Gives each flat face (type 1) its own normal, once.
    public void finish() {
        // lights doubles as the done flag; faces that are not flat keep null entries, and with no
        // faceType array every entry stays null.
        if (lights != null) {
            return;
        }
        lights = new LightDirection[faceCount];
        for (int f = 0; f < faceCount; f++) {
            if (faceType != null && faceType[f] == 1) {
                lights[f] = normal(f);
            }
        }
    }

    // The face normal, scaled to length 256.
    public LightDirection normal(int f) {
        int a = faceVertexA[f];
        int b = faceVertexB[f];
        int c = faceVertexC[f];
        // The edges AB and AC; their cross product is perpendicular to the face, pointing the way
        // the a, b, c order winds.
        int x1 = vertexX[b] - vertexX[a];
        int y1 = vertexY[b] - vertexY[a];
        int z1 = vertexZ[b] - vertexZ[a];
        int x2 = vertexX[c] - vertexX[a];
        int y2 = vertexY[c] - vertexY[a];
        int z2 = vertexZ[c] - vertexZ[a];
        // Products are taken in double so large coordinate differences cannot overflow int.
        double nx = (double) y1 * z2 - (double) y2 * z1;
        double ny = (double) z1 * x2 - (double) z2 * x1;
        double nz = (double) x1 * y2 - (double) x2 * y1;
        double length = Math.sqrt(nx * nx + ny * ny + nz * nz);
        // Collinear or repeated vertices give length 0; dividing by 1 instead yields the zero
        // vector rather than NaN.
        if (length == 0) {
            length = 1;
        }
        LightDirection n = new LightDirection();
        // Example: AB = (1, 0, 0) and AC = (0, 1, 0) give the cross product (0, 0, 1) of length 1,
        // so n = (0, 0, 256); the int cast truncates toward zero.
        n.x = (int) (nx * 256 / length);
        n.y = (int) (ny * 256 / length);
        n.z = (int) (nz * 256 / length);
        return n;
    }
}
