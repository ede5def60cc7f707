/*
 * Six static int fields, each 0 until assigned. The class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class RegionState {
    public static int b;
    public static int d;
    public static int e;
    public static int g;
    public static int i;
    public static int j;
}
