/*
 * A single static int field, e, and no methods.
 */
package org.elravel.rs2blitz.client508;

public class BeamState {
    public static int e;
}
