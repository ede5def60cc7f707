/*
 * Moving spell effect. The constructor stores origin, timing and spell data and loads the spell's
 * animation. advance recomputes velocity toward the target from the time left, and before the
 * first step it places the projectile on its path. step integrates position, vertical motion,
 * facing angles and the animation frame. render asks getFrame for the spell model at the current
 * frame, tilted by anglePitch, and records its sprite id. The static methods set the cursor, draw
 * overlays, clear shared caches and release statics, bumping shared counters as they go.
 */
package org.elravel.rs2blitz.client508;

public class Projectile extends Renderable
{
    public static int drawCount;
    public Animation animation;
    public double velocityX;
    public double horizontalSpeed;
    public int frameIndex;
    public double posX;
    public int speed;
    public int totalTime;
    public double posY;
    public static RsString rectDebugCommand;
    public static int updateCount;
    public int originY;
    public boolean started;
    public static int tickCount;
    public int spellId;
    public int startDelay;
    public double posZ;
    public static int frameStep;
    public static LoginSession cache;
    public static int shakeTimer;
    public double accelerationZ;
    public int anglePitch;
    public double velocityZ;
    public int sprite;
    public int originX;
    public static int stepCount;
    public static int callCount;
    public static int moveCount;
    public double velocityY;
    public int frameTimer;
    public int originZ;
    public int startTime;
    public static Archive cursorFrame;
    public static int renderCount;
    public int flags;
    public static int destroyCount;
    public int angleYaw;
    public static int createCount;
    public int pitch;
    public static boolean stateFlag;
    public static RsString locationText;
    public static RsString rectText;
    public int targetZ;
    
    static {
        Projectile.frameStep = 1;
        Projectile.drawCount = 0;
        Projectile.updateCount = 0;
        Projectile.tickCount = 0;
        Projectile.stepCount = 0;
        Projectile.moveCount = 0;
        Projectile.locationText = StringFactory.create(43, "Location");
        Projectile.stateFlag = false;
        Projectile.renderCount = 0;
        Projectile.createCount = 0;
        Projectile.destroyCount = 0;
        Projectile.callCount = 0;
        Projectile.rectDebugCommand = StringFactory.create(43, "::rect_debug");
        Projectile.rectText = Projectile.locationText;
        Projectile.cache = new LoginSession(64);
        Projectile.shakeTimer = -8 + (int)(Math.random() * 17.0);
    }
    
    /**
     * Uses ~cursorId == 0 to test for -1, which means no cursor; it resets to the default only while
     * cursors are enabled.
     */
    public static void setCursor(final int check, final int cursorId) {
        if (~cursorId == 0 && !Client.cursorsDisabled) {
            Screen.resetCursor(16777215);
        }
        else if (~cursorId != 0 && (~CursorState.current != ~cursorId || !Util.isCursorApplied(20778)) && Game.cursorMode != 0 && !Client.cursorsDisabled) {
            Util.applyCursor(false, 0, 2, cursorId, Archive.cursorArchive, false, Game.cursorMode);
        }
        // Any non-positive check other than -56 recurses once with -56 and cursor -73. The outer
        // call then stores its own cursorId afterwards, so the caller's id is the one left in
        // CursorState.current.
        if (check <= 0 && check != -56) {
            setCursor(-56, -73);
        }
        CursorState.current = cursorId;
        ++Projectile.updateCount;
    }
    
    /**
     * Must run before step on each update. Until step sets started, it moves the start point speed
     * units from the origin along the straight line toward the target, and takes the starting
     * height from the targetZ field.
     */
    public void advance(final int targetX, final byte check, final int targetY, final int targetZ, final int elapsed) {
        if (!this.started) {
            final double distX = targetX + -this.originX;
            final double distY = targetY + -this.originY;
            final double fullDist = Math.sqrt(distX * distX + distY * distY);
            this.posX = this.originX + distX * this.speed / fullDist;
            this.posZ = this.targetZ;
            this.posY = this.originY + distY * this.speed / fullDist;
        }
        ++Projectile.stepCount;
        // The expression equals totalTime - elapsed + 1; for example totalTime 100 and elapsed 40
        // leave 61 ticks. The velocities below cover the remaining distance in exactly that many
        // ticks.
        final double timeLeft = this.totalTime - (-1 - -elapsed);
        this.velocityY = (targetY - this.posY) / timeLeft;
        this.velocityX = (-this.posX + targetX) / timeLeft;
        this.horizontalSpeed = Math.sqrt(this.velocityX * this.velocityX + this.velocityY * this.velocityY);
        // Vertical motion is solved only when check is below -2.
        if (check < -2) {
            if (!this.started) {
                // Pitch is scaled by 0.02454369 before tan; a pitch of 64 gives tan of about 1, so
                // the initial vertical speed equals -horizontalSpeed.
                this.velocityZ = -this.horizontalSpeed * Math.tan(0.02454369 * this.pitch);
            }
            // constant acceleration that reaches the target height when the time runs out
            this.accelerationZ = (targetZ - this.posZ - timeLeft * this.velocityZ) * 2.0 / (timeLeft * timeLeft);
        }
    }
    
