/*
 * Shared static state of five int fields named by single letters.
 */
package org.elravel.rs2blitz.client508;

public class MouseState {
    public static int c;
    public static int i;
    public static int l;
    public static int o;
    public static int q;
}
