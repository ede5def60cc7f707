package org.elravel.rs2blitz.client508;

public class Renderer {
    public int width;
    public int height;

    // Draws at the screen point moved about the centre by scale / unit (equal values give 1:1).
    public void drawOverlay(int sprite, int modelId, int model, int frame, int centerX, int centerY, int scale, int unit, int x, int y) {
        // Example: centre 256, x 300, scale 3, unit 2 gives 256 + 44 * 3 / 2 = 322. The product is
        // taken before dividing, so it is truncated only once.
        EffectRenderer.drawOverlay(sprite, modelId, frame, centerX + (x - centerX) * scale / unit, centerY + (y - centerY) * scale / unit);
    }

    // Draws the actor's overlay of the given type at its screen point.
    public static void draw(Actor actor, int size, int type) {
        EffectRenderer.drawOverlay(type, actor.overlayModel, actor.overlayFrame, actor.screenX, actor.screenY);
    }
}
