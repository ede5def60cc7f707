/*
 * Holds a counter, a camera step, a click x and a current value as shared state.
 */
package org.elravel.rs2blitz.client508;

public class CursorState {
    public static int action1002Count;
    public static int cameraStep;
    public static int clickX;
    public static int current;
}
