/*
 * Holds twelve static int fields as shared, mutable client state; the class itself defines no
 * methods.
 */
package org.elravel.rs2blitz.client508;

public class ChatState {
    public static int G_2;
    public static int b_2;
    public static int c;
    public static int e;
    public static int h;
    public static int i;
    public static int l;
    public static int p;
    public static int r_2;
    public static int s;
    public static int t;
    public static int w_2;
}
