/*
 * Default EGL window-surface factory. It creates a surface for the given native window with a null
 * attribute list and destroys it on the same display.
 */
package ru.cylaren.GameEngine;

import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {

    /**
     * The byte argument is ignored.
     */
    DefaultWindowSurfaceFactory(byte unused) {
    }

    @Override
    public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        // The native window may already be gone, which EGL reports with IllegalArgumentException.
        try {
            return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            // A vanished window yields null instead of an exception leaving this method.
            return null;
        }
    }

    @Override
    public final void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
