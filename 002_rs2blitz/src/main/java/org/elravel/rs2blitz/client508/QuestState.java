/*
 * Eleven static int fields, each 0 until assigned. They are shared state with no methods, reached
 * without any instance.
 */
package org.elravel.rs2blitz.client508;

public class QuestState {
    public static int A;
    public static int B;
    public static int b;
    public static int c;
    public static int d;
    public static int e;
    public static int g;
    public static int h;
    public static int n;
    public static int u;
    public static int y;
}
