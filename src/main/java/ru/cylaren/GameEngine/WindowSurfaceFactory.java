package ru.cylaren.GameEngine;

import javax.microedition.khronos.egl.EGLSurface;

/**
 * Callers treat null or EGL_NO_SURFACE as failure and throw.
 */
interface WindowSurfaceFactory {

    /**
     *  @return null if the surface cannot be constructed.
     */
    EGLSurface createSurface();

}
