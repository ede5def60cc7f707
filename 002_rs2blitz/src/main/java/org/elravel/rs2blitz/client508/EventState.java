/*
 * Three static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class EventState {
    public static int a;
    public static int b;
    public static int c;
}
