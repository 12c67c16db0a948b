/*
 * Tests the wallpaper's engine as the system would run it. Before each test the service is
 * created, and the engine gets a 480x800 surface, is shown and runs 40 frames; after each test it
 * is hidden and torn down in reverse order. The tests read the scene, the view box, sprite state
 * and engine threads straight from fields, some through reflection and the WallpaperHost helpers.
 */
package ru.cylaren.Pingvin.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import ru.cylaren.GameEngine.BoxProxy;
import ru.cylaren.GameEngine.DeviceGLES20;

/** The live wallpaper through PingvaService, its host's part played as in ShowWallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { WallpaperHost.ShadowWallpaperEngine.class, DeviceGLES20.class })
public class WallpaperTest {
    ServiceController<PingvaService> service;
    PingvinEngine engine;
    SurfaceHolder holder;

    @Before
    public void show() throws Exception {
        service = Robolectric.buildService(PingvaService.class).create();
        engine = (PingvinEngine) service.get().onCreateEngine();
        holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGB_565, 480, 800);
        engine.onVisibilityChanged(true);
        // Exactly 40 frames, which engineStartsSceneSpawnsAndFramesAreDrawn checks against the
        // physics frame count.
        WallpaperHost.runFrames(engine, 40);
    }

    @After
    public void destroy() {
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        service.destroy();
    }

    @Test
    public void engineStartsSceneSpawnsAndFramesAreDrawn() throws Exception {
        WallpaperScene scene = engine.world;
        // frameCount minus one equals the 40 frames run in show().
        assertEquals(40, scene.physics.frameCount - 1);
        assertFalse(scene.sprites.isEmpty());
        assertNotEquals(0, engine.renderTextureId);
        assertNotEquals(0, engine.shaderProgram);
        assertTrue(WallpaperHost.framesDrawn(engine.gameEngine.spriteRenderer) >= 40);
    }

    @Test
    public void dragMovesTheViewBox() throws Exception {
        long t = SystemClock.uptimeMillis();
        // The finger moves from 400, 300 to 100, 500: 300 pixels along x and 200 along y.
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        WallpaperHost.runFrames(engine, 40);
        // The expected scroll is 1.5 times the drag over the screen size: 1.5 × 300 / 480 = 0.9375
        // and 1.5 × 200 / 800 = 0.375.
        assertEquals(1.5f * 300 / 480, engine.scrollX, 1e-6);
        assertEquals(1.5f * 200 / 800, engine.scrollY, 1e-6);
        // 9 << 11 is 9 × 2048 = 18432 and 2 << 11 is 4096, that is 9 and 2 units.
        assertTrue(engine.world.center.posX > 9 << 11);
        assertTrue(engine.world.center.posY > 2 << 11);
    }

    @Test
    public void tapOnASpriteMakesItReact() throws Exception {
        // A tap reaches at most 16 sprites under it: take the octopus with the fewest above it.
        List<Sprite> all = new ArrayList<>();
        // userData is private on BoxProxy, so reflection collects each proxy's Sprite from the
        // physics world.
        Field userData = BoxProxy.class.getDeclaredField("userData");
        userData.setAccessible(true);
        for (BoxProxy proxy : engine.world.physics.proxies) {
            if (userData.get(proxy) instanceof Sprite) all.add((Sprite) userData.get(proxy));
        }
        Runner octopus = null;
        int fewest = Integer.MAX_VALUE;
        for (Sprite r : all) {
            int n = 0;
            for (Sprite s : all) {
                // Counts the sprites whose box, widened by 1024 on each side, holds r's centre; r
                // counts itself.
                if (Math.abs(s.posX - r.posX) <= s.width / 2 + 1024 && Math.abs(s.posY - r.posY) <= s.height / 2 + 1024) n++;
            }
            if (r instanceof Runner && n < fewest) {
                fewest = n;
                octopus = (Runner) r;
            }
        }
        assertTrue(fewest <= 16);
        // The octopus's step reads 100000 before the tap and must drop below 20 within two frames
        // after it.
        assertEquals(100000, octopus.step);
        SmoothTarget box = engine.world.center;
        float viewWidth = engine.gameEngine.physicsWorld.view.viewWidth * 2048;
        float viewHeight = engine.gameEngine.physicsWorld.view.viewHeight * 2048;
        // Maps the octopus's centre to screen pixels: its offset from the view box centre, divided
        // by the view size in position units, is added to the 0.5 centre, with y negated because
        // screen y grows downward. A sprite at the box centre maps to 240, 400.
        int x = Math.round(480 * (0.5f + (octopus.posX - box.posX) / viewWidth));
        int y = Math.round(800 * (0.5f - (octopus.posY - box.posY) / viewHeight));
        // The tap command must return null.
        assertNull(engine.onCommand("android.wallpaper.tap", x, y, 0, null, true));
        WallpaperHost.runFrames(engine, 2);
        assertTrue(octopus.step < 20);
    }

    @Test
    public void hidingStopsTheEngineThreadShowingStartsIt() throws Exception {
        // Checked right after each visibility call, so hiding must have ended the thread by the
        // time the call returns.
        assertEquals(1, WallpaperHost.engineThreads(engine));
        engine.onVisibilityChanged(false);
        assertEquals(0, WallpaperHost.engineThreads(engine));
        // Frames drawn while hidden; showing the engine again must add at least 5.
        int drawn = WallpaperHost.framesDrawn(engine.gameEngine.spriteRenderer);
        engine.onVisibilityChanged(true);
        WallpaperHost.runFrames(engine, 5);
        assertEquals(1, WallpaperHost.engineThreads(engine));
        assertTrue(WallpaperHost.framesDrawn(engine.gameEngine.spriteRenderer) >= drawn + 5);
    }
}
