/*
 * Two static int fields, each 0 until assigned. The class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class RequestQueue {
    public static int f;
    public static int n;
}
