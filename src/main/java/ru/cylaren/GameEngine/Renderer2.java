/*
 * Builds each frame's draw list and hands it to the sprite renderer. addBody creates physics
 * bodies through PhysControler, and the two emit methods take particles from a free list and use
 * up the pending settings set just before them. render draws live particles and recycles finished
 * ones, adds a quad per listed game object, runs game logic, which can add more quads through the
 * widget, then sorts the quads by layer, keeps those deeper than the camera and queues the batch.
 * batch, quadPool and scratchQuad are not created here, so they must be set before render is
 * called.
 */
package ru.cylaren.GameEngine;

import android.graphics.Color;

import fix.android.opengl.GLES20;

import java.util.ArrayList;

public final class Renderer2 {
    GameEngineView engine;

    public PhysControler physics;

    public float pivotX;

    public float pivotY;
    public RenderBatch batch;
    /**
     * One-shot flag for the next addSprite: scales its position and size by the view size.
     */
    boolean scaleToView;
    /**
     * Holds the camera values during render; its velocityX carries camZ for the depth cull.
     */
    Particle2 scratchQuad;
    ArrayList<Particle> particles;
    ArrayList<Particle> freeParticles;
    /**
     * These pending values are consumed and reset by the next emitParticle or emitFadingParticle.
     */
    int burstCount;
    float pendingAngle;
    float pendingDelay;
    int pendingColor;
    float pendingStep;
    /**
     * Copied into the batch on every render.
     */
    public int tintRed;
    public int tintGreen;
    public int tintBlue;
    public int tintAlpha;
    public Camera view;
    /**
     * When true, render adds no quads for game objects.
     */
    public boolean overlaysHidden;
    /**
     * Slot 0 is left out of render's sort; quads are taken from index 1 upward.
     */
    Object[] quadPool;
    /**
     * Two ints per quad, a layer key and the quad's index, so 4096 ints cover the 2048 entries of
     * sortedQuads.
     */
    private int[] sortKeys;
    private Particle2[] sortedQuads;

    Renderer2(GameEngineView engineView, boolean noPhysicsWorld) {
        this.pivotX = 0.5f;
        this.pivotY = 0.17f;

        this.scaleToView = false;
        this.particles = new ArrayList<>();
        this.freeParticles = new ArrayList<>();
        this.burstCount = 0;
        this.pendingAngle = 0.0f;
        this.pendingDelay = 0.0f;
        this.pendingColor = -1;
        this.pendingStep = 0.033333335f;
        this.tintRed = 255;
        this.tintGreen = 255;
        this.tintBlue = 255;
        this.tintAlpha = 255;
        this.overlaysHidden = false;
        this.sortKeys = new int[4096];
        this.sortedQuads = new Particle2[2048];
        this.physics = new PhysControler(noPhysicsWorld);
        this.engine = engineView;
        this.view = new Camera();
    }

    public final BodyInstance addBody(BodyDef bodyDef, int groupIndex) {
        BodyInstance instance = new BodyInstance();
        // userData becomes the layer that render uses as the sort key.
        instance.layer = bodyDef.userData;

        instance.x = bodyDef.x;
        instance.y = bodyDef.y;
        instance.width = bodyDef.width;
        instance.height = bodyDef.height;
        instance.depth = bodyDef.depth;
        instance.angle = bodyDef.angle;
        // Sizes are multiplied by friction. Example: width 2 with friction 1.5 gives a circle radius of
        // 1.5.
        if (bodyDef.type == 1) {
            instance.bodyId = this.physics.createBox(bodyDef.x, bodyDef.y, bodyDef.width * bodyDef.friction, bodyDef.height * bodyDef.friction, bodyDef.mass, groupIndex);
        } else if (bodyDef.type == 0) {
            instance.bodyId = this.physics.createCircle(bodyDef.x, bodyDef.y, bodyDef.width * 0.5f * bodyDef.friction, bodyDef.mass, groupIndex);
        } else {
            instance.bodyId = -1;
        }
        instance.density = bodyDef.mass;
        // Mass 0 marks the instance static even when no physics body was made.
        instance.isStatic = bodyDef.mass == 0.0f;


        // The angle is pushed to physics only when a body exists and the angle is nonzero.
        if (instance.angle != 0.0f && instance.bodyId != -1) {
            this.physics.setAngle(instance.bodyId, instance.angle);
        }
        return instance;
    }

    public final void addQuad(Particle2 quad) {
        // Drops the quad when the pool is full; otherwise copies it into the pool record, so the
        // caller may reuse its object.
        if (this.batch.count < quadPool.length) {
            quad.copyTo((Particle2) quadPool[this.batch.count++]);
        }
    }

