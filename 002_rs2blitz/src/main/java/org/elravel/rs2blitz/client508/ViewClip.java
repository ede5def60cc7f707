/*
 * Holds a single static int, clipBottom, which starts at zero.
 */
package org.elravel.rs2blitz.client508;

public class ViewClip {
    public static int clipBottom;
}
