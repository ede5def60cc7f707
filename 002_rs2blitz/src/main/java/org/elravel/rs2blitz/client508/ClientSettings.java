/*
 * Holds one static int labelMode, shared across the client as global state.
 */
package org.elravel.rs2blitz.client508;

public class ClientSettings {
    public static int labelMode;
}