    /**
     * velocityX, velocityY and rotation land in the quad fields that render fills with depth,
     * width and height for body quads; layer becomes the sort key and color the group.
     */
    public final void addSprite(AnimationTrack animation, int imageIndex, float x, float y, float velocityX, float velocityY, float rotation, int layer, int color) {
        if (this.batch.count < quadPool.length) {
            Particle2 spr = (Particle2) quadPool[this.batch.count++];
            spr.x = x;
            spr.y = y;
            spr.velocityX = velocityX;
            spr.velocityY = velocityY;
            spr.rotation = rotation;
            // The angle comes from setPendingAngle, not from a parameter.
            spr.scale = this.pendingAngle;
            int frameId = animation.frameIndices[imageIndex];
            SpriteFrame frame = this.engine.assetLoader.frames[frameId];
            spr.texture = frame.texture;
            spr.overlay = frame.alphaTexture;
            spr.flags = frameId;
            spr.life = 0;
            spr.frame = layer;
            spr.group = color;
            // For example, with a 800 by 480 view, x 0.5 and y 0.25 become 400 and 120.
            if (this.scaleToView) {
                spr.x *= this.view.viewWidth;
                spr.y *= this.view.viewHeight;
                spr.velocityY *= this.view.viewWidth;
                spr.rotation *= this.view.viewHeight;
            }
            // The one-shot settings are reset only when a quad was written; if the pool is full
            // they carry over to the next call.
            this.scaleToView = false;
            this.pendingAngle = 0.0f;
        }
    }

    public final void setBurstCount(int count) {
        this.burstCount = count;
    }

    public final void setPendingAngle(float angle) {
        this.pendingAngle = angle;
    }

    public final void setPendingDelay(float delay) {
        this.pendingDelay = delay;
    }

    public final void setPendingStep(float step) {
        this.pendingStep = step;
    }

    public final void setPendingColor(int color) {
        this.pendingColor = color;
    }

    private Particle acquireParticle() {
        // Takes the last free particle so the list removal is cheap, allocating one when the list
        // is empty.
        int availableIndex = this.freeParticles.size() - 1;
        if (availableIndex == -1) {
            this.freeParticles.add(new Particle());
            availableIndex = 0;
        }
        Particle particle = this.freeParticles.get(availableIndex);
        this.particles.add(particle);
        this.freeParticles.remove(availableIndex);
        if (this.particles.size() > 256) {
            String str = "Too much sfx: " + this.particles.size();
        }
        return particle;
    }

    public final Particle emitParticle(AnimationTrack animation, float x, float y, float size, float duration, float growDistance, int renderFlags) {
        Particle particle = acquireParticle();
        particle.animation = animation;
        particle.x = x;
        particle.y = y;
        particle.size = size;
        particle.progress = this.pendingDelay;
        particle.progressStep = this.pendingStep;
        particle.duration = duration;
        // For example, growDistance 2 over duration 0.5 gives growRate 4; a duration of 0 gives an
        // infinite or NaN rate.
        particle.growRate = growDistance / duration;
        particle.startAlpha = 1.0f;
        particle.endAlpha = 1.0f;
        particle.renderFlags = renderFlags;
        particle.fading = false;
        particle.burst = this.burstCount;
        particle.startAngle = this.pendingAngle;
        particle.color = this.pendingColor;
        // Pending settings are reset to their defaults, so each applies to one particle.
        this.burstCount = 0;
        this.pendingDelay = 0.0f;
        this.pendingStep = 0.033333335f;
        this.pendingAngle = 0.0f;
        this.pendingColor = -1;
        return particle;
    }

    /**
     * Makes a particle with size 0, endAlpha 0 and render flags 20, and marks it fading, which
     * makes render scale it by the view size.
     */
    public final Particle emitFadingParticle(AnimationTrack animation, float x, float y, float duration, float growDistance) {
        Particle particle = acquireParticle();
        particle.animation = animation;
        particle.x = x;
        particle.y = y;
        particle.size = 0.0f;
        particle.progress = this.pendingDelay;
        particle.progressStep = this.pendingStep;
        particle.duration = duration;
        particle.growRate = growDistance / duration;
        particle.startAlpha = 1.0f;
        particle.endAlpha = 0.0f;
        particle.renderFlags = 20;
        particle.fading = true;
        particle.burst = this.burstCount;
        particle.startAngle = this.pendingAngle;
        particle.color = this.pendingColor;
        this.burstCount = 0;
        this.pendingAngle = 0.0f;
        this.pendingDelay = 0.0f;
        this.pendingStep = 0.033333335f;
        this.pendingColor = -1;
        return particle;
    }

