package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.GameObject;

/**
 * Collectible coin. A bonus coin shows the last frame and is never used up.
 */
public final class BonusCoin extends TimedFrameAnimation {
    LevelManager game;

    boolean isBonus = false;
    private boolean active = true;

    BonusCoin(LevelManager levelManager, GameObject gameObject) {
        super(levelManager, gameObject, levelManager.octopus, 0.5f, 0);
        // The last frame is kept out of the animation and shown only by bonus coins.
        frameCount--;
        game = levelManager;
        // A coin is a bonus only if chance.roll(6) passes and a random boolean is true.
        isBonus = game.chance.roll(6) ? levelManager.engine.random.nextBoolean() : false;

        if (isBonus) {
            gameObject.body.frame = frameCount;
        }
    }

    /**
     * Returns true for every touch while active. A normal coin scores once and deactivates, while
     * a bonus coin stays active.
     */
    @Override
    final boolean canInteract(GameObject obj) {
        boolean hit;
        if (active) {
            PenguinController ctrl = obj.getComponent(PenguinController.class);
            if (!isBonus) {
                active = false;
                ctrl.addScore();
                reset();
                // Pitch and volume are each random in [0.8, 1.1).
                game.engine.soundManager.pitch  = 0.8f + game.engine.random.nextFloat() * 0.3f;
                game.engine.soundManager.volume = 0.8f + game.engine.random.nextFloat() * 0.3f;
                game.engine.soundManager.play(game.octopusSound);
            } else {
                game.engine.soundManager.pitch  = 0.8f + game.engine.random.nextFloat() * 0.3f;
                game.engine.soundManager.volume = 0.8f + game.engine.random.nextFloat() * 0.3f;
                game.engine.soundManager.play(game.iceJumpSound);
            }
            game.soundPlayer.play(7);
            game.soundPlayer.playLetter('o');
            ctrl.playSound(contactEffect);
            hit = true;
        } else {
            hit = false;
        }
        return hit;
    }

    @Override
    public final void update(float dt, GameObject obj) {
        super.update(dt, obj);
        // Once the collect animation has finished, the coin gets zero size and moves to collision
        // layer 2048.
        if (!active && elapsed >= duration) {
            obj.body.width = 0.0f;
            obj.body.height = 0.0f;
            game.engine.physics.world.setCollisionLayer(obj.body.handle, 2048);
        }
    }
}
