/*
 * A floor's texture and colours: texture and fallbackHsl start at -1, and hsl at 0.
 */
package org.elravel.rs2blitz.client508;

public class FloorDef {
    public int texture = -1;
    public int hsl;
    public int fallbackHsl = -1;
}