    public static void drawEffect(final int modelId, final int cacheIndex, final byte check, final Actor actor, final int currentSprite) {
        // Modes below 3 draw through Context.renderer, centred on the screen and using
        // Settings.scale; higher modes use EffectRenderer at the actor's screen position. Either
        // way the overlay slot cacheIndex is marked dirty.
        if (Config.renderMode < 3) {
            Context.renderer.drawOverlay(currentSprite, modelId, actor.overlayModel, actor.overlayFrame, Context.renderer.width / 2, Context.renderer.height / 2, Settings.scale, 256, actor.screenX, actor.screenY);
        }
        else {
            EffectRenderer.drawOverlay(currentSprite, modelId, 0, actor.screenX, actor.screenY);
        }
        ++Projectile.drawCount;
        Overlay.dirty[cacheIndex] = true;
        if (check != -123) {
            Projectile.cache = null;
        }
    }
    
    /**
     * With positionOnly set, only posX moves, but started is still set, so later advance calls
     * keep the current position.
     */
    public void step(final int steps, final boolean positionOnly) {
        this.posX += steps * this.velocityX;
        this.started = true;
        if (!positionOnly) {
            this.posY += steps * this.velocityY;
            ++Projectile.moveCount;
            // This is velocityZ * t + 0.5 * accelerationZ * t squared; velocityZ is updated only
            // afterwards, so the position uses the speed from the start of the step.
            this.posZ += steps * (0.5 * this.accelerationZ * steps) + this.velocityZ * steps;
            this.velocityZ += this.accelerationZ * steps;
            // The yaw is offset by 1024, half of the 2048-step circle, and masked into 0..2047;
            // pitch uses the same scale from vertical speed against horizontal speed.
            this.angleYaw = (int)(325.949 * Math.atan2(this.velocityX, this.velocityY)) - -1024 & 0x7FF;
            this.anglePitch = (int)(Math.atan2(this.velocityZ, this.horizontalSpeed) * 325.949) & 0x7FF;
            if (this.animation != null) {
                this.frameTimer += steps;
                // Excess time carries over, so one large step can advance several frames at once.
                while (this.frameTimer > this.animation.frameDurations[this.frameIndex]) {
                    this.frameTimer -= this.animation.frameDurations[this.frameIndex];
                    ++this.frameIndex;
                    if (this.animation.frames.length <= this.frameIndex) {
                        // loop back by the animation's loop offset, or restart if that is out of range
                        this.frameIndex -= this.animation.loopOffset;
                        if (~this.frameIndex <= -1 && this.animation.frames.length > this.frameIndex) {
                            continue;
                        }
                        this.frameIndex = 0;
                    }
                }
            }
        }
    }
    
    /**
     * sprite keeps Short.MIN_VALUE until a render finds a frame model, and keeps its old value
     * whenever getFrame returns null.
     */
    @Override
    public void render(final int x, final int y, final int z, final int yaw, final int pitch, final int roll, final int scale, final int alpha, final long time) {
        ++Projectile.renderCount;
        final Effect frame = this.getFrame((byte)46);
        if (frame != null) {
            frame.render(x, y, z, yaw, pitch, roll, scale, alpha, time);
            this.sprite = frame.getSpriteId();
        }
    }
    
    public Effect getFrame(final byte guard) {
        ++Projectile.createCount;
        // Throws ArithmeticException when guard is between -97 and 25, because the divisor is then 0.
        // The only call passes 46.
        final int check = -10 % ((-36 - guard) / 62);
        // Returns null when the spell definition has no model for the current frame index.
        final Effect baseEffect = SpellDefinitions.get(this.spellId, 1).getFrameModel(this.frameIndex, -10);
        if (baseEffect == null) {
            return null;
        }
        baseEffect.rotateX(this.anglePitch);
        return baseEffect;
    }
    
    /**
     * shakeTimer is forced to -18 unless check is -96; the three caches are cleared in every case.
     */
    public static void clearAll(final byte check) {
        if (check != -96) {
            Projectile.shakeTimer = -18;
        }
        Menu.cache.clear((byte)94);
        Client.cache.clear((byte)94);
        ++Projectile.destroyCount;
        Actor.cache.clear((byte)94);
    }
    
    @Override
    public int getSpriteId() {
        ++Projectile.callCount;
        return this.sprite;
    }
    
    /**
     * With clear set, all five static references are nulled; callers must not use locationText,
     * rectText or cache afterwards.
     */
    public static void reset(final boolean clear) {
        if (clear) {
            Projectile.rectDebugCommand = null;
            Projectile.cache = null;
            Projectile.locationText = null;
            Projectile.cursorFrame = null;
            Projectile.rectText = null;
        }
    }
    
    public Projectile(final int spellId, final int originZ, final int originX, final int originY, final int targetZ, final int startDelay, final int totalTime, final int pitch, final int speed, final int startTime, final int flags) {
        this.started = false;
        this.frameIndex = 0;
        this.sprite = Short.MIN_VALUE;
        this.frameTimer = 0;
        this.spellId = spellId;
        this.started = false;
        this.originY = originY;
        this.pitch = pitch;
        this.startDelay = startDelay;
        this.flags = flags;
        this.speed = speed;
        this.totalTime = totalTime;
        this.startTime = startTime;
        this.originX = originX;
        this.targetZ = targetZ;
        this.originZ = originZ;
        final int animId = SpellDefinitions.get(this.spellId, 1).animationId;
        // An animation id of -1 means the spell has no animation, and step then skips frame
        // advancement.
        if (~animId == 0) {
            this.animation = null;
        }
        else {
            this.animation = AnimationLoader.load((byte)(-36), animId);
        }
    }
}
