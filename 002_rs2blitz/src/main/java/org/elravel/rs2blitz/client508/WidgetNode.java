/*
 * Holds twelve static int fields shared across the client; none is set here, so each starts at
 * zero.
 */
package org.elravel.rs2blitz.client508;

public class WidgetNode {
    public static int R;
    public static int S;
    public static int U;
    public static int ab;
    public static int ac;
    public static int ak;
    public static int ao;
    public static int b;
    public static int c;
    public static int f;
    public static int i;
    public static int l;
}
