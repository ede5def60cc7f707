/*
 * Static state: five int fields, one boolean and a 32768-slot Node array.
 */
package org.elravel.rs2blitz.client508;

public class NpcRegistry {
    public static int b;
    public static boolean c;
    public static int e;
    public static int g;
    public static int j;
    public static int m;
    public static Node[] a = new Node[32768];
}
