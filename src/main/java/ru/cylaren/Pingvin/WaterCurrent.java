/*
 * Controls a seal body that either crawls, moving at a fixed vertical speed of 30 with
 * position-based frames and random calls, or sleeps with zero vertical speed. Each update keeps
 * the current horizontal speed and adds strength, which decays over time; endStep zeroes the
 * velocity. A penguin close enough clears its currentSpring and is passed to its controller's
 * onTouched.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.GameObject;

public class WaterCurrent extends BasicActor  {
    public float strength=0;
    public boolean upward;

    LevelManager level;
    GameObject entity;
    AnimationTrack animation;

    public WaterCurrent(LevelManager level, GameObject entity, boolean upward) {
        this.level=level;
        this.upward=upward;
        this.entity=entity;
        level.engine.assetLoader.assignAnimation(entity.body, this.upward ? level.sealCrawl : level.sealSleep);
        animation = this.upward ? level.sealCrawl : level.sealSleep;
        scale=0.65f;
    }

    @Override
    final void onTouched(GameObject object) {

    }

    public final void playRandomSound() {
        level.engine.sound.pitch=0.7f+level.engine.random.nextFloat()*0.4f;
        level.engine.sound.volume=0.7f+level.engine.random.nextFloat()*0.6f;
        level.engine.sound.play(level.sealSound);
    }

    //Ochishaem vektor skorosti
    @Override
    public final void endStep(GameObject entity2) {
        level.engine.physicsWorld.physics.setVelo(entity2.body.bodyId, 0.0f, 0.0f);
    }

    @Override
    public final void update(float deltaTime, GameObject entity2) {
        if (upward) {
            // The frame follows position, so it changes as the seal moves and skips the last two
            // frames; for example, x+y=20 gives 6 modulo (length-2).
            entity2.body.imageIndex = Math.abs((int)((entity2.body.y+entity2.body.x)*0.3f) % (animation.frameIndices.length-2));
            // About a 0.9% chance per update of a lower-pitched call.
            if (level.engine.random.nextFloat()<0.009f) {
                level.engine.sound.pitch=0.3f+level.engine.random.nextFloat()*0.3f;
                level.engine.sound.volume=0.7f+level.engine.random.nextFloat()*0.6f;
                level.engine.sound.play(level.sealSound);
            }
        }
        level.engine.physicsWorld.physics.getVelo(entity2.body.bodyId, vel);
        float flow = upward ? 30 : 0;
        // strength shrinks by a factor of 1e-5 per unit of deltaTime; after 0.1 it keeps about
        // 0.32 of its value.
        strength*=(float)Math.pow(1e-05, deltaTime);
        vel[0]+=strength;
        level.engine.physicsWorld.physics.setVelo(entity2.body.bodyId, vel[0], flow);
    }

    /**
     * Scratch buffer for getVelo, shared by all instances.
     */
    private static float vel[]=new float[2];
    @Override
    final boolean canInteract(GameObject entity) {
        float dx = entity.body.x-this.entity.body.x;
        float dy = entity.body.y-this.entity.body.y;

        // Reach is a circle of radius about 0.63 times the width, since the squared distance is
        // compared with 0.4 times the width squared.
        if (dx*dx+dy*dy<this.entity.body.width*this.entity.body.width*0.4f) {
            PenguinController pc = entity.getComponent(PenguinController.class);
            pc.game.achievements.appendChar('e');
            pc.currentSpring=null;
            pc.onTouched(this.entity);
            return true;
        }
        return false;
    }
}
