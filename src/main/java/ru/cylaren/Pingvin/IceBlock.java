/*
 * An ice platform that the player lands on, driven by bits in flags. Bit 1 makes it move: update
 * pushes the body with forces along the line from its start point to a target point and turns it
 * near each end. With bit 1 clear, update follows a timed vertical dip around baseY. canInteract
 * acts when the player is within 0.56 block widths of the centre: it stops the movement and,
 * unless PenguinController.state is 0, either bounces the player with sound, camera shake and
 * achievement counts or, for bit 2 blocks, plays the break sound. update also draws the ice, depth
 * and landing-flash sprites.
 */
package ru.cylaren.Pingvin;

import android.graphics.Color;
import android.util.FloatMath;

import com.solsavex.penguinjump.paid.R;

import ru.cylaren.GameEngine.AtlasLoader;
import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.GameObject;
import ru.cylaren.GameEngine.SoundSample;

public class IceBlock extends TimedFrameAnimation {
    /**
     * Registered landing-animation time, used as the animation duration of every block.
     */
    private static CVar iceTimeVar =
            CVar.register("Ice_time", 0.45f, "ice land time");
    GameObject ballRef;
    float baseY;
    SoundSample breakSound;
    LevelManager levelRef;
    float lastX;
    float lastY;
    SoundSample jumpSound1;
    SoundSample jumpSound2;

    int flags = 0;
    boolean firstTouch = true;

    final float startX;
    final float startY;

    final float targetX;
    final float targetY;

    float sentinelDistance = 1.0E9f;
    float timer = 0.0f;
    float flashTimer = 0.0f;
    /**
     * Scratch array that getVelo fills with the x and y velocity; it is reused each frame rather
     * than allocated.
     */
    private float[] velocityBuffer = new float[2];
    /**
     * x of the last ice particle emitted while moving; the next one is emitted after more than 3
     * units of travel.
     */
    float lastSoundX = 0.0f;

    IceBlock(LevelManager levelManager, GameObject gameObject, int flags, int dx, int dy) {
        // Bit 2 in flags selects the broken-ice frames instead of the plain ones.
        super(levelManager, gameObject, ((flags & 2) != 0 ? levelManager.getBrokenIceTrack() : levelManager.getIceTrack()), iceTimeVar.value, 1);

        this.levelRef = levelManager;
        this.flags = flags;
        // Starts as collision type 2; the bit 4 path in canInteract later switches it to type 0
        // and layer 0x1000.
        levelRef.engine.physicsWorld.physics.setCollisionType(gameObject.body.bodyId, 2);
        ballRef = gameObject;
        // Bit 1 decides whether the block starts out moving; setEnabled also sets matching physics
        // limits.
        setEnabled((flags & 1) != 0);
        baseY = gameObject.body.y;
        breakSound = levelRef.engine.sound.loadSound(R.raw.ice_break);
        jumpSound1 = levelRef.engine.sound.loadSound(R.raw.ice_jump_1);
        jumpSound2 = levelRef.engine.sound.loadSound(R.raw.ice_jump_2);

        startX = ballRef.body.x;
        startY = ballRef.body.y;

        // dx and dy are map-cell offsets. When both are zero the block moves 3 cells horizontally:
        // right if it starts left of 12 cells, otherwise left. For example, with mapScale 10 and
        // startX 50, sx becomes 3 and targetX is 80.
        int sx = dx;
        int sy = dy;

        if (startX < 12.0f * LevelManager.mapScale.value && sx == 0 && sy == 0) {
            sx = 3;
        } else if (sx == 0 && sy == 0) {
            sx = -3;
        }

        targetX = startX + sx * LevelManager.mapScale.value;
        targetY = startY + sy * LevelManager.mapScale.value;

        // Bit 4 blocks get a blue tint and image 9 and return early, so the bit 8 red tint never
        // applies to them.
        if ((flags & 4) != 0) {
            gameObject.body.color = Color.argb(0xf5, 0xc8, 0xc8, 0xff);
            gameObject.body.imageIndex = 9;
            return;
        }
        if ((flags & 8) != 0) {
            gameObject.body.color = Color.argb(0xf5, 0xff, 0xc8, 0xc8);
        }
    }

