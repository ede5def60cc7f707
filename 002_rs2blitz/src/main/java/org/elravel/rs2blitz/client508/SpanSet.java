/*
 * Four static int fields with one-letter names and no code.
 */
package org.elravel.rs2blitz.client508;

public class SpanSet {
    public static int a;
    public static int b;
    public static int c;
    public static int h;
}
