/*
 * Five static int fields, each 0 until assigned. The class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class ProjectileState {
    public static int a;
    public static int c;
    public static int f;
    public static int g;
    public static int k;
}
