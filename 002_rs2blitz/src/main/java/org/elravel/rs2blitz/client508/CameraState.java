/*
 * Holds two static int fields as shared client state, with no methods.
 */
package org.elravel.rs2blitz.client508;

public class CameraState {
    public static int a;
    public static int e;
}
