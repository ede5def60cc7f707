/*
 * Seven static int fields, each 0 until assigned, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class QueueState {
    public static int f;
    public static int h;
    public static int j;
    public static int k;
    public static int l;
    public static int m_2;
    public static int o;
}
