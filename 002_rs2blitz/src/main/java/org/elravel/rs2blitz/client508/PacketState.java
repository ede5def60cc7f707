/*
 * Five static int fields, each 0 until assigned. The class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class PacketState {
    public static int b;
    public static int e;
    public static int i;
    public static int n;
    public static int p;
}
