package org.elravel.rs2blitz.client508;

public class WorldState {
    public static int a;
    public static int e;
    public static int f;
    public static int j;
    public static int n;
    public static int p;
    public static int s;
    public static int baseX;
    // Last config entry changed by a button, for the settings that read it.
    public static int changedConfig = -1;

    public static void onConfigChanged(byte check, int configIndex) {
        changedConfig = configIndex;
    }
}
