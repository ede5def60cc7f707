/*
 * Four static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class JobState {
    public static int B;
    public static int D;
    public static int m;
    public static int z;
}
