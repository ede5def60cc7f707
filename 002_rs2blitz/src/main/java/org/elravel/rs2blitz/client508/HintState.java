/*
 * Four static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class HintState {
    public static int a;
    public static int e;
    public static int i;
    public static int n;
}
