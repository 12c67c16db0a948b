/*
 * Runs the real App and PingvinActivity under Robolectric on a paced clock. Each tick moves the
 * system clock 35 ms, sleeps 5 ms of real time so the game's own threads can run, then drains the
 * main looper. Progress is counted in frames drawn, read by reflection from the sprite renderer.
 * Every wait is bounded and returns a boolean instead of throwing, so the calling test makes the
 * assertion. Input goes through the activity's dispatch methods, at fractions of the surface size.
 * launch must therefore run before tap, drag or tilt, since it sets width and height and adds the
 * accelerometer.
 */
package ru.cylaren.Pingvin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The host's side of the game under Robolectric: what a device gives and a plain JVM does not
 * (an installed package file, the surface, the main thread's looper, an accelerometer, touches and
 * keys from the window) and the clock that paces the frames. Everything it starts is the game's
 * own App and PingvinActivity, created as Android creates them.
 * Use with @Config(application = GameHost.HostApp.class, shadows = DeviceGLES20.class).
 */
public final class GameHost {

    /** The game's App as installed on a device: its package file holds a classes.dex. */
    public static class HostApp extends App {
        @Override
        public void onCreate() {
            // The package file is written first, so it is already in place when App.onCreate runs.
            givePackageFile(this);
            super.onCreate();
        }
    }

