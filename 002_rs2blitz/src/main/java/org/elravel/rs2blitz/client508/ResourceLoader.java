/*
 * A DataCache subtype with eleven static ints and two static booleans. Its constructor passes both
 * flags straight to DataCache and adds nothing else.
 */
package org.elravel.rs2blitz.client508;

public class ResourceLoader extends DataCache {
    public static int A;
    public static int b;
    public static int h;
    public static boolean m;
    public static int n;
    public static int o;
    public static int q_2;
    public static int t;
    public static int v;
    public static int w;
    public static int x_2;
    public static int z;
    /**
     * Static, so one setting covers every ResourceLoader at once.
     */
    public static boolean autoReset;

    public ResourceLoader(boolean discardAfterRead, boolean keepRaw) {
        super(discardAfterRead, keepRaw);
    }
}
