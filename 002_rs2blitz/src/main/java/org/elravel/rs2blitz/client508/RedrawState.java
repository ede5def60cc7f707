/*
 * Two static ints and a static boolean, 0 and false until assigned.
 */
package org.elravel.rs2blitz.client508;

public class RedrawState {
    public static int c;
    public static int d;
    public static boolean h;
}
