/*
 * Eight static int fields, each 0 until assigned and shared, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class QuickChat {
    public static int a;
    public static int c;
    public static int d;
    public static int f;
    public static int h_2;
    public static int j;
    public static int k;
    public static int l;
}
