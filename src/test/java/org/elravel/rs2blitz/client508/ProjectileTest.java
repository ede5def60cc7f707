/*
 * Tests drive Projectile through the static state it reads: loader archives, the bound pixel
 * buffer, overlay sprites, renderer size and cursor flags. Each test sets these globals before
 * calling in. renderMode and cursorsDisabled are put back afterwards because later tests share
 * them.
 */
package org.elravel.rs2blitz.client508;

import static org.elravel.rs2blitz.client508.FramesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ProjectileTest {
    @Test
    void projectileFliesToItsTargetAndAnimates() {
        // Spell 0: model 0 and animation 0, whose frames 0 and 1 of group 0 last 2 and 3 ticks.
        Lights.archive = fill(new ResourceLoader(false, true), bytes(1, 0, 0, 2, 0, 0, 0));
        AnimationLoader.archive = fill(new ResourceLoader(false, true), bytes(2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 1, 0, 3, 0));
        AnimationLoader.frames = frames();
        AnimationLoader.bases = fill(new Archive(false, true) {}, BASE);
        // Two vertices at x 0 and 100, vertex group 1 holding the second.
        Notifier.archive = fill(new ResourceLoader(false, true), bytes(0, 2, 0, 0, 0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 100, 0, 0, 0, 0,
                2, 0, 1, 0, 0, 0, 1, 0, 1, 0));
        Projectile p = new Projectile(0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0);
        p.advance(300, (byte) -3, 400, -100, 0);
        // Steps of 4 and 6 ticks add up to the 10 that land it exactly on the target given to
        // advance.
        p.step(4, false);
        p.step(6, false);
        assertEquals(300, p.posX, 1e-9);
        assertEquals(400, p.posY, 1e-9);
        assertEquals(-100, p.posZ, 1e-9);
        // 10 ticks: frame 0 (2), frame 1 (3), loop to 0 (2), and 3 ticks into frame 1.
        assertEquals(1, p.frameIndex);
        // One tick past the target, posX goes on by 30, which is 300 over 10 ticks.
        p.step(1, true);
        assertEquals(330, p.posX, 1e-9);
        assertEquals(400, p.posY, 1e-9);
        PolygonModel model = (PolygonModel) p.getFrame((byte) 46);
        assertArrayEquals(new int[] {0, 100}, model.vertexX);
        // Frame 0 puts group 1's vertex at 110, not 100, so getFrame poses the model from the
        // current frameIndex.
        p.frameIndex = 0;
        model = (PolygonModel) p.getFrame((byte) 46);
        assertArrayEquals(new int[] {0, 110}, model.vertexX);
    }

    @Test
    void effectSpriteIsDrawnCentredAndClipped() {
        int[] pixels = new int[16];
        EffectRenderer.bind(pixels, 4, 4);
        OverlaySprites.sprites[5] = new EntityImpl(2, 2, 0, 0, 2, 2, bytes(1, 0, 0, 1), new int[] {0, 0xff00ff});
        Actor actor = new Actor();
        actor.screenX = 2;
        actor.screenY = 2;
        Context.renderer = new Renderer();
        Context.renderer.width = 4;
        Context.renderer.height = 4;
        Settings.scale = 256;
        Projectile.drawEffect(0, 3, (byte) -123, actor, 5);
        // A 2x2 sprite centred on (2,2) starts at (1,1), so its opaque diagonal lands on indices 5
        // and 10 of the 4-wide buffer.
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0xff00ff, 0, 0, 0, 0, 0xff00ff, 0, 0, 0, 0, 0}, pixels);
        assertTrue(Overlay.dirty[3]);
        actor.screenX = 0;
        actor.screenY = 3;
        Config.renderMode = 3;
        // Centred on (0,3), it starts at (-1,2): the top-left pixel is clipped and only (0,3),
        // index 12, is drawn.
        Projectile.drawEffect(0, 3, (byte) -123, actor, 5);
        assertEquals(0xff00ff, pixels[12]);
        Config.renderMode = 0;
    }

    @Test
    void cursorWithANonPositiveFirstArgumentIsSetOnce() {
        Client.cursorsDisabled = true;
        int updates = Projectile.updateCount;
        Projectile.setCursor(0, 5);
        assertEquals(5, CursorState.current);
        assertEquals(updates + 2, Projectile.updateCount);
        Client.cursorsDisabled = false;
    }
}
