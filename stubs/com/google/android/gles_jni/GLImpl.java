package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in for the platform's GLImpl, whose native class initialiser cannot load on a plain
 * JVM. EGLContextImpl builds one for every context; the game draws through android.opengl.GLES20
 * and never calls GL10, so this has no methods.
 */
public class GLImpl implements GL {
}
