/*
 * A collectible that, on first contact with the player, bounces them with ctrl.jump(scale), plays
 * a randomized sound, raises achievement counter 7 and appends 'o' to the achievement trail. A
 * normal coin then deactivates, splashes ink and restarts its animation. Once that animation has
 * run for its duration, update collapses the body and moves it to collision layer 2048. A bonus
 * coin stays active and keeps showing the frame chosen in the constructor.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.GameObject;

/**
 * The octopus. A bonus one shows the last frame and is never used up.
 */
public final class BonusCoin extends TimedFrameAnimation {
    LevelManager game;

    boolean isBonus = false;
    private boolean active = true;

    BonusCoin(LevelManager levelManager, GameObject gameObject) {
        super(levelManager, gameObject, levelManager.octopus, 0.5f, 0);
        // After the decrement, frameCount is the value a bonus coin uses as its image index.
        frameCount--;
        game = levelManager;
        // A coin is a bonus only if item 6 is unlocked and a random boolean is true.
        isBonus = game.inventory.isUnlocked(6) ? levelManager.engine.random.nextBoolean() : false;

        if (isBonus) {
            gameObject.body.imageIndex = frameCount;
        }
    }

    @Override
    final boolean canInteract(GameObject obj) {
        boolean hit;
        if (active) {
            PenguinController ctrl = obj.getComponent(PenguinController.class);
            if (!isBonus) {
                // Clearing active makes later touches return false and lets update collapse the
                // body after the animation ends.
                active = false;
                ctrl.splashInk();
                reset();
                // Pitch and volume are each picked in [0.8, 1.1).
                game.engine.sound.pitch  = 0.8f + game.engine.random.nextFloat() * 0.3f;
                game.engine.sound.volume = 0.8f + game.engine.random.nextFloat() * 0.3f;
                game.engine.sound.play(game.octopusSound);
            } else {
                game.engine.sound.pitch  = 0.8f + game.engine.random.nextFloat() * 0.3f;
                game.engine.sound.volume = 0.8f + game.engine.random.nextFloat() * 0.3f;
                game.engine.sound.play(game.iceJumpSound);
            }
            game.achievements.incrementCount(7);
            game.achievements.appendChar('o');
            ctrl.jump(scale);
            hit = true;
        } else {
            hit = false;
        }
        return hit;
    }

    @Override
    public final void update(float dt, GameObject obj) {
        super.update(dt, obj);
        // Only a used non-bonus coin reaches this, once its restarted animation has run for
        // duration.
        if (!active && elapsed >= duration) {
            obj.body.width = 0.0f;
            obj.body.height = 0.0f;
            game.engine.physicsWorld.physics.setCollisionLayer(obj.body.bodyId, 2048);
        }
    }
}
