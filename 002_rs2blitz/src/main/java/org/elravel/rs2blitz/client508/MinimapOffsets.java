/*
 * Shared static state of seven int fields, each zero until assigned.
 */
package org.elravel.rs2blitz.client508;

public class MinimapOffsets {
    public static int b;
    public static int f;
    public static int g;
    public static int h;
    public static int i;
    public static int k;
    public static int a;
}
