/*
 * Holds one static int, secondValue, shared across the client as state.
 */
package org.elravel.rs2blitz.client508;

public class DebugCounters {
    public static int secondValue;
}
