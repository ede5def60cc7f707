/*
 * Holds seven static ints and one static boolean as shared client state.
 */
package org.elravel.rs2blitz.client508;

public class DebugFlags {
    public static int d;
    public static int e;
    public static int h;
    public static int k;
    public static int l;
    public static int n;
    public static int o;
    public static boolean a;
}
