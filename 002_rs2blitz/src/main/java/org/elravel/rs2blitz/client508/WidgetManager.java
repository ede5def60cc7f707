/*
 * Holds six static ints, one starting at -1, and a method that copies close into the node's closed
 * field.
 */
package org.elravel.rs2blitz.client508;

public class WidgetManager {
    public static int a;
    public static int b;
    public static int d;
    public static int f;
    public static int k;
    public static int l = -1;

    public static void a(InterfaceNode node, boolean close, boolean redraw) {
        node.closed = close;
    }
}
