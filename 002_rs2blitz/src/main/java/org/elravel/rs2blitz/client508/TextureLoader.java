package org.elravel.rs2blitz.client508;

import java.util.HashMap;

/*
 * The client's texture loader. Texture id is file id of group 0 of its archive: a flags byte (1 opaque,
 * 2 perspective), the average colour as a 16-bit HSL, then 128x128 RGB texels as ints, or none.
 */
public class TextureLoader implements TextureSource {
    public Archive archive;
    // Texels already adjusted to brightness, by texture id.
    public HashMap<Integer, int[]> texels = new HashMap<>();
    public float brightness;

    public TextureLoader(Archive archive) {
        this.archive = archive;
    }

    public byte[] file(int id) {
        return this.archive.getFile(id, 14281, 0);
    }

    /**
     * A texel channel c becomes (c / 256)^brightness * 256. For example, 128 at brightness 0.8
     * gives 0.5^0.8 * 256 = 147. The result stays below 256 for any positive brightness, so it
     * never spills into the next channel. Only a file longer than its 3-byte header is decoded;
     * otherwise the cached array, or null, is returned.
     */
    public int[] getPixels(float brightness, int check, int id) {
        // Any change of brightness invalidates every cached texture.
        if (brightness != this.brightness) {
            this.texels.clear();
            this.brightness = brightness;
        }
        int[] pixels = this.texels.get(id);
        byte[] data = this.file(id);
        if (pixels == null && data != null && data.length > 3) {
            Buffer in = new Buffer(data);
            in.position = 3;
            // Trailing bytes short of a whole int are ignored. A full texture is 3 + 128 * 128 * 4
            // bytes.
            pixels = new int[(data.length - 3) / 4];
            for (int i = 0; i < pixels.length; i++) {
                int rgb = in.readInt(1355769544);
                int r = (int) (Math.pow((rgb >> 16 & 255) / 256.0, brightness) * 256.0);
                int g = (int) (Math.pow((rgb >> 8 & 255) / 256.0, brightness) * 256.0);
                int b = (int) (Math.pow((rgb & 255) / 256.0, brightness) * 256.0);
                pixels[i] = r << 16 | g << 8 | b;
            }
            this.texels.put(id, pixels);
        }
        return pixels;
    }

    public int getLighting(int id, int check) {
        byte[] data = this.file(id);
        // The average colour, big-endian, from header bytes 1 and 2; 0 when the file is missing.
        return data == null ? 0 : (data[1] & 255) << 8 | data[2] & 255;
    }

    public boolean hasPerspective(byte check, int id) {
        byte[] data = this.file(id);
        return data != null && (data[0] & 2) != 0;
    }

    public boolean isOpaque(int id, int check) {
        byte[] data = this.file(id);
        return data != null && (data[0] & 1) != 0;
    }

    public boolean isLoaded(byte check, int id) {
        return this.file(id) != null;
    }
}
