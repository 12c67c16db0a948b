/*
 * GLThread drives this interface. It calls onSurfaceCreated after a new context, resize when the
 * size changes, and onDrawFrame on every pass. reset comes before surface teardown and release
 * before context teardown.
 */
package ru.cylaren.GameEngine;

/**
 * Callbacks of the render thread, all on that thread. onSurfaceCreated: a new EGL context is current.
 * resize: the surface has a new size. onDrawFrame: draw one frame, true when the buffers should be
 * swapped. reset: the surface is going away. release: the context is going away while still
 * current, so GL objects can be deleted.
 */
public interface Renderable {
    void onSurfaceCreated();

    void resize(int width, int height);

    boolean onDrawFrame();

    void reset();

    void release();
}
