/*
 * Shared static state: sixteen ints with short names, a counter, a DataCache store, and a method
 * that resets WidgetManager.l when it holds a given id.
 */
package org.elravel.rs2blitz.client508;

public class CacheState {
    public static int B;
    public static int G;
    public static int I;
    public static int L;
    public static int O;
    public static int T;
    public static int U;
    public static int aa;
    public static int ad;
    public static int an;
    public static int ao;
    public static int b;
    public static int g;
    public static int i;
    public static int t;
    public static int y;
    public static int action24Count;
    public static DataCache store;

    // Closes the open interface widgetId.
    public static void a(int check, int widgetId) {
        // For example, a(check, 5) with l equal to 5 sets l to -1, while a(check, 7) leaves l
        // unchanged.
        if (WidgetManager.l == widgetId) {
            WidgetManager.l = -1;
        }
    }
}
