/*
 * Interface with one method returning an EGLContext.
 */
package ru.cylaren.GameEngine;

import javax.microedition.khronos.egl.EGLContext;

interface ContextGetter {
   EGLContext getContext();
}
