/*
 * Checks that PingvinActivity sends banners and interstitials to the ad networks named in the
 * stored server answer, and that buying no-ads stops both. Each test launches the game through
 * GameHost, moves it on by drawn frames, and reads the activity's banner container and Heyzap's
 * single InterstitialOverlay, which it reaches by reflection. AdController.serve sets the HTML the
 * interstitial network returns, and null means there is no ad. Settings, the served ad and the
 * overlay are static, so tearDown resets all three; otherwise one test's state would carry into
 * the next.
 */
package ru.cylaren.Pingvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.AdView;
import com.heyzap.sdk.overlay.AdController;
import com.heyzap.sdk.overlay.InterstitialOverlay;
import com.solsavex.penguinjump.paid.R;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.cylaren.GameEngine.DeviceGLES20;

/** Banners and interstitials through PingvinActivity and AdManager, the networks played by stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameHost.HostApp.class, shadows = DeviceGLES20.class)
public class AdsTest {

    @Before
    public void setUp() {
        // Offline.begin is paired with Offline.end in tearDown.
        Offline.begin();
        // What an earlier server answer stored: AdMob banners, Heyzap interstitials in every slot.
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit()
                .putInt("ServerAds_", 0x22222222).putInt("ServerFAds_", 0x33333333).commit();
    }

    @After
    public void tearDown() throws Exception {
        // Engine's no-ads CVar lives in a static field, so the unlock from the first test would
        // otherwise suppress ads in later tests.
        Engine.noAdsSetting.setIntValue(0);
        // The second test expects no ad to be served until it calls serve, so the served ad is
        // cleared here.
        AdController.serve(null);
        // The overlay is one per process; the next test's process starts without it.
        overlayField().set(null, null);
        Offline.end();
    }

    private static Field overlayField() throws Exception {
        // The overlay's single instance sits in a private static field, read and cleared through
        // reflection.
        Field instance = InterstitialOverlay.class.getDeclaredField("instance");
        instance.setAccessible(true);
        return instance;
    }

    private static InterstitialOverlay overlay() throws Exception {
        return (InterstitialOverlay) overlayField().get(null);
    }

    /** Frames until the overlay's window is up (or down): its show waits 2 s after a fetch. */
    private static boolean overlayShown(GameHost game, boolean shown) throws Exception {
        // Counts as shown only when the overlay exists and is attached to a parent. The loop runs
        // one frame at a time, for up to 100 frames, and the final check returns whether the
        // wanted state was reached.
        for (int i = 0; i < 100 && (overlay() != null && overlay().getParent() != null) != shown; i++) game.runFrames(1);
        return (overlay() != null && overlay().getParent() != null) == shown;
    }

    @Test
    public void bannerAndInterstitialReachAdManagerUntilNoAds() throws Exception {
        GameHost game = GameHost.launch();
        // Screen 1 is the main menu, allowed up to 200 frames to appear after launch.
        assertTrue(game.waitForScreen(1, 200));
        // The main menu may ask for "menu_launch" (75 %): its retry, 2 s on, passes before an ad is served.
        game.runFrames(80);
        // The main menu shows the server's banner network (AdMob) through AdManager.
        assertNotNull(game.activity.tracker);
        assertEquals(2, game.activity.initialSkinIndex);
        // A single child in the banner container, and it is AdMob's AdView, shows that the banner
        // slot used the stored network.
        assertEquals(1, game.activity.bannerContainer.getChildCount());
        assertTrue(game.activity.bannerContainer.getChildAt(0) instanceof AdView);

        // An interstitial placement goes to the server's interstitial network (Heyzap).
        AdController.serve("<html><body>ad</body></html>");
        game.activity.showFullAd("game_exit");
        assertTrue(overlayShown(game, true));
        // A click on the close wrapper must take the overlay's window down, which the following
        // line waits for.
        overlay().findViewById(R.id.close_wrapper).performClick();
        assertTrue(overlayShown(game, false));

        // No ads bought: no interstitial, and the banner goes with the next screen.
        Engine.unlockNoAds();
        game.activity.showFullAd("game_exit");
        game.runFrames(80);
        assertTrue(overlayShown(game, false));
        game.tap(0.5f, 0.56f); // Play
        assertTrue(game.waitForScreen(10, 10));
        game.runFrames(3);
        assertEquals(0, game.activity.bannerContainer.getChildCount());
        game.back();
        assertTrue(game.waitForScreen(1, 10));
        game.runFrames(3);
        assertEquals(0, game.activity.bannerContainer.getChildCount());
        // A banner height of zero means the layout keeps no room for the banner that was removed.
        assertEquals(0f, game.activity.getBannerHeight(), 0f);
        game.close();
    }

    @Test
    public void heyzapOverlayShowsAGivenAdAndCloses() throws Exception {
        GameHost game = GameHost.launch();
        assertTrue(game.waitForScreen(1, 200));
        // Without an ad from its server the overlay shows nothing.
        game.activity.showFullAd("game_exit");
        game.runFrames(80);
        // With nothing served, the overlay is never attached, even after 80 frames, which is more
        // than the 2 s show delay.
        assertTrue(overlayShown(game, false));

        AdController.serve("<html><body>the given ad</body></html>");
        game.activity.showFullAd("game_exit");
        assertTrue(overlayShown(game, true));
        InterstitialOverlay overlay = overlay();
        ViewGroup wrapper = overlay.findViewById(R.id.web_view_wrapper);
        WebView web = (WebView) wrapper.getChildAt(0);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The shadow WebView records the data passed to loadDataWithBaseURL. It must equal the
        // served HTML exactly.
        assertEquals("<html><body>the given ad</body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.close_wrapper).getVisibility());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.heyzap_corner).getVisibility());

        overlay.findViewById(R.id.close_wrapper).performClick();
        assertTrue(overlayShown(game, false));
        game.close();
    }
}
