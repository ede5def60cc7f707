/*
 * Four static int fields, each 0 until assigned. The class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class QuotaState {
    public static int a;
    public static int b_2;
    public static int f;
    public static int g;
}
