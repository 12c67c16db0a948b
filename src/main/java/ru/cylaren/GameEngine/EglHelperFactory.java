/*
 * Implements the config, context and surface supplier interfaces, so a single object can feed an
 * EglHelper. It delegates to the GameView's config chooser, context factory and surface factory.
 * createHelper passes this object as each of the three suppliers, and the window surface is made
 * for the view's SurfaceHolder.
 */
package ru.cylaren.GameEngine;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Feeds an EglHelper from the view's config chooser and factories. getConfig runs first (from
 * EglHelper.start) and keeps the display and config that the other two use.
 */
final class EglHelperFactory implements ConfigSupplier, ContextSupplier, SurfaceSupplier {
    final GameView view;
    private EGL10 egl;
    private EGLDisplay display;
    private EGLConfig config;

    EglHelperFactory(GameView view) {
        this.view = view;
    }

    @Override
    public final EGLConfig getConfig() {
        // Fetches the EGL instance and the default display again on every call, and keeps them
        // together with the chosen config.
        egl = (EGL10) EGLContext.getEGL();
        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        config = view.configChooser.chooseConfig(egl, display);
        return config;
    }

    @Override
    public final EGLContext getContext() {
        return view.contextFactory.createContext(egl, display, config);
    }

    @Override
    public final EGLSurface getSurface() {
        return view.surfaceFactory.createWindowSurface(egl, display, config, view.getHolder());
    }

    final EglHelper createHelper() {
        return new EglHelper(this, this, this, null);
    }
}
