package org.elravel.rs2blitz.client508;

public class RegionData {
    // Landscape (object) files of the loaded regions, one per MapIndices.regionIds entry.
    public static byte[][] mapFiles;
}
