/*
 * Three static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class IdleState {
    public static int l;
    public static int p;
    public static int r;
}
