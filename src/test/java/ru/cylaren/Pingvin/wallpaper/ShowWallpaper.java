/*
 * Runs the wallpaper by hand and prints its state without asserting anything. The engine gets the
 * same life-cycle calls as in WallpaperTest, and each play command is followed by 20 frames and a
 * printed line. The teardown then undoes the set-up in reverse order.
 */
package ru.cylaren.Pingvin.wallpaper;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import ru.cylaren.GameEngine.DeviceGLES20;

/**
 * Starts the live wallpaper in its host: mvn test -Dtest=ShowWallpaper -Dplay="drag -200 0;tap 240 400"
 * Does what the wallpaper system does: binds PingvaService, creates its engine, gives it a 480x800
 * surface, shows it and lets the clock run; then plays the drags (finger moves DX DY pixels from the
 * screen centre) and taps (the launcher's tap command at X Y), printing the scene after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { WallpaperHost.ShadowWallpaperEngine.class, DeviceGLES20.class })
public class ShowWallpaper {

    @Test
    public void show() throws Exception {
        ServiceController<PingvaService> service = Robolectric.buildService(PingvaService.class).create();
        PingvinEngine engine = (PingvinEngine) service.get().onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // This surface size is also the screen that drag and tap coordinates refer to, with 240,
        // 400 at its centre.
        engine.onSurfaceChanged(holder, PixelFormat.RGB_565, 480, 800);
        engine.onVisibilityChanged(true);
        WallpaperHost.runFrames(engine, 20);
        print("start", engine);

        // An empty property yields one empty command, which falls through to continue, so only the
        // start line is printed.
        String play = System.getProperty("play", "");
        for (String line : play.split(";")) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("drag")) {
                long t = SystemClock.uptimeMillis();
                float dx = Float.parseFloat(w[1]), dy = Float.parseFloat(w[2]);
                // DOWN, MOVE and UP share the down time t and are 50 ms apart; the move and the up
                // land at the centre plus DX, DY, e.g. drag -200 0 ends at 40, 400.
                engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 400, 0));
                engine.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 240 + dx, 400 + dy, 0));
                engine.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 240 + dx, 400 + dy, 0));
            } else if (w[0].equals("tap")) {
                // Coordinates are parsed as ints, so a decimal tap position throws
                // NumberFormatException.
                engine.onCommand("android.wallpaper.tap", Integer.parseInt(w[1]), Integer.parseInt(w[2]), 0, null, true);
            } else {
                // Any other word, blank commands included, skips the frames and the printout.
                continue;
            }
            WallpaperHost.runFrames(engine, 20);
            print(line.trim(), engine);
        }

        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        service.destroy();
    }

    private static void print(String what, PingvinEngine engine) {
        WallpaperScene scene = engine.world;
        SmoothTarget box = scene.center;
        // Positions and sizes are divided by 2048 to print them in units, e.g. posX 18432 prints
        // as 9.00.
        System.out.printf("%-16s sprites %d, drawn %d, view box x %.2f y %.2f (%.0f x %.0f units)%n", what,
                scene.physics.frameCount - 1, scene.sprites.size(), box.posX / 2048f, box.posY / 2048f,
                box.width / 2048f, box.height / 2048f);
    }
}
