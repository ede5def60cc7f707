/*
 * Five static int fields with no code, each zero at start.
 */
package org.elravel.rs2blitz.client508;

public class ShapeData {
    public static int a;
    public static int f;
    public static int g;
    public static int j;
    public static int o;
}
