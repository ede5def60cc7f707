/*
 * A static AWT Canvas reference, null until something assigns it.
 */
package org.elravel.rs2blitz.client508;

import java.awt.Canvas;

public class Sizes {
    public static Canvas canvas;
}
