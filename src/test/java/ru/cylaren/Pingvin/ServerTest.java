/*
 * Checks the path from a server answer to the next start. A local HttpServer serves a generated
 * PNG and a modified copy of the built-in retails tables, and the client's answer is set on
 * com.google.a.b.a.a_2. The game must store the answer's numbers and strings in default
 * SharedPreferences and download the named files to its private storage. A second start with no
 * answer must then read those stored settings and the downloaded tables. setUp and tearDown
 * bracket every test with Offline.begin and Offline.end and clear the static answer so it cannot
 * leak into other tests.
 */
package ru.cylaren.Pingvin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.cylaren.GameEngine.DeviceGLES20;

/**
 * The game's own server, played by its stand-in client, and the files its answer names, served
 * by an HTTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameHost.HostApp.class, shadows = DeviceGLES20.class)
public class ServerTest {
    private HttpServer http;
    private String base;
    /**
     * The exact bytes served as retails.xml; the test waits until the downloaded file reaches this
     * length.
     */
    private byte[] tables;

    @Before
    public void setUp() throws Exception {
        Offline.begin();
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/ad0.png", png());
        // The built-in tables with one price and one name changed.
        tables = new String(Files.readAllBytes(Paths.get("res/xml/retails.xml")), StandardCharsets.UTF_8)
                .replace("a4=\"3\"", "a4=\"4\"").replace("a4=\"Extra life\"", "a4=\"Two lives\"")
                .getBytes(StandardCharsets.UTF_8);
        // Once this copy is loaded, the test expects fishPrices[4] to move from 3 to 4 and
        // priceTexts[4] to read Two lives.
        serve("/retails.xml", tables);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @After
    public void tearDown() {
        com.google.a.b.a.a_2.setAnswer(null);
        http.stop(0);
        Offline.end();
    }

    private void serve(String path, final byte[] body) {
        http.createContext(path, exchange -> {
            // Declares a fixed length of body.length; closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An all-black 64x32 RGB image encoded as PNG, so the downloaded ad file is a real,
        // non-empty image.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", bytes);
        return bytes.toByteArray();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 500 tries, about 5 seconds, then fails if the condition
        // still does not hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void answerStoresFlagsDownloadsAdAndTablesForTheNextStart() throws Exception {
        // flags, banner networks (eight nibbles: AdMob), interstitial networks (Heyzap), jar
        com.google.a.b.a.a_2.setAnswer(new com.google.a.b.a.a.a_2(Arrays.asList(5, 0x22222222, 0x33333333, 1),
                Arrays.asList(base + "/ad0.png", "http://example.com/ad0", "", "", base + "/retails.xml")));
        waitFor(() -> App.instance.engine.initialized); // the start-up thread has read its tables
        GameHost game = GameHost.launch();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance);
        final File retails = App.instance.getFileStreamPath("server_retails.xml");
        // Both downloads finish in the background, so the test waits for LoadedAds_0 and a
        // full-length tables file before reading either.
        waitFor(() -> prefs.getBoolean("LoadedAds_0", false) && retails.length() == tables.length);
        assertEquals(5, prefs.getInt("ServerFlags_", 0));
        assertEquals(0x22222222, prefs.getInt("ServerAds_", 0));
        assertEquals(0x33333333, prefs.getInt("ServerFAds_", 0));
        assertEquals(1, prefs.getInt("ServerJar_", 0));
        assertEquals(base + "/retails.xml", prefs.getString("ServerString_4", ""));
        assertTrue(App.instance.getFileStreamPath("server_ad_0.png").length() > 0);
        // Only ad slot 0 is marked loaded.
        assertFalse(prefs.getBoolean("LoadedAds_1", false));
        assertTrue(game.waitForScreen(1, 200));
        // The tables were read before the download finished, so this first start still sees the
        // built-in price of 3.
        assertEquals("this start read the built-in tables", 3, App.instance.engine.fishPrices[4]);
        game.close();

        // The next start: the server gives no answer, the stored settings and files serve.
        com.google.a.b.a.a_2.setAnswer(null);
        // Restarts the app so the next launch reads what the first one stored.
        GameHost.restartApp();
        game = GameHost.launch();
        assertTrue(game.waitForScreen(1, 200));
        Engine engine = App.instance.engine;
        assertTrue(engine.serverRetailsLoaded);
        assertEquals(4, engine.fishPrices[4]);
        assertEquals("Two lives", engine.priceTexts[4]);
        ServerConfig settings = game.activity.settings;
        assertEquals(5, settings.flags);
        // 0x22222222 has eight nibbles of 2, read back as eight banner flags of 2, while the
        // interstitial value 0x33333333 shows up as layout index 3.
        assertArrayEquals(new int[] { 2, 2, 2, 2, 2, 2, 2, 2 }, settings.adFlags);
        assertEquals(3, game.activity.initialLayoutIndex);
        assertTrue(settings.adLoaded[0]);
        assertEquals("http://example.com/ad0", settings.serverStrings[1]);
        game.close();
    }
}
