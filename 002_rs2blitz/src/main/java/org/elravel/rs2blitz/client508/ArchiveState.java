/*
 * Ten static int fields with no methods; Java sets each to 0 until other code writes it.
 */
package org.elravel.rs2blitz.client508;

public class ArchiveState {
    public static int a;
    public static int b;
    public static int d;
    public static int e;
    public static int f_2;
    public static int g;
    public static int h;
    public static int k_2;
    public static int l;
    public static int o;
}
