/*
 * Holds four static int fields shared across the client, each zero at start.
 */
package org.elravel.rs2blitz.client508;

public class TransformState {
    public static int F;
    public static int G;
    public static int O;
    public static int p;
}
