/*
 * Five static int fields with one-letter names and no code.
 */
package org.elravel.rs2blitz.client508;

public class StreamState {
    public static int c;
    public static int d;
    public static int h;
    public static int m;
    public static int o;
}
