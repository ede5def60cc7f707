/*
 * Shared static state of seven int fields, zero until assigned.
 */
package org.elravel.rs2blitz.client508;

public class NpcState {
    public static int d;
    public static int e;
    public static int h;
    public static int i;
    public static int n;
    public static int o;
    public static int r;
}
