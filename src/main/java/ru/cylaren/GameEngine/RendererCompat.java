/*
 * Same shape as Renderer, but for the EglHelperCompat side.
 */
package ru.cylaren.GameEngine;

import javax.microedition.khronos.opengles.GL;

/**
 * Optional GL wrapper for EglHelperCompat; without one the context's own GL is used.
 */
interface RendererCompat {
    GL wrap();
}
