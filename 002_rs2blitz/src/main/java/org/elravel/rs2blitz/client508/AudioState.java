/*
 * Three static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class AudioState {
    public static int d;
    public static int f;
    public static int l;
}