    public final void setEnabled(boolean enable) {
        if (!enable) {
            // Masking with -2 clears only bit 1, which turns off the movement branch in update.
            flags &= -2;
            levelRef.engine.physicsWorld.physics.setLimits(ballRef.body.bodyId, 0.0f, 0.0f);
            return;
        }
        flags |= 1;
        levelRef.engine.physicsWorld.physics.setLimits(ballRef.body.bodyId, 10000.0f, 0.0f);
    }

    @Override
    public final void endStep(GameObject obj) {
        // Clears velocity and force on the block's body, so none of what update set carries over.
        levelRef.engine.physicsWorld.physics.setVelo(obj.body.bodyId, 0.0f, 0.0f);
        levelRef.engine.physicsWorld.physics.setForce(obj.body.bodyId, 0.0f, 0.0f);
    }

    @Override
    final boolean canInteract(GameObject obj) {
        // Stores the touch point, where update draws the snow-dust flash.
        lastX = obj.body.x;
        lastY = obj.body.y;
        float dx = obj.body.x - ballRef.body.x;
        float dy = obj.body.y - ballRef.body.y;
        boolean playJump;
        // A hit needs the player within 0.56 of the block width from its centre; a width of 40
        // gives a radius of 22.4.
        if (FloatMath.sqrt(dx * dx + dy * dy) < ballRef.body.width * 0.56f) {
            // Starts the landing flash that update fades out as this timer counts down to zero.
            flashTimer = PenguinController.jumpPeriod / 1.7f;
            PenguinController ctrl = obj.getComponent(PenguinController.class);
            // Counter 3 counts touches on a block that was still moving.
            if ((flags & 1) != 0) {
                levelRef.achievements.incrementCount(3);
            }
            setEnabled(false);
            if (((flags & 4) == 0) || ((flags & 2) == 0)) {
                reset();
            }
            // With state 0 the block is still stopped, but nothing bounces and false is returned.
            if (PenguinController.state == 0) {
                playJump = false;
            } else if ((flags & 2) == 0) {
                // Pitch and volume each fall in [0.7, 1.1). A block's first bounce plays
                // jumpSound2 and later bounces play jumpSound1.
                levelRef.engine.sound.pitch = 0.7f + levelRef.engine.random.nextFloat() * 0.4f;
                levelRef.engine.sound.volume = 0.7f + levelRef.engine.random.nextFloat() * 0.4f;
                levelRef.engine.sound.play(firstTouch ? jumpSound2 : jumpSound1);
                firstTouch = false;
                // A bit 4 block becomes broken on its first bounce. It switches to the broken
                // frames from frame 1, collision type 0 and layer 0x1000, and because bit 2 is now
                // set, its next qualifying touch takes the break branch.
                if ((flags & 4) != 0) {
                    flags |= 2;
                    frames = levelRef.getBrokenIceTrack();
                    startFrame = 1;
                    frameCount = frames.frameIndices.length;
                    AtlasLoader.assignAnimation(ballRef.body, frames);
                    levelRef.engine.physicsWorld.physics.setCollisionType(ballRef.body.bodyId, 0);
                    levelRef.engine.physicsWorld.physics.setCollisionLayer(ballRef.body.bodyId, 0x1000);
                    levelRef.achievements.incrementCount(37);
                }
                // Shake is the player's speed times cameraShake times startGravity, plus 0.2. For
                // example, speed 5, cameraShake 0.1 and gravity 2 give 1.2.
                float impact = FloatMath.sqrt((ctrl.velocity[0] * ctrl.velocity[0]) + (ctrl.velocity[1] * ctrl.velocity[1]));
                levelRef.engine.physicsWorld.view.startShake(PenguinController.cameraShake.value * impact * levelRef.startGravity + 0.2f);
                ctrl.jump(scale);
                levelRef.achievements.incrementCount(0);
                levelRef.achievements.appendChar('i');
                if ((flags & 8) != 0) {
                    levelRef.achievements.incrementCount(39);
                }
                playJump = true;
            } else {
                // Breaking appends 'r' for blocks that started with bit 4 and 'c' for the others.
                if ((flags & 4) != 0) {
                    levelRef.achievements.appendChar('r');
                } else {
                    levelRef.achievements.appendChar('c');
                }
                levelRef.engine.sound.play(breakSound);
                // Counter 24 is raised only if the level overlay has active flashes at the moment
                // of breaking.
                if (levelRef.activity.levelOverlay.hasActiveFlashes()) {
                    levelRef.achievements.incrementCount(24);
                }
                playJump = false;
            }
        } else {
            playJump = false;
        }
        return playJump;
    }

