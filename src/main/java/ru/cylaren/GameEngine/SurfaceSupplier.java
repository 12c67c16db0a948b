/*
 * Interface with one method returning an EGLSurface.
 */
package ru.cylaren.GameEngine;

import javax.microedition.khronos.egl.EGLSurface;

interface SurfaceSupplier {
   EGLSurface getSurface();
}
