/*
 * Turns drag gestures into the raw scroll offsets that PingvinEngine.drawFrame eases toward. Each
 * scroll also adds five to the frame counter and wakes the engine thread.
 */
package ru.cylaren.Pingvin.wallpaper;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Converts screen drags into scrolling of the wallpaper scene. */
final class ScrollListener extends GestureDetector.SimpleOnGestureListener {
    final PingvinEngine wallpaper;
    ScrollListener(final PingvinEngine w) { super(); wallpaper = w; }
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The drag is normalized by screen width. For example, a 320-pixel drag on a 480-pixel
        // screen adds 1.5*320/480 = 1.0. The result is clamped to 0..4.
        wallpaper.scrollX += (1.5f * distanceX / wallpaper.screenWidth);
        if (wallpaper.scrollX > 4.0f) wallpaper.scrollX = 4.0f;
        if (wallpaper.scrollX < 0.0f) wallpaper.scrollX = 0.0f;
        // The vertical offset moves opposite to distanceY and is clamped to 0..1.
        wallpaper.scrollY -= (1.5f * distanceY / wallpaper.screenHeight);
        if (wallpaper.scrollY > 1.0f) wallpaper.scrollY = 1.0f;
        if (wallpaper.scrollY < 0.0f) wallpaper.scrollY = 0.0f;
        // Adding to frameCounter makes drawFrame hold idleFrames at 1 for five more frames, and
        // notifyThread wakes the engine so those frames are produced.
        wallpaper.frameCounter += 5;
        wallpaper.gameEngine.notifyThread();
        return true;
    }
}
