/*
 * A single static int field, b, and no methods.
 */
package org.elravel.rs2blitz.client508;

public class AreaState {
    public static int b;
}
