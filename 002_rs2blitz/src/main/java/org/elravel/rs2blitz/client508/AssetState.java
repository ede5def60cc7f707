/*
 * Six static int fields, each starting at 0; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class AssetState {
    public static int a;
    public static int b;
    public static int c;
    public static int d;
    public static int f;
    public static int h;
}
