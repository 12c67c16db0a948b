/*
 * Drives Facebook login, friends' scores, fish gifts and score posting through the game's menus
 * and activity. Request.put sets the JSON that a graph path returns. A package named
 * com.facebook.katana is installed so the app finds Facebook on the device. A graph read is
 * answered from what was put or posted, so tests can read back what the game sent. tearDown clears
 * the active session and the static rewards CVar, so each test logs in fresh and can earn the
 * login fish again.
 */
package ru.cylaren.Pingvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import ru.cylaren.GameEngine.DeviceGLES20;

/** Facebook through the menus and the project's Facebook classes, the SDK played by its stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameHost.HostApp.class, shadows = DeviceGLES20.class)
public class FacebookTest {
    /**
     * Forms the scores path and is the application id that score and request entries must carry to
     * count as this game's.
     */
    private static final String APP = "YOUR_FACEBOOK_APP_ID";

    @Before
    public void setUp() throws Exception {
        Offline.begin();
        // The Facebook app is on the device; the graph knows the player, nothing else yet.
        PackageInfo facebook = new PackageInfo();
        // Both the package and its ApplicationInfo carry the name, so lookups by package name find
        // it.
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        // org.json accepts the unquoted keys and single quotes used in these literals.
        Request.put("me", new JSONObject("{id:'100',name:'Pat Player'}"));
        Request.put(APP + "/scores", new JSONObject("{data:[]}"));
        Request.put("me/apprequests", new JSONObject("{data:[]}"));
    }

    @After
    public void tearDown() {
        Session.setActiveSession(null);
        // rewards is a static CVar, so it is zeroed to keep the one-time login grant from counting
        // as already given in the next test.
        LevelManager.rewards.setIntValue(0);
        Offline.end();
    }

    /** Play, then back: the main menu then shows its Facebook button (the player is not logged in). */
    private static GameHost launchToMainMenu() {
        GameHost game = GameHost.launch();
        assertTrue(game.waitForScreen(1, 200));
        // Going to screen 10 and back makes the main menu redraw with its Facebook button.
        game.tap(0.5f, 0.56f); // Play
        assertTrue(game.waitForScreen(10, 10));
        game.back();
        assertTrue(game.waitForScreen(1, 10));
        return game;
    }

    /** Until the level map shows (the pack's comic is tapped through the first time). */
    private static void openLevelMap(GameHost game) {
        game.tap(0.5f, 0.56f); // Play
        assertTrue(game.waitForScreen(10, 10));
        game.tap(0.5f, 0.5f); // the first pack
        // Each round runs 5 frames and taps the centre again to get through the comic. Five rounds
        // are tried before waiting up to 10 frames for screen 2, the level map.
        for (int i = 0; i < 5 && game.screen() != 2; i++) {
            game.runFrames(5);
            game.tap(0.5f, 0.5f);
        }
        assertTrue(game.waitForScreen(2, 10));
    }

    @Test
    public void loginGrantsTheFishOnce() {
        GameHost game = launchToMainMenu();
        assertEquals(0, game.fish());
        // Lower left of the main menu, 22 % across and 95 % down.
        game.tap(0.22f, 0.95f); // Facebook
        game.runFrames(2);
        assertTrue(game.activity.loggedIn);
        // The first login moves the player from 0 to 15 fish.
        assertEquals(15, game.fish());
        // The profile from "me" arrives after the login frames, so the test polls until
        // avatarState holds id 100.
        assertTrue(game.runUntil(() -> "100".equals(game.activity.avatarState.id)));
        assertEquals("Pat Player", game.activity.avatarState.name);

        // Logging in again grants nothing more.
        game.activity.loginFacebook();
        game.runFrames(2);
        assertEquals(15, game.fish());
        game.close();
    }

    @Test
    public void friendsScoresShowOnTheScoreboard() throws Exception {
        // Four entries: the player (100, score 300), two friends (2561 and 1282), and one entry
        // under application id '1'. Only the two friends end up in avatarUsers, so the player's
        // own entry and the other game's entry are both left out.
        Request.put(APP + "/scores", new JSONObject("{data:["
                + "{user:{id:'100',name:'Pat Player'},score:300,application:{id:'" + APP + "'}},"
                + "{user:{id:'201',name:'Ann Friend'},score:2561,application:{id:'" + APP + "'}},"
                + "{user:{id:'202',name:'Bob Friend'},score:1282,application:{id:'" + APP + "'}},"
                + "{user:{id:'203',name:'Other Game'},score:999,application:{id:'1'}}]}"));
        GameHost game = GameHost.launch();
        assertTrue(game.waitForScreen(1, 200));
        game.activity.loginFacebook();
        assertTrue(game.runUntil(() -> game.activity.avatarUsers != null));
        assertEquals(2, game.activity.avatarUsers.size());
        // avatarUsers is keyed by score, so 2561 looks up Ann's entry.
        ScoreEntry2 ann = game.activity.avatarUsers.get(2561);
        assertEquals("201", ann.userId);
        assertEquals("Ann Friend", ann.userName);
        assertEquals("202", game.activity.avatarUsers.get(1282).userId);

        // The scoreboard (the pause screen of a level) draws a row for each friend.
        openLevelMap(game);
        game.tap(0.9f, 0.94f); // Play the level
        // The level may take a while to load, so screen 4 gets up to 10 runs of 50 frames.
        for (int i = 0; i < 10 && game.screen() != 4; i++) game.runFrames(50);
        assertEquals(4, game.screen());
        game.back();
        // Back from a running level opens screen 7, the pause screen with the scoreboard.
        assertTrue(game.waitForScreen(7, 10));
        game.runFrames(3);
        // After the scoreboard has drawn, each friend's timestamp is 1, which goes with the row
        // showing its give-fish button.
        assertEquals(1, ann.timestamp);
        assertEquals(1, game.activity.avatarUsers.get(1282).timestamp);

        // The top friend's row gives a fish: the request is sent and the row's button goes.
        // The toast comes from the main thread, the stored date from the logic thread after it.
        game.tap(0.75f, 0.338f);
        assertTrue(game.runUntil(() -> App.instance.engine.toastMessageSent.text.equals(ShadowToast.getTextOfLatestToast())));
        // The stored date is keyed by the friend's id, here 201.
        assertTrue(game.runUntil(() -> PreferenceManager.getDefaultSharedPreferences(App.instance).contains("fb_user_give_fish_date_201")));
        // Ann's timestamp drops back to 0 once the gift is sent, and her row's button goes with
        // it.
        assertEquals(0, ann.timestamp);
        game.close();
    }

    @Test
    public void aFinishedLevelPostsItsScoreWithTheLevelInTheLowByte() throws Exception {
        GameHost game = GameHost.launch();
        try {
            assertTrue(game.waitForScreen(1, 200));
            game.activity.loginFacebook();
            assertTrue(game.runUntil(() -> "100".equals(game.activity.avatarState.id)));
            PlayLevelTest.toMap(game);
            // Level entry 8 is played.
            PlayLevelTest.play(game, 8); // entry 8 slides to the flag as entry 0 does
            for (int i = 0; i < 100 && !PlayLevelTest.resultsShown(game); i++) game.runFrames(10);
            assertTrue(PlayLevelTest.resultsShown(game));
            FishMenu menu = game.activity.levelOverlay;
            int score = menu.coins + menu.bonusScore + menu.extraScore;
            assertTrue(score > 0);
            // A GET on the player's scores returns what the game posted for user 100.
            Request posted = new Request(Session.getActiveSession(), "100/scores", null, HttpMethod.GET, null);
            // The posted value packs the level into the low 8 bits. For example, a score of 1234
            // on level 8 is 1234 << 8 | 8 = 315912.
            assertEquals(Integer.toString(score << 8 | 8),
                    posted.executeAndWait().getGraphObject().getInnerJSONObject().getString("score"));
            // The scoreboard row prints the kept score shifted back: the plain score.
            assertEquals(score, game.activity.avatarState.score >> 8);
        } finally {
            game.close();
        }
    }

    @Test
    public void friendsScoresNeedNotWaitForTheProfile() throws Exception {
        // The two answers may come in either order: here the profile brings no id at all.
        Request.put("me", new JSONObject("{}"));
        Request.put(APP + "/scores", new JSONObject("{data:["
                + "{user:{id:'201',name:'Ann Friend'},score:2561,application:{id:'" + APP + "'}}]}"));
        GameHost game = GameHost.launch();
        assertTrue(game.waitForScreen(1, 200));
        game.activity.loginFacebook();
        assertTrue(game.runUntil(() -> game.activity.avatarUsers != null));
        assertEquals("Ann Friend", game.activity.avatarUsers.get(2561).userName);
        game.close();
    }

    @Test
    public void receivedGiftAddsFishAndIsDeleted() throws Exception {
        // One give_fish request from Ann. Its data field is a JSON string nested inside the entry,
        // and its application id is this game's.
        Request.put("me/apprequests", new JSONObject("{data:[{id:'555',application:{id:'" + APP + "'},"
                + "data:'{\"type\":\"give_fish\"}',from:{id:'201',name:'Ann Friend'},"
                + "created_time:'2014-01-01T10:00:00+0000'}]}"));
        GameHost game = GameHost.launch();
        assertTrue(game.waitForScreen(1, 200));
        game.activity.loginFacebook();
        assertTrue(game.runUntil(() -> game.activity.serverRequests != null));
        ProfileData gift = game.activity.serverRequests[0];
        assertNotNull(gift);
        assertEquals("give_fish", gift.type);
        assertEquals("Ann Friend", gift.fromName);
        // The list read back is empty, which shows the game deleted the request after receiving
        // it.
        Request list = new Request(Session.getActiveSession(), "me/apprequests", null, HttpMethod.GET, null);
        assertEquals(0, list.executeAndWait().getGraphObject().getInnerJSONObject().getJSONArray("data").length());
        int fish = game.fish();

        // The level map shows the gift; accepting it adds the friend's fish.
        openLevelMap(game);
        game.runFrames(3);
        // Tapping the gift on the level map accepts it. The fish count rises by friendFishSetting
        // and serverRequests goes back to null.
        game.tap(0.52f, 0.7f);
        game.runFrames(2);
        assertEquals(fish + App.instance.engine.friendFishSetting.value, game.fish());
        assertEquals(null, game.activity.serverRequests);
        game.close();
    }
}
