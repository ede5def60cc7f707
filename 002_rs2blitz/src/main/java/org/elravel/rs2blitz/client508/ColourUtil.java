package org.elravel.rs2blitz.client508;

public class ColourUtil {
    // Scales the lightness (low 7 bits) of an HSL colour by light / 128.
    public static int shade(byte check, int hsl, int light) {
        // By precedence this reads (hsl & 0xff80) | (((hsl & 127) * light) >> 7). Light 128 keeps
        // the colour, and lightness 100 with light 64 gives 50. Bits above 15 are dropped.
        return hsl & 0xff80 | (hsl & 127) * light >> 7;
    }
}
