/*
 * Interface with one method returning an EGLConfig.
 */
package ru.cylaren.GameEngine;

import javax.microedition.khronos.egl.EGLConfig;

interface ConfigGetter {
   EGLConfig getConfig();
}
