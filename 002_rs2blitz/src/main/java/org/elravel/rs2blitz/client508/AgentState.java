/*
 * Four static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class AgentState {
    public static int a;
    public static int f;
    public static int h;
    public static int l;
}
