package org.elravel.rs2blitz.client508;

public class ImageBuffers {
    // Drops the shared image tables once their images are built.
    public static void clear(byte check) {
        ImageOffsets.offsetsX = null;
        Context.offsetsY = null;
        ImageWidths.widths = null;
        ImageHeights.heights = null;
        CacheEntry.pixels = null;
        ImagePalette.palette = null;
    }
}
