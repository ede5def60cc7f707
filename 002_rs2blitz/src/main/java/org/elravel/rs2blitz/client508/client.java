package org.elravel.rs2blitz.client508;

public class client {
    public static int value2366;
    public static int value2367;
    public static int value2368;
    public static int value2369;
    public static int value2370;
    public static int value2371;
    public static int value2373;
    public static int value2374;
    public static int value2375;
    public static int value2377;
    public static int value2378;
    public static int value2381;
    public static int value2382;
    public static int value2383;
    public static int value2384;
    public static int crossType;

    public static int getWidgetFlags(Actor widget) {
        return widget.flags;
    }
}
