package ru.cylaren.GameEngine;

/**
 * Callbacks of the render thread, all on that thread. onPause: a new EGL context is current.
 * resize: the surface has a new size. isReady: draw one frame, true when the buffers should be
 * swapped. reset: the surface is going away. release: the context is going away while still
 * current, so GL objects can be deleted.
 */
public interface Renderable {
    void onPause();

    void resize(int width, int height);

    boolean isReady();

    void reset();

    void release();
}
