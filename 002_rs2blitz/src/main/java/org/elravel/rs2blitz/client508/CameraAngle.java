/*
 * Holds six static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class CameraAngle {
    public static int f;
    public static int j;
    public static int p;
    public static int u;
    public static int v;
    public static int o;
}
