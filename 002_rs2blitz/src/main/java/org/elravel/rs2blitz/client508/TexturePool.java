package org.elravel.rs2blitz.client508;

public class TexturePool {
    // Fills the cosine and sine tables of 256 angle steps, 4096 standing for 1.
    public static void refresh(byte check) {
        RenderState.xFactors = new int[256];
        OffsetTables.yFactors = new int[256];
        for (int angle = 0; angle < 256; angle++) {
            double radians = angle * Math.PI / 128;
            RenderState.xFactors[angle] = (int) (Math.cos(radians) * 4096);
            OffsetTables.yFactors[angle] = (int) (Math.sin(radians) * 4096);
        }
    }
}
