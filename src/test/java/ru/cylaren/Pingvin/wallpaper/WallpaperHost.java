/*
 * Helpers for running the wallpaper in Robolectric: a shadow that makes every engine report that
 * it is not a preview, reflective reads of the renderer's private drawCount and of live
 * EngineThread instances, and a clock pump that advances the shadowed system clock until the
 * render thread has drawn enough frames.
 */
package ru.cylaren.Pingvin.wallpaper;

import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import ru.cylaren.GameEngine.SpriteBatch;

/**
 * The host's side of the live wallpaper under Robolectric: what a device and the wallpaper system
 * give and a plain JVM does not, and the clock that paces the frames.
 */
final class WallpaperHost {

    /** An engine the system runs as the wallpaper itself, not as a preview. */
    @Implements(WallpaperService.Engine.class)
    public static class ShadowWallpaperEngine {
        @Implementation
        protected boolean isPreview() {
            return false;
        }
    }

    /** Frames the render thread has drawn. */
    static int framesDrawn(SpriteBatch renderer) throws Exception {
        // Read by reflection because drawCount is private; if the name does not match the
        // SpriteBatch field, getDeclaredField throws.
        Field field = renderer.getClass().getDeclaredField("drawCount");
        field.setAccessible(true);
        return field.getInt(renderer);
    }

    /** Moves the clock one frame (45 ms) at a time until n more frames are drawn. */
    static void runFrames(PingvinEngine engine, int n) throws Exception {
        int target = framesDrawn(engine.gameEngine.spriteRenderer) + n;
        // Gives up after 1000 steps, about 45 seconds of simulated time, even if the target is
        // missed; the callers' own asserts catch that case.
        for (int i = 0; i < 1000 && framesDrawn(engine.gameEngine.spriteRenderer) < target; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(45));
            // The real sleep gives the render thread time to draw after each clock step.
            Thread.sleep(5);
        }
    }

    /** Live engine threads of this wallpaper's engine (other tests' engines may still be ending). */
    static int engineThreads(PingvinEngine engine) throws Exception {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by their class's simple name and then by the identity of their
            // engine field, so threads belonging to engines from earlier tests are not counted.
            if (t.getClass().getSimpleName().equals("EngineThread") && t.isAlive()) {
                Field owner = t.getClass().getDeclaredField("engine");
                owner.setAccessible(true);
                if (owner.get(t) == engine.gameEngine) n++;
            }
        }
        return n;
    }
}
