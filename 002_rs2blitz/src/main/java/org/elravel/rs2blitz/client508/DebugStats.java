/*
 * Holds one static int, firstValue, shared across the client as state.
 */
package org.elravel.rs2blitz.client508;

public class DebugStats {
    public static int firstValue;
}
