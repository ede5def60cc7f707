/*
 * Nine static int fields held as shared global state, each starting at 0, with no logic here.
 */
package org.elravel.rs2blitz.client508;

public class EntityState {
    public static int a;
    public static int c;
    public static int d;
    public static int i;
    public static int n;
    public static int q;
    public static int r;
    public static int w;
    public static int x;
}
