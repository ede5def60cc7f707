/*
 * Four static int fields, each 0 until assigned. The class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class RouteState {
    public static int b;
    public static int c;
    public static int d;
    public static int g;
}
