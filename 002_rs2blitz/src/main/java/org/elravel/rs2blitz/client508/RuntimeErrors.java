package org.elravel.rs2blitz.client508;

public class RuntimeErrors {
    public static int b;
    public static int c;
    public static int f;
    public static int i;
    public static int m;
    public static int selectedSpellId;
    // As a vertex normal: direction and the number of faces summed into it.
    public int dx;
    public int dy;
    public int dz;
    public int scale;

    // Adds where to the trace of an error already wrapped.
    public static ClientRuntimeException wrap(RuntimeException ex, String where) {
        if (ex instanceof ClientRuntimeException) {
            // Keeps the first cause and appends the location to the message, so nested wraps build
            // one trace instead of a chain.
            return new ClientRuntimeException(ex.getCause(), ex.getMessage() + " | " + where);
        }
        return new ClientRuntimeException(ex, where);
    }

    // The uid of the wall on the tile, or 0 when there is none.
    public static long getWallUid(int plane, int y, int x) {
        Tile tile = Tiles.getTile(plane, y, x);
        return tile == null ? 0L : tile.uid;
    }
}
