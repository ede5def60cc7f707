package org.elravel.rs2blitz.client508;

public class Colors {
    // Gradient stops of the 256-colour palette: black, red, yellow, white.
    public static int[] gradient = {0x000000, 0xff0000, 0xffff00, 0xffffff};
}
