/*
 * One-method interface; wrap returns the GL object the helper should use.
 */
package ru.cylaren.GameEngine;

import javax.microedition.khronos.opengles.GL;

/**
 * Optional GL wrapper for EglHelper; without one the context's own GL is used.
 */
interface Renderer {
    GL wrap();
}
