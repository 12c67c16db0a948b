/*
 * Drives the game's menus from a launched GameHost the way a player would: taps at fractions of
 * the screen, the back key and runs of frames, then checks FishMenu's screen number, the activity
 * and the static settings. The screen numbers used are 1 main menu, 10 pack select, 8 comic, 2
 * level map, 9 store, 13 achievements, 14 collections and 4 game. Settings live in static CVars
 * and LevelManager fields that outlive a test. Each test therefore sets the ones it needs before
 * launch and, after closing the game in finally, puts back those it changed. Once a screen is
 * reached, the tests run a few frames before tapping it.
 */
package ru.cylaren.Pingvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertNotEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;

import com.solsavex.penguinjump.paid.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.DeviceGLES20;

/** The menus FishMenu draws, driven by taps and the back key through PingvinActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameHost.HostApp.class, shadows = DeviceGLES20.class)
public class MenuTest {

    /** Main menu, Play, the shown pack (its comic seen): the level map. */
    private static void toMap(GameHost game) {
        // Requires the first pack's comic to be marked seen; otherwise the pack tap leads to
        // screen 8 and the final wait fails.
        assertTrue(game.waitForScreen(1, 200));
        game.runFrames(3);
        // Play moves to the pack select, screen 10; the tap at 0.48, 0.58 then picks whichever
        // pack that screen shows.
        game.tap(0.5f, 0.56f); // Play
        assertTrue(game.waitForScreen(10, 10));
        game.runFrames(3);
        game.tap(0.48f, 0.58f);
        assertTrue(game.waitForScreen(2, 10));
    }

    @Test
    public void mainMenuToEveryScreenAndBack() {
        // The first pack's comic not seen yet (CVars are static: an earlier test may have seen it).
        CVar comix = CVar.register("vComixWasShown", 0, "");
        // Only bit 2, the first pack's comic, is cleared; bit 1, the tutorial, keeps whatever
        // value it had.
        comix.setIntValue(comix.intValue & ~2);
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            game.runFrames(3);
            game.tap(0.08f, 0.95f); // share
            // runUntil keeps running frames until the activity has recorded a started Intent;
            // getNextStartedActivity then removes it, so the rate check below sees only its own
            // Intent.
            assertTrue(game.runUntil(() -> shadowOf(game.activity).peekNextStartedActivity() != null));
            Intent share = shadowOf(game.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // The share Intent carries the engine's shareSubject text as its text extra.
            assertEquals(App.instance.engine.shareSubject.text, share.getStringExtra(Intent.EXTRA_TEXT));
            // A fresh main menu shows Rate; after the pack select the Facebook button takes its place.
            game.tap(0.22f, 0.95f); // rate
            assertTrue(game.runUntil(() -> shadowOf(game.activity).peekNextStartedActivity() != null));
            Intent rate = shadowOf(game.activity).getNextStartedActivity();
            // Rate opens a market URI built from this package's name.
            assertEquals("market://details?id=" + game.activity.getPackageName(), rate.getDataString());
            game.tap(0.5f, 0.56f); // Play
            assertTrue(game.waitForScreen(10, 10));
            game.runFrames(3);
            game.tap(0.48f, 0.58f); // the shown pack
            assertTrue(game.waitForScreen(8, 10)); // its comic, once
            // On the comic the first tap only shows the skip hint, so the screen stays 8; the
            // second tap skips to the map.
            game.tap(0.5f, 0.5f); // the skip hint
            game.runFrames(3);
            assertEquals(8, game.screen());
            game.tap(0.5f, 0.5f); // skipped
            assertTrue(game.waitForScreen(2, 10));
            game.back();
            assertTrue(game.waitForScreen(10, 10));
            game.runFrames(3);
            // Skipping set the comic's bit, so this time the same pack tap goes straight to the
            // map.
            game.tap(0.48f, 0.58f); // the comic is not shown again
            assertTrue(game.waitForScreen(2, 10));
            // Back goes one step at a time: from the map to the pack select, then from the pack
            // select to the main menu.
            game.back();
            assertTrue(game.waitForScreen(10, 10));
            game.back();
            assertTrue(game.waitForScreen(1, 10));
            game.runFrames(3);
            game.tap(0.5f, 0.78f); // Store
            assertTrue(game.waitForScreen(9, 10));
            game.runFrames(3);
            // The back button sits at 0.1, 0.94 on the store, the achievements and the collections
            // screens alike.
            game.tap(0.1f, 0.94f); // back
            assertTrue(game.waitForScreen(1, 10));
            game.runFrames(3);
            game.tap(0.15f, 0.57f); // achievements buoy
            assertTrue(game.waitForScreen(13, 10));
            game.runFrames(3);
            game.tap(0.23f, 0.36f); // the first award: its detail
            game.runFrames(3);
            // lastAvatar is 0 while the first award's detail shows and -1 once back on the grid,
            // which is still screen 13.
            assertEquals(0, game.activity.levelOverlay.lastAvatar);
            game.tap(0.1f, 0.94f); // back to the grid
            game.runFrames(3);
            assertEquals(-1, game.activity.levelOverlay.lastAvatar);
            assertEquals(13, game.screen());
            game.tap(0.1f, 0.94f);
            assertTrue(game.waitForScreen(1, 10));
            game.runFrames(3);
            game.tap(0.85f, 0.57f); // collections buoy
            assertTrue(game.waitForScreen(14, 10));
            game.runFrames(3);
            game.tap(0.1f, 0.94f);
            assertTrue(game.waitForScreen(1, 10));
        } finally {
            game.close();
        }
    }

    @Test
    public void backOnMainMenuAsksBeforeExit() {
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            // Back on the main menu does not leave the game: it sets exitPrompted, and No at 0.44,
            // 0.6 clears it while the activity keeps running.
            game.back();
            game.runFrames(3);
            assertTrue(game.activity.levelOverlay.exitPrompted);
            game.tap(0.44f, 0.6f); // No
            game.runFrames(3);
            assertFalse(game.activity.levelOverlay.exitPrompted);
            assertFalse(game.activity.isFinishing());
            game.back();
            game.runFrames(3);
            // Yes at 0.71, 0.6 mutes the sound and finishes the activity.
            game.tap(0.71f, 0.6f); // Yes
            game.runFrames(3);
            assertTrue(game.activity.soundMuted);
            assertTrue(game.activity.isFinishing());
        } finally {
            game.close();
        }
    }

    @Test
    public void optionsChangeLanguageSoundMusicAndSensitivity() {
        // The device can play the game's music files.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            game.runFrames(3);
            Engine engine = App.instance.engine;
            MediaPlayer music = game.activity.levelOverlay.ambientMusic;
            assertTrue(music.isPlaying());
            // Kept so the test can show that the first language tap changes the button text and
            // the second brings it back.
            String play = engine.buttonPlay.text;
            game.tap(0.92f, 0.95f); // options
            game.runFrames(3);

            game.tap(0.36f, 0.95f); // language
            game.runFrames(3);
            // The language tap switches between 0 and 1; in language 1 the game-over logo takes
            // the text asserted below.
            assertEquals(1, LevelManager.language.intValue);
            assertNotEquals(play, engine.buttonPlay.text);
            assertEquals("Конец игры", engine.logoGameOver.text);
            game.tap(0.36f, 0.95f);
            game.runFrames(3);
            assertEquals(play, engine.buttonPlay.text);

            ru.cylaren.GameEngine.SoundManager sound = game.activity.gameEngine.sound;
            // The same sample is played after each toggle: play answers -1 while soundEnabled is 0
            // and something else once sound is back on.
            ru.cylaren.GameEngine.SoundSample sample = sound.loadSound(com.solsavex.penguinjump.paid.R.raw.select);
            game.tap(0.5f, 0.95f); // sound off
            game.runFrames(3);
            assertEquals(0, LevelManager.soundEnabled.intValue);
            assertEquals(-1, sound.play(sample));
            game.tap(0.5f, 0.95f); // sound on
            game.runFrames(3);
            assertNotEquals(-1, sound.play(sample));

            // The music tap pauses and restarts the same player the menu started.
            game.tap(0.64f, 0.95f); // music off
            game.runFrames(3);
            assertFalse(music.isPlaying());
            game.tap(0.64f, 0.95f); // music on
            game.runFrames(3);
            assertTrue(music.isPlaying());

            game.tap(0.78f, 0.95f); // sensitivity slider
            game.runFrames(3);
            // The drag moves the slider in three steps, from 0.79 up to 0.72.
            game.drag(0.78f, 0.79f, 0.78f, 0.72f, 3); // its knob from the middle upwards
            game.runFrames(3);
            // 9/11 of the way from PingvinMove_ky_min/kx_min (-5, 5) to the max (-50, 50).
            assertEquals(-5f - 45f * 9f / 11f, PenguinController.yAcceleration.value, 0.5f);
            assertEquals(5f + 45f * 9f / 11f, PenguinController.xAcceleration.value, 0.5f);
        } finally {
            game.close();
            // These statics would otherwise stay changed for later tests in the same process; the
            // two accelerations are set to -200 and 150.
            LevelManager.language.setIntValue(0);
            App.instance.engine.applyLocale(0);
            LevelManager.soundEnabled.setIntValue(1);
            LevelManager.musicEnabled.setIntValue(1);
            PenguinController.yAcceleration.setFloatValue(-200f);
            PenguinController.xAcceleration.setFloatValue(150f);
        }
    }

    /** The purchase dialog the last tap opened, for product n. */
    private static AlertDialog purchaseDialog(GameHost game, int n) {
        // The dialog's title is the product id at boosterIds[n]; the tests use 0 for the first
        // fish pack, 19 for the Poachers pack and 20 for the panda.
        assertTrue(game.waitForPurchaseDialog());
        AlertDialog dialog = App.instance.engine.purchaseDialog;
        assertEquals(App.instance.engine.boosterIds[n], shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void shopOffersFishPacksAndSellsCharacters() {
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            // Spends every fish the player has, so the store sees zero.
            game.activity.gameState.inventory.spendCoins(game.fish());
            game.runFrames(3);
            game.tap(0.5f, 0.78f); // Store, fish packs tab
            assertTrue(game.waitForScreen(9, 10));
            game.runFrames(3);
            game.tap(0.73f, 0.31f); // the first pack
            purchaseDialog(game, 0).cancel();

            game.tap(0.26f, 0.94f); // characters tab
            game.runFrames(3);
            // The characters tab opens on the robot; the previous page shows the panda, still
            // locked, and 0.5, 0.68 taps it.
            game.tap(0.21f, 0.79f); // previous page (the robot shows first): the panda, locked
            game.runFrames(3);
            game.tap(0.5f, 0.68f);
            // Paying with fish when there are none opens the no-fish dialog instead of buying the
            // character.
            purchaseDialog(game, 20).findViewById(R.id.layout_consumable_fish).performClick();
            game.runFrames(3);
            // Too few fish: the no-fish dialog offers fish for money; back closes it.
            assertTrue(game.activity.levelOverlay.noFishDialog);
            // The offer in the no-fish dialog opens the purchase of product 0, which is cancelled;
            // back then closes the no-fish dialog and leaves the store open.
            game.tap(0.44f, 0.63f);
            purchaseDialog(game, 0).cancel();
            game.back();
            game.runFrames(3);
            assertFalse(game.activity.levelOverlay.noFishDialog);
            assertEquals(9, game.screen());

            // Adds 30 to item 15, after which the same fish payment succeeds.
            game.activity.gameState.inventory.addItem(15, 30);
            game.tap(0.5f, 0.68f); // the panda again
            purchaseDialog(game, 20).findViewById(R.id.layout_consumable_fish).performClick();
            game.runFrames(3);
            // Buying sets bit 2 of availChars and selects the panda as character 1; going back a
            // page and tapping the now unlocked penguin selects character 0.
            assertEquals(2, LevelManager.availChars.intValue & 2);
            assertEquals(1, LevelManager.curCharacter.intValue);
            game.tap(0.21f, 0.79f); // back to the penguin, unlocked: selected
            game.runFrames(3);
            game.tap(0.5f, 0.68f);
            game.runFrames(3);
            assertEquals(0, LevelManager.curCharacter.intValue);
        } finally {
            game.close();
            // Put back so later tests start with only bit 1 of availChars set and character 0
            // selected.
            LevelManager.availChars.setIntValue(1);
            LevelManager.curCharacter.setIntValue(0);
        }
    }

    @Test
    public void freeFishTimerGivesAFish() {
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            // Brings the fish count to zero first, so the timer has a fish to give.
            game.activity.gameState.inventory.spendCoins(game.fish());
            game.runFrames(3);
            // FISH_WAIT_TIME 1 minute per fish below MIN_NUM_FISH_TO_WAIT_TIME.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
            game.runFrames(3);
            assertEquals(1, game.fish());
        } finally {
            game.close();
        }
    }

    @Test
    public void lockedPackOffersItsPurchaseAndOpensOnceBought() {
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            game.runFrames(3);
            game.tap(0.5f, 0.56f); // Play
            assertTrue(game.waitForScreen(10, 10));
            // A right-to-left drag, then ten frames for the pack select to settle on the next
            // pack.
            game.drag(0.8f, 0.5f, 0.2f, 0.5f, 3); // to the next pack, Poachers
            game.runFrames(10);
            game.tap(0.5f, 0.57f);
            // The locked pack offers product 19, and the screen stays the pack select.
            AlertDialog dialog = purchaseDialog(game, 19);
            assertEquals(10, game.screen());
            // With 20 added to item 15, the fish payment buys the pack: maxPack becomes 1, and the
            // next tap selects it as curPack.
            game.activity.gameState.inventory.addItem(15, 20);
            dialog.findViewById(R.id.layout_consumable_fish).performClick();
            game.runFrames(3);
            assertEquals(1, LevelManager.getMaxPack());
            game.tap(0.5f, 0.57f);
            game.runFrames(3);
            assertEquals(1, LevelManager.getCurPack());
            // Whether the comic shows depends on the vComixWasShown bits, which this test does not
            // set.
            assertTrue(game.screen() == 2 || game.screen() == 8); // its comic first, when unseen
        } finally {
            game.close();
            LevelManager.maxPack.setIntValue(0);
            LevelManager.curPack.setIntValue(0);
        }
    }

    @Test
    public void mapLevelTappedThenPlayStartsIt() {
        CVar comix = CVar.register("vComixWasShown", 0, "");
        // Bit 2 is set so that toMap reaches the map, and maxLevels 5 puts level 2 among the
        // reached levels.
        comix.setIntValue(comix.intValue | 2); // the first pack's comic seen
        LevelManager.maxLevels[0].setIntValue(5);
        GameHost game = GameHost.launch();
        try {
            toMap(game);
            game.runFrames(3);
            game.tap(0.51f, 0.22f); // level 2, reached, at (290, 203) on the map's first page
            game.runFrames(3);
            // The map tap only chooses the level (curLevel 2); Play at 0.9, 0.94 then starts it as
            // level id 2.
            assertEquals(2, LevelManager.getCurLevel());
            game.tap(0.9f, 0.94f); // Play
            game.runFrames(3);
            assertEquals(2, game.levelId());
            assertTrue(game.screen() == 4 || game.screen() == 8); // the tutorial comic first, when unseen
        } finally {
            game.close();
            LevelManager.maxLevels[0].setIntValue(0);
            LevelManager.curLevels[0].setIntValue(0);
        }
    }

    @Test
    public void stageChestOfferedAtTwentyFiveLevels() {
        CVar comix = CVar.register("vComixWasShown", 0, "");
        comix.setIntValue(comix.intValue | 2);
        // The reached level and the current level are both 25, the stage where the first pack's
        // chest sits.
        LevelManager.maxLevels[0].setIntValue(25);
        LevelManager.curLevels[0].setIntValue(25);
        LevelManager.rewards.setIntValue(1); // the first pack's chest at 25 not opened yet
        LevelManager.maxPack.setIntValue(1); // else past level 20 the pack select may show the locked pack
        GameHost game = GameHost.launch();
        try {
            toMap(game);
            // Forty frames, more than the three used elsewhere, run before Play is tapped.
            game.runFrames(40);
            game.tap(0.9f, 0.94f); // Play on the last reached level opens the chest's offer
            // Instead of starting the level, Play opens a purchase dialog and the map stays on
            // screen.
            assertTrue(game.waitForPurchaseDialog());
            assertEquals(2, game.screen());
        } finally {
            game.close();
            LevelManager.maxLevels[0].setIntValue(0);
            LevelManager.curLevels[0].setIntValue(0);
            LevelManager.rewards.setIntValue(0);
            LevelManager.maxPack.setIntValue(0);
        }
    }

    @Test
    public void tutorialComicIsNotSkippedByTapsAndPlaysOnce() {
        CVar comix = CVar.register("vComixWasShown", 0, "");
        // Exactly 2: the first pack's comic is marked seen and bit 1, the tutorial, is cleared.
        comix.setIntValue(2); // the first pack's comic seen, the tutorial not
        GameHost game = GameHost.launch();
        try {
            toMap(game);
            game.runFrames(3);
            game.tap(0.9f, 0.94f); // Play
            assertTrue(game.waitForScreen(8, 10));
            // Two taps that would skip the pack comic leave the tutorial on screen 8.
            game.tap(0.5f, 0.5f);
            game.runFrames(3);
            game.tap(0.5f, 0.5f);
            game.runFrames(3);
            assertEquals("taps do not end the tutorial", 8, game.screen());
            // The tutorial ends on its own within the wait of 1000 and sets bit 1 on the way to
            // the game.
            assertTrue(game.waitForScreen(4, 1000));
            assertEquals(1, comix.intValue & 1);
            game.tap(0.9f, 0.94f); // pause
            game.runFrames(5);
            // From the pause menu, 0.08, 0.95 returns to the map.
            game.tap(0.08f, 0.95f); // back to the map
            assertTrue(game.waitForScreen(2, 10));
            game.runFrames(3);
            // With bit 1 set, Play skips the tutorial.
            game.tap(0.9f, 0.94f); // Play again: straight to the game
            assertTrue(game.waitForScreen(4, 10));
        } finally {
            game.close();
        }
    }
}
