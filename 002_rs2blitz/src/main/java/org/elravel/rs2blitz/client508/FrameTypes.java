/*
 * One static counter, action34Count, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class FrameTypes {
    public static int action34Count;
}
