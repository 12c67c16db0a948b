/*
 * Plays whole levels from the menus and checks what a run leaves behind: penguin state, results,
 * unlocked levels, saved stars, game over, save-me, wind and bonus levels. toMap and play take a
 * fresh launch to the game screen, and tilt feeds the accelerometer that steers the penguin. The
 * loops run frames in chunks until a condition holds or a frame budget is spent, and the asserts
 * come afterwards. Statics such as PenguinController.state, the CoinItem counters and LevelManager
 * progress are read directly, and some are reset before a run so that only its own effect is
 * measured.
 */
package ru.cylaren.Pingvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.solsavex.penguinjump.paid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.cylaren.GameEngine.DeviceGLES20;
import ru.cylaren.GameEngine.GameObject;

/**
 * Levels played through PingvinActivity from the menus: main menu, pack, map, Play (taps as in
 * README). Every level id reads levels0 (the integrity gate answers -1); entry 0 slides to the
 * flag, entry 1 hops over ice and needs forward tilt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameHost.HostApp.class, shadows = DeviceGLES20.class)
public class PlayLevelTest {

    /** Accelerometer readings: phone at its rest angle tilted a little forward / far back. */
    static final float[] FORWARD = { 0f, -6.6f, 7.5f }, BACKWARD = { 0f, 9.8f, 0f };

    /** Main menu, Play, the first pack and past its comic to the level map. */
    static void toMap(GameHost game) {
        assertTrue(game.waitForScreen(1, 400));
        game.tap(0.5f, 0.56f);
        game.runFrames(10);
        game.tap(0.5f, 0.42f);
        game.runFrames(10);
        // Taps the middle up to five times, ten frames apart, to get past the comic and its skip
        // hint; it stops as soon as the map shows and fails if five taps are not enough.
        for (int i = 0; i < 5 && game.screen() != 2; i++) {
            game.tap(0.5f, 0.5f);
            game.runFrames(10);
        }
        assertEquals(2, game.screen());
    }

    /** Chooses the level on the map and taps Play: the game screen after any comic. */
    static void play(GameHost game, int level) {
        // Like LandingRulesTest.load, except that the Play tap starts the level, so the menu path
        // runs as well.
        LevelManager.maxLevels[0].setIntValue(level);
        game.activity.gameState.setOverrideLevel(level);
        game.tap(0.9f, 0.94f);
        // Any comic shown first has to end within the wait, or the assert fails.
        assertTrue(game.waitForScreen(4, 400));
    }

    static boolean resultsShown(GameHost game) {
        // Counts the results as shown when the game screen has a non-negative bestHeight.
        return game.screen() == 4 && game.activity.levelOverlay.bestHeight >= 0;
    }

    @Test
    public void levelLoadsFromLevels0AndItsContactsCollect() {
        GameHost game = GameHost.launch();
        try {
            toMap(game);
            play(game, 0);
            assertEquals(0, game.levelId());
            PenguinController pc = PenguinController.instance;
            // Before the countdown the penguin waits at the level's start in state 0; 100 frames
            // later it has left state 0.
            assertEquals(0, PenguinController.state);
            assertEquals(LevelManager.startX, pc.self.body.x, 0.01f);
            assertEquals(LevelManager.startY, pc.self.body.y, 0.01f);
            // The level must hold at least one FeatureTrigger and one CoinItem, and
            // CoinItem.sharedCount says it has one fish.
            boolean platform = false, fish = false;
            for (int i = 0; i < game.activity.gameEngine.getObjectCount(); i++) {
                GameObject go = game.activity.gameEngine.getObject(i);
                platform |= go.getComponent(FeatureTrigger.class) != null;
                fish |= go.getComponent(CoinItem.class) != null;
            }
            assertTrue(platform && fish);
            assertEquals(1, CoinItem.sharedCount);
            assertTrue("course runs to the flag", LevelManager.finishY > LevelManager.startY);
            game.runFrames(100);
            assertTrue("launched after the countdown", PenguinController.state != 0);

            // Cleared so the bit this run sets is the only one; the loop runs up to 1000 frames,
            // ten at a time, until the results show.
            CoinItem.collectionsPoint.setIntValue(0);
            for (int i = 0; i < 100 && !resultsShown(game); i++) game.runFrames(10);
            assertEquals("the slide's contacts took the fish", 1, CoinItem.collectedCount);
            assertEquals("and the collectible (item 1)", 1, CoinItem.collectionsPoint.intValue);
        } finally {
            game.close();
        }
    }

    @Test
    public void levelPlayedToItsEndShowsResultsUnlocksNextAndSavesProgress() {
        GameHost game = GameHost.launch();
        try {
            CoinItem.collectionsPoint.setIntValue(0);
            toMap(game);
            play(game, 1);
            game.tilt(FORWARD[0], FORWARD[1], FORWARD[2]);
            for (int i = 0; i < 150 && !resultsShown(game); i++) game.runFrames(10);
            assertTrue(resultsShown(game));
            // 0b10 is bit 1, which stands for item 2.
            assertEquals("its collectible (item 2) on the collections page", 0b10, CoinItem.collectionsPoint.intValue);
            assertEquals(4, PenguinController.state);
            assertTrue(game.activity.levelFinished);
            // Finishing level 1 raises the first pack's maxLevels from 1 to 2.
            assertEquals(2, LevelManager.maxLevels[0].intValue);
            game.runFrames(5);
            // Stars are collected * 5 / shared in integer division, stored under LevelProgress1: 3
            // of 4 fish give 15 / 4 = 3.
            assertEquals("stars for the map", CoinItem.collectedCount * 5 / CoinItem.sharedCount,
                    PreferenceManager.getDefaultSharedPreferences(game.activity).getInt("LevelProgress1", -1));

            game.runFrames(100); // the banner, then the score counts up
            // Continue returns to the map, where the marker moves on; after 130 frames the
            // selected level id is 2.
            game.tap(0.9f, 0.94f); // continue
            game.runFrames(5);
            assertEquals(2, game.screen());
            game.runFrames(130); // the marker walks to the next level
            assertEquals(2, game.levelId());
        } finally {
            game.close();
        }
    }

    @Test
    public void missedLandingEndsInGameOverThenRetryPauseAndResume() {
        GameHost game = GameHost.launch();
        try {
            toMap(game);
            AchievementManager achievements = game.activity.gameState.achievements;
            // With matchStart at 2, this fall is the third, the first tier, which pays five fish.
            achievements.achievements[2].matchStart = 2; // "Splash": the 3rd fall is its first tier
            int fish = game.fish();
            play(game, 1);
            // The backward tilt makes the penguin miss; game over is screen 6.
            game.tilt(BACKWARD[0], BACKWARD[1], BACKWARD[2]);
            assertTrue(game.waitForScreen(6, 600));
            assertTrue(PenguinController.gameOver);
            assertEquals(3, achievements.achievements[2].matchStart);
            assertEquals("tier reward fish5", fish + 5, game.fish());

            // The forward tilt is set before the retry, so the restarted run hops properly.
            game.tilt(FORWARD[0], FORWARD[1], FORWARD[2]);
            game.tap(0.9f, 0.94f); // retry
            assertTrue(game.waitForScreen(4, 400));
            assertFalse(PenguinController.gameOver);
            assertEquals(LevelManager.startY, PenguinController.instance.self.body.y, 0.01f);
            assertEquals(1, game.levelId());

            // The same corner button pauses on the game screen (7) and resumes from the pause
            // screen; reloadPending is set while paused and cleared on resume.
            game.tap(0.9f, 0.94f); // pause
            game.runFrames(5);
            assertEquals(7, game.screen());
            assertTrue(game.activity.reloadPending);
            game.tap(0.9f, 0.94f); // resume
            game.runFrames(5);
            assertEquals(4, game.screen());
            assertFalse(game.activity.reloadPending);
            for (int i = 0; i < 150 && !resultsShown(game); i++) game.runFrames(10);
            assertTrue("the resumed run reaches the flag", resultsShown(game));
        } finally {
            game.close();
        }
    }

    @Test
    public void lateFallOffersSaveMeWhichContinuesTheRunOnce() {
        GameHost game = GameHost.launch();
        try {
            toMap(game);
            // The 20 added to item 15 pay for the save-me later.
            game.activity.gameState.inventory.addItem(15, 20);
            play(game, 9); // past the training levels; entry 9 is entry 1's ice line
            game.tilt(FORWARD[0], FORWARD[1], FORWARD[2]);
            // left is the percent of the course still ahead: with start 0, finish 1000 and y 720
            // it is 28, and the loop stops below that or after 600 frames.
            float left = 100;
            for (int i = 0; i < 300 && left >= 28; i++) {
                game.runFrames(2);
                left = (LevelManager.finishY - PenguinController.instance.self.body.y) * 100f
                        / (LevelManager.finishY - LevelManager.startY);
            }
            // The sideways tilt throws the penguin off the ice late in the course, and the
            // game-over screen then shows the save-me countdown.
            game.tilt(9.8f, 0f, 0f); // off the side of the ice, in the last 30 % of the course
            assertTrue(game.waitForScreen(6, 600));
            game.runFrames(5);
            assertTrue("save-me countdown", game.activity.levelOverlay.saveMeCountdown > 0);
            int fish = game.fish();
            float fallY = PenguinController.instance.self.body.y;

            // Buy opens a purchase dialog; paying with fish returns to screen 4 with fewer fish
            // and the penguin within 5 of where it fell.
            game.tap(0.5f, 0.56f); // Buy
            assertTrue(game.waitForPurchaseDialog());
            App.instance.engine.purchaseDialog.findViewById(R.id.layout_consumable_fish).performClick();
            game.runFrames(3);
            assertEquals(4, game.screen());
            assertTrue(game.fish() < fish);
            assertFalse(PenguinController.gameOver);
            assertEquals("the run goes on where it fell", fallY, PenguinController.instance.self.body.y, 5f);

            // The tilt is still sideways, so the run falls again; this time the countdown is 0.
            for (int i = 0; i < 200 && game.screen() == 4; i++) game.runFrames(2);
            assertTrue(game.waitForScreen(6, 10));
            game.runFrames(5);
            assertEquals("one save a run", 0, game.activity.levelOverlay.saveMeCountdown);
        } finally {
            game.close();
        }
    }

    @Test
    public void windPushesUnlessItsBoosterIsOwnedAndTheCameraKeepsToItsRegion() {
        GameHost game = GameHost.launch();
        try {
            toMap(game);
            game.activity.gameState.inventory.addItem(15, 20);
            play(game, 7); // entry 7: a camera region x 12 width 9, wind to the right from y 93
            LevelManager level = game.activity.gameState;
            ru.cylaren.GameEngine.Camera view = game.activity.gameEngine.physicsWorld.view;
            game.tilt(FORWARD[0], FORWARD[1], FORWARD[2]);
            // Frames run one at a time until the level raises warning 1.
            for (int i = 0; i < 300 && level.currentWarning == 0; i++) game.runFrames(1);
            assertEquals(1, level.currentWarning);
            // While the warning is up, the camera stays near 120, within 3, even though the
            // penguin is at 112.
            assertEquals("the camera holds the region's centre, not the penguin's x 112", 120f, view.camX, 3f);
            float x = PenguinController.instance.self.body.x;
            // Waits until the penguin passes rideMaxX + 10, or for 300 frames; it must then be
            // more than 10 to the right of where it was, and the camera past 125.
            for (int i = 0; i < 300 && PenguinController.instance.self.body.x <= LevelManager.rideMaxX + 10; i++) game.runFrames(1);
            assertTrue("blown right", PenguinController.instance.self.body.x > x + 10);
            game.runFrames(10);
            assertTrue("then follows past its edge", view.camX > 125f);

            assertTrue(game.waitForScreen(6, 600));
            game.tap(0.9f, 0.94f); // retry, with the Store's wind booster
            assertTrue(game.waitForScreen(4, 400));
            // The item is unlocked right after the retry: the new run gets no warning, and the
            // penguin keeps its start x to within 1.
            level.inventory.unlockItem(9, 7, game.activity, false);
            // Runs up to 120 frames while the penguin's y is still below -900, then ten more.
            for (int i = 0; i < 60 && PenguinController.instance.self.body.y < -900; i++) game.runFrames(2);
            game.runFrames(10);
            assertEquals(0, level.currentWarning);
            assertEquals(LevelManager.startX, PenguinController.instance.self.body.x, 1f);
        } finally {
            game.close();
        }
    }

    @Test
    public void fullCollectionsRowOpensItsBonusLevelAndAFallThereReturnsToIt() {
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 400));
            // Bits 3 to 5 are set, items 4 to 6: a full second row and nothing in the first.
            CoinItem.collectionsPoint.setIntValue(0b111 << 3); // items 4..6: the second row
            // Adds the fish the bonus level needs to start; once it has started, the count is 0.
            game.activity.gameState.inventory.addItem(15, App.instance.engine.fishToStartGame.value);
            game.tap(0.85f, 0.65f);
            game.runFrames(5);
            assertEquals(14, game.screen());
            // Row positions are written as 1 minus a fraction, so 0.6875 and 0.56875 are measured
            // up from the bottom; a tap on the first row leaves the screen at 14.
            game.tap(0.73f, 1f - 0.6875f); // first row: not complete
            game.runFrames(5);
            assertEquals(14, game.screen());
            game.tap(0.73f, 1f - 0.56875f); // second row
            assertTrue(game.waitForScreen(4, 400));
            // The bonus level that opens has id 1001.
            assertEquals(1001, game.levelId());
            assertEquals(0, game.fish());
            game.tilt(BACKWARD[0], BACKWARD[1], BACKWARD[2]);
            assertTrue("a fall in a bonus level returns to the collections", game.waitForScreen(14, 600));
        } finally {
            game.close();
        }
    }
}
