/*
 * Holds ten static int fields as shared, mutable client state; the class itself defines no
 * methods.
 */
package org.elravel.rs2blitz.client508;

public class DeltaState {
    public static int c;
    public static int d;
    public static int f;
    public static int g;
    public static int h;
    public static int i;
    public static int j;
    public static int k;
    public static int l;
    public static int m_2;
}