    public final int render(float deltaTime, Object[] objects, int[] bodyIds, int bodyCount) {
        // The camera values are copied because game logic may change the view before the depth
        // cull below.
        this.scratchQuad.x = this.view.camX;
        this.scratchQuad.y = this.view.camY;
        this.scratchQuad.velocityX = this.view.camZ;
        this.scratchQuad.scale = this.view.focalDistance;
        this.scratchQuad.velocityY = this.view.viewWidth;

        this.scratchQuad.rotation = this.view.viewHeight;
        int count = this.particles.size();
        for (int i = 0; i < count; i++) {
            Particle particle = this.particles.get(i);
            // Finished particles are swap-removed: the last one fills slot i and i is stepped back
            // so it is processed too, so the list order is not kept.
            if (particle.progress < 0.0f) {
                count--;
                Particle lastParticle = this.particles.get(count);
                this.particles.set(i, lastParticle);
                this.particles.remove(count);
                this.freeParticles.add(particle);
                i--;
            } else {
                float x = particle.x;
                float y = particle.y;
                float size = particle.size;
                // Fades with progress: 0 gives 255, 0.5 gives 127, and every channel of the
                // particle color, alpha included, is scaled by it.
                int color = (int) ((1.0f - particle.progress) * 255.0f);
                float alpha = particle.progress * particle.endAlpha;
                float sizeScale = alpha > 1.0f ? 1.0f : alpha;
                // Both emitters set startAlpha to 1, which makes the bracket 1 and scale equal to
                // duration.
                float scale = particle.duration * ((sizeScale * (particle.startAlpha - 1.0f)) + 1.0f);
                this.scaleToView = particle.fading;
                this.pendingAngle = particle.startAngle;
                int particleColor = particle.color;
                // burst is the frame index and renderFlags the layer. For duration 0.5 and
                // growDistance 2, scale is 0.5 and the third size value is 4 × 0.5 = 2, which is
                // growDistance.
                addSprite(particle.animation, particle.burst, x, y, size, scale, particle.growRate * scale, particle.renderFlags, Color.argb((Color.alpha(particleColor) * color) / 255, (Color.red(particleColor) * color) / 255, (Color.green(particleColor) * color) / 255, (Color.blue(particleColor) * color) / 255));
                particle.progress += particle.progressStep;
                // A particle is drawn in the frame it passes 1 and recycled on the next render.
                if (particle.progress > 1.0f) {
                    particle.progress = -1.0f;
                }
            }
        }
        if (!this.overlaysHidden) {
            // bodyIds index objects; null entries are skipped.
            for (int i = 0; i < bodyCount; i++) {
                GameObject gameObject = (GameObject) objects[bodyIds[i]];
                if (gameObject != null) {
                    BodyInstance body = gameObject.body;
                    Particle2 quad = (Particle2) this.quadPool[this.batch.count++];
                    quad.x = body.x;
                    quad.y = body.y;
                    quad.velocityY = body.width;
                    quad.rotation = body.height;
                    quad.scale = body.angle;
                    quad.velocityX = body.depth;
                    int imageIndex = body.imageIndex;
                    int frameId = body.animation.frameIndices[imageIndex];
                    SpriteFrame frame = this.engine.assetLoader.frames[frameId];
                    quad.texture = frame.texture;
                    quad.overlay = frame.alphaTexture;
                    quad.flags = frameId;
                    quad.life = 0;
                    quad.frame = body.layer;
                    quad.group = body.color;
                }
            }
        }

        // The widget writes into the same batch and pool during game logic, with its step reset to
        // -1 for this frame.
        this.engine.state.pointers.batch = this.batch;
        this.engine.state.pointers.quads = this.quadPool;
        this.engine.state.pointers.step = -1;
        int result = this.engine.gameLogic.update(this.engine.state, deltaTime);
        Widget widget = this.engine.state.pointers;
        // Input flags are cleared after game logic so a press is handled in only one frame.
        widget.stateFlags = 0;
        widget.justPressed = false;

        int visibleCount = 0;
        // Quads deeper than the camera get their layer as key; the rest get 10000. sortedQuads
        // keeps the old order because quadPool is rewritten below.
        for (int i = 1; i < this.batch.count; i++) {
            Particle2 quad2 = (Particle2) this.quadPool[i];
            this.sortedQuads[i] = quad2;
            float depthDiff = quad2.velocityX - this.scratchQuad.velocityX;
            int arrayIndex = (i - 1) * 2;
            if (depthDiff > 0.0f) {
                this.sortKeys[arrayIndex] = quad2.frame;
                this.sortKeys[arrayIndex + 1] = i;
                visibleCount++;
            } else {
                this.sortKeys[arrayIndex] = 10000;
                this.sortKeys[arrayIndex + 1] = i;
            }
        }

        // The loop after this call reads the index from each key pair to reorder quadPool.
        GLES20.sort2(this.sortKeys, this.batch.count - 1);
        for (int i = 1; i < this.batch.count; i++) {
            int sourceIndex = this.sortKeys[((i - 1) * 2) + 1];
            this.quadPool[i] = this.sortedQuads[sourceIndex];
        }
        // The count keeps slot 0 plus the visible quads, which relies on the key-10000 quads
        // having been placed after them.
        this.batch.count = visibleCount + 1;
        this.batch.red = this.tintRed;
        this.batch.green = this.tintGreen;
        this.batch.blue = this.tintBlue;
        this.batch.alpha = this.tintAlpha;
        SpriteBatch spriteBatch = this.engine.spriteRenderer;
        RenderBatch renderBatch = this.batch;
        try {
            // put blocks until the queue takes the batch; an interrupt drops the batch and is
            // ignored.
            spriteBatch.taskQueue.put(renderBatch);
        } catch (InterruptedException e) {
        }
        return result;
    }
}
