/*
 * Three static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class EntryState {
    public static int c;
    public static int d;
    public static int e;
}
