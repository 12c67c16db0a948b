/*
 * Moves a 3D camera toward a followed body each frame, with follow rates read from registered
 * settings, and adds a short decaying shake. recalcSize derives the view width and height from
 * baseWidth and aspect, and dragLimit from the width; camZ is held dragLimit in front of the
 * target's depth. setTargetPos overrides the followed x and depth for a single update.
 */
package ru.cylaren.GameEngine;

import android.util.FloatMath;

public final class Camera {

    //camera
    public static CVar followSpeedX = CVar.register("CamFollow_x", 2, "follow speed x");
    private static CVar followSpeedY = CVar.register("CamFollow_y", 6, "follow speed y");
    private static CVar followSpeedZ = CVar.register("CamFollow_z", 3, "follow speed z");
    public float viewWidth;
    public float viewHeight;
    public float dragLimit;
    float targetX;
    float targetY;

    public float baseWidth = 70;
    public float marginScale = 5.0f;
    public float aspect = 1.0f;

    private BodyInstance target = null;
    /**
     * Set by setTargetPos and cleared after one update that has a target.
     */
    boolean hasTarget = false;
    public float camX;
    public float camY;
    public float camZ;
    private float shakeAmp = 0.0f;
    private float shakeTime = 0.0f;
    final float focalDistance;

    Camera() {
        focalDistance = 50;
        // With baseWidth 70 and aspect 1, the view is 70 by 70 and dragLimit is 5 * 70 / 2 = 175.
        recalcSize();
        camX = viewWidth / 2;
        camY = viewHeight / 2;
        camZ = -dragLimit;
    }

    final void setAspect(float _wid, float _hei) {
        // Height over width, so a 1280 by 720 surface gives 0.5625 and a view height of 39.375.
        aspect = _hei / _wid;
        recalcSize();
    }

    private void recalcSize() {
        viewWidth = baseWidth;
        viewHeight = baseWidth * aspect;
        dragLimit = marginScale * viewWidth / 2;
    }

    public final void setTarget(BodyInstance body) {
        target = body;
    }

    public final void setTargetPos(float x, float y) {
        targetX = x;
        targetY = y;
        hasTarget = true;
    }

    final public void startShake(float scale) {
        // Resets the shake clock so the shake in update runs for another 0.1 seconds.
        shakeAmp = 50 * scale;
        shakeTime = 0;
    }

    final public void update(float dt) {
        recalcSize();
        final float cutoffTime = 0.1f;
        if (shakeTime < cutoffTime) {
            // Each axis oscillates at 50 radians per second with its own phase, scaled down as
            // shakeTime grows and applied as a rate times dt.
            float dx = shakeAmp * FloatMath.cos(shakeTime * 50) / (shakeTime + 1.5f);
            float dy = shakeAmp * FloatMath.cos(shakeTime * 50 + 0.3f) / (shakeTime + 1.5f);
            float dz = shakeAmp * FloatMath.cos(shakeTime * 50 - 1.7f) / (shakeTime + 1.5f);
            camX += dx * dt;
            camY += dy * dt;
            camZ += dz * dt;
            shakeTime += dt;
        }

        if (target != null) {
            // targetX replaces the body's x and targetY replaces its depth; y always comes from
            // the body.
            final float x = hasTarget ? targetX : target.x;
            final float y = target.y;
            final float z = hasTarget ? targetY : target.depth;
            // With speed 2 and dt 0.016, each frame closes 3.2 percent of the gap.
            camX += (x - camX) * followSpeedX.value * dt;
            camY += (y - camY) * followSpeedY.value * dt;
            camZ += (z - dragLimit - camZ) * followSpeedZ.value * dt;
            hasTarget = false;
        }
    }

}
