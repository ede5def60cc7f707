package org.elravel.rs2blitz.client508;

public class OffsetTables {
    // Sine of 256 angle steps in 12-bit fixed point; TexturePool.refresh fills it.
    public static int[] yFactors;
}
