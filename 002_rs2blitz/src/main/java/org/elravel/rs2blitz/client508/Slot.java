/*
 * Six static int fields with one-letter names and no code.
 */
package org.elravel.rs2blitz.client508;

public class Slot {
    public static int a;
    public static int d;
    public static int j;
    public static int l;
    public static int m;
    public static int o;
}
