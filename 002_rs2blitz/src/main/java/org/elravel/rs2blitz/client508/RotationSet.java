/*
 * Eight static int fields, each 0 until assigned and shared, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class RotationSet {
    public static int f;
    public static int i;
    public static int k;
    public static int l;
    public static int m_2;
    public static int o;
    public static int r;
    public static int t;
}
