/*
 * Five static int fields, each 0 until assigned. The class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class ScanState {
    public static int a;
    public static int d;
    public static int h_2;
    public static int j;
    public static int k;
}
