package org.elravel.rs2blitz.client508;

public class RenderHelper {
    // The frame the actor shows now.
    public static int resolveFrame(Actor actor, boolean flag) {
        return actor.overlayFrame;
    }
}
