/*
 * Shared static state of seven int fields, each zero until assigned.
 */
package org.elravel.rs2blitz.client508;

public class ModelState {
    public static int a_3;
    public static int b;
    public static int c;
    public static int d;
    public static int g;
    public static int i;
    public static int j;
}
