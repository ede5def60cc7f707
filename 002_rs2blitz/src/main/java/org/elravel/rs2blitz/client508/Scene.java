/*
 * Sixteen static ints, a shared LinkedList created at class load, and the shared Pending socket
 * request. All of it is static, so every part of the client sees one copy.
 */
package org.elravel.rs2blitz.client508;

public class Scene {
    public static int S;
    public static int W;
    public static int X;
    public static int aA;
    public static int aY;
    public static int ab;
    public static int aq;
    public static int av;
    public static int b;
    public static int bJ;
    public static int bw;
    public static int c;
    public static int ca_2;
    public static int cf;
    public static int e;
    public static int count;
    public static LinkedList bA = new LinkedList();
    /**
     * This is null until assigned, so each read needs a null check before its status is polled.
     */
    public static Pending socketRequest;
}