    @Override
    public final void update(float dt, GameObject obj) {
        super.update(dt, obj);

        // Bit 8 blocks shrink by 0.15% per frame until the width reaches 10, keeping width and
        // height equal and the physics size at half of each.
        if ((flags & 8) != 0 && ballRef.body.width > 10.0f) {
            float newSize = ballRef.body.width * 0.9985f;
            ballRef.body.width = newSize;
            ballRef.body.height = newSize;
            levelRef.engine.physicsWorld.physics.setSize(ballRef.body.bodyId, newSize / 2.0f, newSize / 2.0f);
        }

        if ((flags & 1) != 0) {
            // Drive the block back and forth between its start and target points
            float moveX = targetX - startX;
            float moveY = targetY - startY;
            float moveLen = FloatMath.sqrt((moveX * moveX) + (moveY * moveY));
            float currentX = obj.body.x;
            float currentY = obj.body.y;
            levelRef.engine.physicsWorld.physics.getVelo(obj.body.bodyId, velocityBuffer);
            // speed and progress are the velocity and the offset projected onto the
            // start-to-target line; progress runs from 0 at the start to moveLen at the target.
            float speed = ((moveX * velocityBuffer[0]) + (moveY * velocityBuffer[1])) / moveLen;
            float relX = currentX - startX;
            float relY = currentY - startY;
            float progress = ((moveX * relX) + (moveY * relY)) / moveLen;

            boolean movingTowardEnd;
            // Within 1 unit of either end the direction is forced toward the other end; in between
            // it follows the sign of speed.
            if (progress > moveLen - 1.0f) {
                movingTowardEnd = false;
            } else if (progress < 1.0f) {
                movingTowardEnd = true;
            } else {
                movingTowardEnd = speed > 0.0f;
            }

            float accel;
            if (movingTowardEnd) {
                // Within 10 units of the target, the force is scaled from -speed²/(2·remaining),
                // the deceleration that stops exactly at the target; farther out it drives the
                // speed toward 20. For example, speed 20 with 5 units left gives -40, then times
                // 1e6.
                if (progress > moveLen - 10.0f) {
                    float brake = (-speed) * speed / (2.0f * (moveLen - progress));
                    accel = 1000000.0f * brake;
                } else {
                    accel = 1.0E7f * (20.0f - speed);
                }
            } else if (progress < 10.0f) {
                // This mirrors the target case for the start, where the remaining distance is
                // progress. The stopping term comes out positive and slows a negative speed, and
                // farther out the force drives the speed toward -20.
                float brake = (-speed) * speed / (2.0f * (-progress));
                accel = 1000000.0f * brake;
            } else {
                accel = -1.0E7f * (20.0f + speed);
            }

            // perp is the offset's cross product with the line, times -1e5, which gives a force
            // pulling the block back onto the line. forceX and forceY combine accel along the line
            // with perp across it.
            float perp = ((relX * moveY) - (relY * moveX)) * -100000.0f;
            float forceX = ((moveX * accel) + (moveY * perp)) / moveLen;
            float forceY = ((accel * moveY) - (perp * moveX)) / moveLen;
            levelRef.engine.physicsWorld.physics.setForce(obj.body.bodyId, forceX, forceY);
            // baseY follows the moving body, so the sprites and any later dip after the block
            // stops start from its current height.
            baseY = obj.body.y;

            if (Math.abs(obj.body.x - lastSoundX) > 3.0f) {
                lastSoundX = obj.body.x;
                levelRef.engine.physicsWorld.setPendingDelay(0.5f);
                levelRef.engine.physicsWorld.emitParticle(levelRef.sfxIce, obj.body.x, baseY - (obj.body.height * 0.02f),
                        obj.body.angle, obj.body.width, obj.body.height * 1.1f, 5);
            }
        } else {
            // The target height is baseY + jumpAccel·(t − t²), which is zero offset at t 0 and 1
            // and jumpAccel/4 at t 0.5. The y velocity is set to close the gap to that target
            // within this frame. For example, startJump 2 gives jumpAccel -20 and an offset of -5
            // at the midpoint.
            float t = elapsed / duration;
            float jumpAccel = -10.0f * levelRef.startJump;
            levelRef.engine.physicsWorld.physics.getVelo(obj.body.bodyId, velocityBuffer);
            float newVel = (t * (-2.0f * jumpAccel * t) * 0.5f) + (jumpAccel * t) + baseY - obj.body.y;
            float newVelY = newVel / dt;
            levelRef.engine.physicsWorld.physics.setVelo(ballRef.body.bodyId, velocityBuffer[0], newVelY);
        }

        obj.body.angle = 0.0f;
        int tint = -1;
        float scaleX = obj.body.width * 1.1f;
        float scaleY = obj.body.width * 1.1f;
        int tintAlpha = 0;

        if (flashTimer > 0.0f) {
            // flashTimer starts at jumpPeriod / 1.7, so ratio falls from 1 to 0. Over that time
            // the sprite grows from 0.9 to 1.7 times the width, and its tint fades from opaque
            // white. Without a flash the sprite is 1.1 widths with tint -1.
            float ratio = flashTimer / PenguinController.jumpPeriod * 1.7f;
            scaleX = ((1.0f - ratio) * 1.7f + 0.9f * ratio) * obj.body.width;
            scaleY = scaleX;
            flashTimer -= dt;
            tintAlpha = (int)(ratio * 255.0f);
            tint = Color.argb(tintAlpha, tintAlpha, tintAlpha, tintAlpha);
        }

        levelRef.engine.physicsWorld.addSprite(levelRef.sfxIce, 0, obj.body.x,
                baseY - (obj.body.height * 0.02f), obj.body.angle, scaleX, scaleY, 7, tint);
        levelRef.engine.physicsWorld.addSprite(levelRef.getIceDepthTrack(), 0, obj.body.x,
                baseY - (obj.body.height * 0.35f), obj.body.angle, obj.body.width * 0.9f,
                obj.body.height * 0.75f, 5, Color.argb(255, 255, 255, 255));

        if (flashTimer > 0.0f) {
            // The dust is brighter than the flash: alpha times 14/5, capped at 255. For example,
            // alpha 50 gives 140 and alpha 100 gives 255 (280 capped).
            int grey = Math.min(255, tintAlpha * 14 / 5);
            int shadowTint = Color.argb(tintAlpha, grey, grey, grey);
            // The dust scale ranges from 1.00 to 1.16 depending on the touch coordinates, so
            // landing points differ in size.
            float dustScale = 1.0f + Math.abs(((int)(lastX + lastY)) % 5) * 0.04f;
            levelRef.engine.physicsWorld.setPendingAngle(dustScale);
            levelRef.engine.physicsWorld.addSprite(levelRef.snowdust, 2, lastX, lastY,
                    obj.body.angle, dustScale * scaleX, dustScale * scaleY, 13, shadowTint);
        }
    }
}
