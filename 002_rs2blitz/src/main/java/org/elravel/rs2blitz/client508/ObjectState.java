/*
 * Seven static int fields, each 0 until assigned. The class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class ObjectState {
    public static int a;
    public static int c;
    public static int g;
    public static int h;
    public static int i;
    public static int l;
    public static int o;
}
