/*
 * Runs the game as a scriptable session, not as a check: it launches the host, waits for the first
 * screen and then carries out the play property's commands in order. It prints the state after the
 * start and after each command it knows. Nothing is asserted.
 */
package ru.cylaren.Pingvin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.cylaren.GameEngine.DeviceGLES20;

/**
 * Starts the game in its host: mvn test -Dtest=PlayGame -Dplay="wait 60;tap 0.5 0.56;back"
 * Does what Android does (GameHost): starts App and PingvinActivity, gives the game view a surface
 * the size of the display and lets the clock run; then plays the lines of -Dplay (';' between them):
 * tap X Y (fractions of the screen, 0 0 at top left), back, tilt X Y Z (accelerometer, m/s^2),
 * wait N (frames). After the start and after each line it prints FishMenu's screen number, the
 * level id and the fish count. Without -Dplay: the splash, the main menu, a tap on Play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameHost.HostApp.class, shadows = DeviceGLES20.class)
public class PlayGame {

    @Test
    public void play() {
        GameHost game = GameHost.launch();
        // The result is ignored, so the script starts even if screen 0 never shows.
        game.waitForScreen(0, 100);
        print("start", game);
        for (String line : System.getProperty("play", "wait 60;tap 0.5 0.56").split(";")) {
            // Words are split on runs of whitespace; a missing argument throws, and a malformed
            // number fails in parseFloat or parseInt.
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("tap")) {
                game.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
                game.runFrames(5);
            } else if (w[0].equals("back")) {
                game.back();
                game.runFrames(5);
            } else if (w[0].equals("tilt")) {
                game.tilt(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]));
                game.runFrames(5);
            } else if (w[0].equals("wait")) {
                game.runFrames(Integer.parseInt(w[1]));
            } else {
                // Unknown commands, including an empty line, are skipped and not printed.
                continue;
            }
            print(line.trim(), game);
        }
        game.close();
    }

    private static void print(String what, GameHost game) {
        FishMenu menu = game.activity.levelOverlay;
        // The results count as shown only on screen 4 with a non-negative bestHeight, the same
        // test PlayLevelTest.resultsShown makes.
        System.out.printf("%-16s screen %d, level %d, fish %d%s%n", what, game.screen(), game.levelId(), game.fish(),
                game.screen() == 4 && menu.bestHeight >= 0 ? ", results shown" : "");
    }
}
