package org.elravel.rs2blitz.client508;

public class RenderMode {
    // In high detail, or while RenderFlags.forced is set, every object is placed.
    public static boolean isForced(int check) {
        // forced is tested first, so the detail check is skipped while it is set.
        return RenderFlags.forced || DetailSettings.isHighDetail(check);
    }
}
