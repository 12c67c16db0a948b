/*
 * Drives a shark that plays a timed eating animation on its game object and can swallow the
 * penguin. When item 7 is unlocked, the constructor randomly picks jumping mode, which shows a
 * fixed frame and gives the body another collision type and layer; isBlocking then never blocks.
 * isBlocking kills the penguin only inside a middle window of the animation. update grows and then
 * shrinks the body until the animation ends.
 */
package ru.cylaren.Pingvin;

import com.solsavex.penguinjump.paid.R;
import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.GameObject;
import ru.cylaren.GameEngine.SoundSample;

public final class SharkBehavior extends TimedFrameAnimation {
    boolean jumping=false;

    private static CVar eatTime=CVar.register("Shark_time", 0.65f, "shark eat time");

    LevelManager game;

    private boolean firstFrame = true;
    private boolean eaten = false;
    GameObject target;
    SoundSample jumpSound;
    SoundSample eatenSound;

    SharkBehavior(LevelManager game, GameObject object) {
        super(game, object, game.shark, eatTime.value, 0);
        this.game=game; this.target=object;
        jumpSound = this.game.engine.sound.loadSound(R.raw.shark_jump);
        eatenSound = this.game.engine.sound.loadSound(R.raw.shark_eaten);
        this.game.engine.physicsWorld.physics.setCollisionType(object.body.bodyId, 7);

        frameCount--;

        jumping=this.game.inventory.isUnlocked(7)?game.engine.random.nextBoolean() : false;
        if (jumping) {
            object.body.imageIndex=frameCount-1;
            this.game.engine.physicsWorld.physics.setCollisionType(object.body.bodyId, 0);
            this.game.engine.physicsWorld.physics.setCollisionLayer(object.body.bodyId, (1<<11));
        }
    }

    @Override
    public final boolean isBlocking(GameObject entity) {
        if (jumping) return false;
        boolean blocked = false;
        float dx = entity.body.x-target.body.x;
        float dy = entity.body.y-target.body.y;
        float distSq = dx*dx+dy*dy;

        float elapsedFraction = elapsed / duration;
        // The catch needs 30% to 60% of the duration to have passed, a distance under about 17.3
        // (the square root of 300) and a depth above -40; with a duration of 0.65 the window runs
        // from 0.195 to 0.39.
        if (elapsedFraction>0.3f && elapsedFraction<0.6f && distSq<300.0f && entity.body.depth>-40.0f) {
            // eaten makes the kill and its achievement counts happen at most once per shark.
            if (!eaten) {
                eaten = true;
                PenguinController pc = entity.getComponent(PenguinController.class);
                game.achievements.appendChar('S');
                game.achievements.incrementCount(5);
                if (game.activity.levelOverlay.hasActiveFlashes())
                    game.achievements.incrementCount(22);
                if (game.isWarningActive())
                    game.achievements.incrementCount(46);
                pc.die(false);
                entity.body.width=0;
                entity.body.height=0;
                // The eaten sound plays and true is returned only on the first call; a catch on a
                // later call still kills the penguin but returns false.
                if (firstFrame)	{
                    game.engine.sound.play(eatenSound);
                    blocked = true;
                }
            }
        } else {
            if (firstFrame) {
                game.engine.sound.play(jumpSound);
                game.achievements.incrementCount(20);
            }
        }
        // The first call restarts the animation through reset, so later timing counts from that
        // first call.
        if (firstFrame) {firstFrame=false; reset();}
        return blocked;
    }

    @Override
    public final void update(float deltaTime, GameObject object) {
        super.update(deltaTime, object);
        // No resizing happens until isBlocking has run once.
        if (firstFrame) return;
        if (elapsed>=duration) {
            target.body.width=0;
            target.body.height=0;
            game.engine.physicsWorld.physics.setCollisionType(target.body.bodyId, 0);
            game.engine.physicsWorld.physics.setCollisionLayer(target.body.bodyId, (1<<11));
        } else {
            // p runs from 4 down to -4, so the width grows in the first half and shrinks by the
            // same amount in the second half; the height stays at three quarters of the width.
            float p=elapsed/duration;
            p=p*(-8)+4;
            target.body.width+=p*2.5f;
            target.body.height = target.body.width*0.75f;
        }
    }
}
