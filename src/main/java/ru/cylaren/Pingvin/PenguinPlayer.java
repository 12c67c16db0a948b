/*
 * Penguin variant of the player. It loads the pingvin animation tracks, uses slideSpeed 1.5 and
 * full landing volume, and starts with jump(1.0) followed by resetMotion. Landing and dive
 * behaviour come unchanged from PenguinController.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.GameObject;

public final class PenguinPlayer extends PenguinController {

    PenguinPlayer(GameObject gameObject, LevelManager levelManager) {
        super(gameObject, levelManager);
        jumpAnim = game.engine.assetLoader.getTrackByName("pingvin_jump");
        slideAnim = game.engine.assetLoader.getTrackByName("pingvin_slide");
        slideLeftAnim = game.engine.assetLoader.getTrackByName("pingvin_lslide");
        slideRightAnim = game.engine.assetLoader.getTrackByName("pingvin_rslide");
        runAnim = game.engine.assetLoader.getTrackByName("pingvin_run");
        hitAnim = game.engine.assetLoader.getTrackByName("pingvin_die");
        fallAnim = game.engine.assetLoader.getTrackByName("pingvin_die_hole");
        winAnim = game.engine.assetLoader.getTrackByName("pingvin_win");
        slideSpeed = 1.5f;
        landVolume = 1.0f;
        jump(1.0f);
        resetMotion();
    }
}
