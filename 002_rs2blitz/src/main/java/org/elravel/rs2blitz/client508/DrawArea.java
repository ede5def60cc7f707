/*
 * One static int, clipLeft, shared as drawing state, starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class DrawArea {
    public static int clipLeft;
}
