/*
 * Eight static int fields with no methods, each 0 until some code sets it.
 */
package org.elravel.rs2blitz.client508;

public class ActorState {
    public static int a;
    public static int c;
    public static int d;
    public static int f_2;
    public static int h;
    public static int i;
    public static int k_2;
    public static int n;
}