    /** Writes a package file with a classes.dex entry and makes it the app's sourceDir. */
    public static void givePackageFile(Application app) {
        // The same cache file is overwritten on every call.
        File apk = new File(app.getCacheDir(), "base.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[] { 'd', 'e', 'x', '\n', '0', '3', '5', 0 });
            zip.closeEntry();
        } catch (Exception e) {
            // A failed write is rethrown unchecked, because onCreate cannot throw checked
            // exceptions.
            throw new IllegalStateException(e);
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    public final ActivityController<PingvinActivity> controller;
    public final PingvinActivity activity;
    /**
     * Set only by createSurface. Until then both are 0, and every tap or drag lands at the top
     * left.
     */
    public int width, height;

    private GameHost(ActivityController<PingvinActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** The device's accelerometer (the plain host has none); the engine registers on resume. */
    public static void addAccelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The guard adds the accelerometer once, even when launch runs several times in one test.
        if (sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty()) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
    }

    /**
     * Launches PingvinActivity (create, start, resume, visible) on a device with an
     * accelerometer, then gives its game view a surface the size of the display.
     */
    public static GameHost launch() {
        addAccelerometer();
        // setup() takes the activity through create, start, post-create, resume and visible.
        GameHost host = new GameHost(Robolectric.buildActivity(PingvinActivity.class).setup());
        Display display = host.activity.getWindowManager().getDefaultDisplay();
        host.createSurface(display.getWidth(), display.getHeight());
        return host;
    }

    /** The system creates the game view's surface and sizes it (Robolectric's holder does neither). */
    public void createSurface(int width, int height) {
        this.width = width;
        this.height = height;
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.gameEngine.surfaceView).getFakeSurfaceHolder();
        // surfaceCreated reaches every registered callback before the size is sent, so the game
        // sees a surface exist before it sees its size.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        holder.emitSurfaceChanged(PixelFormat.RGB_565, width, height);
    }

    /** Frames the game view has drawn so far. */
    public int framesDrawn() {
        try {
            // Uses getClass() so the private drawCount field is looked up on the renderer's
            // runtime class.
            Field field = activity.gameEngine.spriteRenderer.getClass().getDeclaredField("drawCount");
            field.setAccessible(true);
            return field.getInt(activity.gameEngine.spriteRenderer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One step of time: the clock moves 35 ms and the main thread runs what was posted to it. */
    public void tick() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(35));
        try {
            // The 5 ms real sleep gives the game's other threads time to draw against the advanced
            // clock, so the frame count keeps up with the ticks.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run until n more frames are drawn (at most 2000 steps). */
    public void runFrames(int n) {
        int target = framesDrawn() + n;
        // At most 2000 ticks, about 70 s of game clock. If the target is not reached it returns
        // quietly, and callers check the result themselves.
        for (int i = 0; i < 2000 && framesDrawn() < target; i++) tick();
    }

    /** The screen number FishMenu shows (its currentScreen field holds it), -1 before FishMenu exists. */
    public int screen() {
        FishMenu menu = activity.levelOverlay;
        return menu == null ? -1 : menu.currentScreen;
    }

    /** The level id the game is on. */
    public int levelId() {
        return activity.gameState.getLevelId();
    }

    /** The fish the player holds (inventory slot 15). */
    public int fish() {
        return activity.gameState.inventory.getCoins();
    }

    /** Runs frames until FishMenu shows the screen; false if it has not after maxFrames frames. */
    public boolean waitForScreen(int screen, int maxFrames) {
        // Runs one frame per attempt, so maxFrames caps the frames waited. If maxFrames is 0, the
        // method just reports the current screen.
        for (int i = 0; i < maxFrames && screen() != screen; i++) runFrames(1);
        return screen() == screen;
    }

    /**
     * Runs frames until done holds; false if it does not after 100 frames. What the game's logic
     * thread posts to the main thread may come after the frames a test counted.
     */
    public boolean runUntil(BooleanSupplier done) {
        // Up to 100 attempts of one frame each. The condition is checked once more at the end for
        // the result.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) runFrames(1);
        return done.getAsBoolean();
    }

    /** Runs frames until the purchase dialog shows; false if it has not after 100 frames. */
    public boolean waitForPurchaseDialog() {
        // The dialog field may still be null before it is first shown, hence the null check ahead
        // of isShowing.
        return runUntil(() -> App.instance.engine.purchaseDialog != null && App.instance.engine.purchaseDialog.isShowing());
    }

    /** A finger down and up at (fx, fy), fractions of the screen from its top left, through the window. */
    public void tap(float fx, float fy) {
        // For example, on a 480 by 800 surface, tap(0.5f, 0.56f) lands at (240, 448).
        float x = fx * width, y = fy * height;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // The finger lifts 50 ms later at the same point, so the touch reads as a tap, not a move.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        activity.dispatchTouchEvent(down);
        activity.dispatchTouchEvent(up);
        // The events are recycled only after both dispatches have returned.
        down.recycle();
        up.recycle();
    }

    /** The back key pressed and released, through the window. */
    public void back() {
        // The back key is pressed and released as a pair, so handlers waiting on either edge both
        // see it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The accelerometer reads (x, y, z) in m/s^2. */
    public void tilt(float x, float y, float z) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Takes the first accelerometer, which exists once addAccelerometer has run, as it does in
        // launch.
        Sensor sensor = sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, y, z }).build());
    }

    /**
     * The app's process starts again: App.onCreate runs anew, so Engine loads cvars.xml, then the
     * saved pingvin_cvars, and runs its start-up thread. CVar values live in static fields, which a
     * new process would have at their registered defaults: the caller sets those it checks back.
     */
    public static void restartApp() {
        // Calls onCreate again on the existing App instance, not a new one, so object state
        // survives and only the start-up steps run again.
        App.instance.onCreate();
    }

    /** The user leaves the game: pause (settings are saved), stop, destroy. */
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * A finger down at (fx0, fy0) for two frames drawn (the first may be of a logic frame that began
     * before it), moved to (fx1, fy1) and held for n frames, then up, through the window. It starts
     * past the double-tap timeout, and the main thread does not run its posts until the finger moves
     * (the long press would end the scroll), so it is a scroll of its own whatever the frames cost.
     */
    public void drag(float fx0, float fy0, float fx1, float fy1, int n) {
        // The clock moves one millisecond past the double-tap timeout, so this down is never
        // paired with an earlier tap as a double tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 1));
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fx0 * width, fy0 * height, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, fx1 * width, fy1 * height, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, fx1 * width, fy1 * height, 0);
        activity.dispatchTouchEvent(down);
        // This waits two frames like runFrames, but without idling the looper, so main-thread
        // posts stay held until the move is dispatched.
        int target = framesDrawn() + 2;
        for (int i = 0; i < 2000 && framesDrawn() < target; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(35));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        activity.dispatchTouchEvent(move);
        // The finger is held at the new point for n frames, with the looper running again.
        runFrames(n);
        // Lift-off comes 100 ms after the down, at the point the finger moved to.
        activity.dispatchTouchEvent(up);
        down.recycle();
        move.recycle();
        up.recycle();
    }
}
