/*
 * Three static int fields, each 0 until assigned. The class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class OffsetState {
    public static int e;
    public static int f;
    public static int g;
}
