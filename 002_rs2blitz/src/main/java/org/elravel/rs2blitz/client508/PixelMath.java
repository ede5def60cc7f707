package org.elravel.rs2blitz.client508;

// A file request of the update server; the statics are shared drawing and picking state.
public class PixelMath extends CachedNode {
    public static int a;
    public static int h;
    public static int k;
    public static int n;
    public static int q;
    public static int action26Count;
    // Sound-effect volume, 0 (off) to 255 (full).
    public static int soundVolume = 255;
    public static Archive settings;
    // Pick keys of the models under the mouse, SortIndex.count of them.
    public static long[] sortKeys = new long[1000];
    public DataCache archive;
    public long key;
    public int crc;
    // Bytes kept after the file (its version).
    public int trailer;

    public static Actor getWidget(int id, byte check) {
        return WidgetLookup.getChild(id, false, -1);
    }

    // value clamped to [min, max].
    public static int computeOffset(int value, int max, byte check, int min) {
        // Assumes min <= max: computeOffset(300, 255, c, 0) gives 255.
        return value < min ? min : value > max ? max : value;
    }
}
