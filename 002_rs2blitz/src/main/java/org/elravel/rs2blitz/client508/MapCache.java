/*
 * Shared static state: three int fields and one boolean, defaulting to zero and false.
 */
package org.elravel.rs2blitz.client508;

public class MapCache {
    public static int c_2;
    public static int d;
    public static boolean f;
    public static int g;
}
