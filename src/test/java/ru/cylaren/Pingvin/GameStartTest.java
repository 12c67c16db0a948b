/*
 * Starts the game through GameHost and checks what start-up produces. The tests cover the splash
 * then the main menu, text and prices from the retail data, a setting saved on pause that outlives
 * an app restart, saved item counts above two turned into fish, and a refused licence that still
 * lets play go on. Each test closes its game and restores any static CVar it changed, so later
 * tests in the same JVM start from defaults.
 */
package ru.cylaren.Pingvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ru.cylaren.GameEngine.DeviceGLES20;

/** The game starts through App, Engine and PingvinActivity, its host's part played by GameHost. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameHost.HostApp.class, shadows = DeviceGLES20.class)
public class GameStartTest {

    @Test
    public void splashWithLoadingBarThenMainMenuWithRetailData() {
        GameHost game = GameHost.launch();
        // Screen 0 is the splash. Two more frames confirm it is still showing along with its
        // loading bar, before the wait for the main menu.
        assertTrue(game.waitForScreen(0, 100));
        game.runFrames(2);
        assertEquals(0, game.screen());
        assertTrue("loading bar on the splash", game.activity.levelOverlay.loadingBarShown);
        assertTrue(game.waitForScreen(1, 200));

        Engine engine = App.instance.engine;
        assertEquals("Play", engine.buttonPlay.text);
        assertEquals("Quit the game?", engine.dialogExit.text);
        // These values come from the data Engine loads at start-up, so matching them shows the
        // retail data was read.
        assertEquals(3, engine.fishPrices[4]);
        assertEquals("fish_pack_1", engine.googlePrices[0]);
        assertEquals("Extra life", engine.priceTexts[4]);
        assertEquals(55, engine.achievementIds.length);
        assertEquals(1, engine.fishWaitTime.value);
        game.close();
    }

    @Test
    public void settingSavedOnPauseIsBackAfterRestart() {
        GameHost game = GameHost.launch();
        assertTrue(game.waitForScreen(1, 200));
        try {
            game.tap(0.92f, 0.95f); // options
            game.runFrames(5);
            // Music off writes 0 to the static musicEnabled CVar. close() then pauses the
            // activity, which saves it.
            game.tap(0.64f, 0.95f); // music off
            game.runFrames(5);
            assertEquals(0, LevelManager.musicEnabled.intValue);
            game.close();

            // A new process starts with the registered default; only the saved file can turn it off.
            LevelManager.musicEnabled.value = 1;
            LevelManager.musicEnabled.intValue = 1;
            GameHost.restartApp();
            assertEquals(0, LevelManager.musicEnabled.intValue);
            game = GameHost.launch();
            assertTrue(game.waitForScreen(1, 200));
            assertEquals(0, LevelManager.musicEnabled.intValue);
            game.close();
        } finally {
            // Restores music for the tests that follow, even when an assertion fails.
            LevelManager.musicEnabled.setIntValue(1);
        }
    }

    @Test
    public void savedItemsAboveTwoKeepTwoAndTheRestBecomeFish() {
        // Slot 3 holds 5 items and slot 15 holds 0 fish. Slot 3 keeps 2, and the other 3 items
        // become 30 fish.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("ItemCount3", 5).putInt("ItemCount15", 0).commit();
        GameHost game = GameHost.launch();
        try {
            assertEquals(2, game.activity.gameState.inventory.slots[3].count);
            assertEquals(30, game.fish());
        } finally {
            game.close();
        }
    }

    @Test
    public void licenceRefusedAndPlayGoesOn() {
        GameHost game = GameHost.launch();
        assertTrue(game.waitForScreen(1, 200));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance);
        // The licence check has stored "registered" as false, and the Play tap that follows still
        // reaches screen 10.
        assertTrue(prefs.contains("registered"));
        assertFalse(prefs.getBoolean("registered", true));

        game.tap(0.5f, 0.56f); // Play
        assertTrue(game.waitForScreen(10, 10));
        game.close();
    }
}
