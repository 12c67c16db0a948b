/*
 * Robolectric tests of GameEngineView. The first test fires the fake surface callbacks, then
 * advances the shadow clock in 30 ms steps while sleeping, so that the engine and GL threads run
 * until SpriteRenderer has counted three draws. It then checks the frame count, the texture upload
 * and the texture size limit given by DeviceGLES20. The second test feeds a two-finger pointer-up
 * event and checks the event queue, and the third checks the ordering of GLES20.sort2.
 */
package ru.cylaren.GameEngine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The game loop on an Activity: GL thread and engine thread run, a GameLogic draws a sprite each
 * frame, and the frames reach SpriteRenderer. A plain Application, and an atlas of one frame on a
 * framework drawable, keep the test independent of App and res/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = DeviceGLES20.class)
public class GameLoopTest {

    /** The R.xml table: no XML atlases. */
    static final class NoXml {
    }

    /** An engine whose atlas has one frame, "dot", on one page. */
    static GameEngineView newEngine(Activity activity) {
        AtlasData atlas = new AtlasData();
        atlas.groups = new FrameGroup[] { new FrameGroup("page", new SpriteFrame[] { new SpriteFrame(0, 0, 16, 16, 0, 0, 0, 0, 1) }) };
        // The track lists frame 1, the same frame the first test later reads as
        // assetLoader.frames[1] to check its texture.
        atlas.tracks = new AnimationTrack[] { new AnimationTrack("dot", new int[] { 1 }) };
        SparseArray<String> pages = new SparseArray<>();
        // Keyed by resource id: the page named "page" is loaded from android.R.drawable.star_on.
        pages.put(android.R.drawable.star_on, "page");
        return new GameEngineView(activity, pages, NoXml.class, atlas);
    }

    @Test
    public void gameLogicDrawsAndFramesReachSpriteRenderer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameEngineView engine = newEngine(activity);
        // A one-element array lets the anonymous GameLogic increment a counter that the test
        // method can read.
        int[] frames = new int[1];
        engine.setGameLogic(new GameLogic(engine) {
            @Override
            public int update(EngineContext state, float dt) {
                engine.physicsWorld.addSprite(engine.assetLoader.getTrackByName("dot"), 0, 35, 20, 0, 10, 10, 5, -1);
                frames[0]++;
                return 30;
            }
        });
        activity.setContentView(engine.surfaceView);
        engine.activate(activity);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(engine.surfaceView).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so surfaceCreated and surfaceChanged are fired by
        // hand with a 480×800 size.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGB_565, 480, 800);

        SpriteRenderer renderer = (SpriteRenderer) engine.spriteRenderer;
        // The shadow clock stands still unless it is advanced, so each turn adds 30 ms of game
        // time and sleeps 10 ms for the threads. At most 500 turns, about 5 s, are spent before
        // the assertions.
        for (int i = 0; i < 500 && renderer.drawCount < 3; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(30));
            Thread.sleep(10);
        }
        // Read before stop, while the engine still holds its textures.
        boolean uploaded = engine.assetLoader.frames[1].texture.uploaded;
        engine.stop(false);
        ((ViewGroup) engine.surfaceView.getParent()).removeView(engine.surfaceView);

        assertTrue("frames drawn: " + renderer.drawCount, renderer.drawCount >= 3);
        assertTrue(frames[0] >= 3);
        // 2048 comes from DeviceGLES20, the value a device would report.
        assertEquals(2048, engine.textureCache.maxTextureSize[0]);
        assertTrue(uploaded);
        assertTrue(engine.assetLoader.frames[1].texture.width > 0);
    }

    @Test
    public void liftingTheSecondFingerReleasesOnlyThatFinger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameEngineView engine = newEngine(activity);
        activity.setContentView(engine.surfaceView);
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = 100 + 100 * i;
            at[i].y = 300;
        }
        // The action is ACTION_POINTER_UP (6) with pointer index 1 in the index bits: 6 | (1 << 8)
        // = 262. Pointer id 1, at x 200, lifts while id 0 stays down.
        MotionEvent up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
        engine.onTouch(engine.surfaceView, up);
        ((ViewGroup) engine.surfaceView.getParent()).removeView(engine.surfaceView);

        // Exactly one TOUCH_UP for id 1 is queued, so finger 0 is not released.
        assertEquals(1, engine.eventQueue.size());
        assertEquals(InputEvent.TOUCH_UP, engine.eventQueue.peek().type);
        assertEquals(1, engine.eventQueue.peek().pointerId);
    }

    @Test
    public void sort2OrdersPairsByKeyThenIndex() {
        // sort2 is given 5 pairs of (key, index), so it sorts the first ten ints. Ties on key 5
        // come out by index, 0 before 2, and the sixth pair, (99, 5), stays in place.
        int[] pairs = { 10000, 1, 5, 2, -3, 3, 5, 0, 7, 4, 99, 5 };
        fix.android.opengl.GLES20.sort2(pairs, 5);
        assertArrayEquals(new int[] { -3, 3, 5, 0, 5, 2, 7, 4, 10000, 1, 99, 5 }, pairs);
    }
}
