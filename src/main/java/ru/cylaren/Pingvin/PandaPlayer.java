/*
 * Panda variant of the player. It loads the panda animation tracks, uses slideSpeed 1.0 and
 * landing volume 0.6, and starts with jump(1.0) followed by resetMotion. It replaces the landing
 * behaviour with a burst of effects and the dive with a fixed boost: five boost steps and
 * impulse[1] set to 70.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.GameObject;

public final class PandaPlayer extends PenguinController {

    PandaPlayer(GameObject gameObject, LevelManager levelManager) {
        super(gameObject, levelManager);
        jumpAnim = game.engine.assetLoader.getTrackByName("panda_jump");
        slideAnim = game.engine.assetLoader.getTrackByName("panda_slide");
        slideLeftAnim = game.engine.assetLoader.getTrackByName("panda_lslide");
        slideRightAnim = game.engine.assetLoader.getTrackByName("panda_rslide");
        runAnim = game.engine.assetLoader.getTrackByName("panda_run");
        hitAnim = game.engine.assetLoader.getTrackByName("panda_die");
        fallAnim = game.engine.assetLoader.getTrackByName("panda_die_hole");
        winAnim = game.engine.assetLoader.getTrackByName("panda_win");
        slideSpeed = 1.0f;
        landVolume = 0.6f;
        jump(1.0f);
        resetMotion();
    }

    @Override
    protected final void onLanding() {
        // nextInt(15) returns 0 to 14, so each landing acquires 20 to 34 effects.
        int emitCount = game.engine.random.nextInt(15) + 20;
        for (int i = 0; i < emitCount; i++) {
            game.activity.levelOverlay.effects2.acquire();
        }
    }

    @Override
    public final void dive() {
        boostTimer = 5;
        impulse[1] = 70.0f;
    }
}
