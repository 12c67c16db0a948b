/*
 * Robolectric shadow for GLES20.glGetIntegerv: it writes 2048 at params[offset] for
 * GL_MAX_TEXTURE_SIZE and 0 for every other query.
 */
package ru.cylaren.GameEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** Host side: a device reports its maximum texture size, which the plain host gives as 0. */
@Implements(android.opengl.GLES20.class)
public class DeviceGLES20 extends ShadowGLES20 {
    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        params[offset] = pname == android.opengl.GLES20.GL_MAX_TEXTURE_SIZE ? 2048 : 0;
    }
}
