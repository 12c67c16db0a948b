// Stand-in for the device's GL binding (the platform's GLImpl), whose native class initialiser cannot
// load on a plain JVM. EGLContextImpl builds one for every context; the game draws through
// android.opengl.GLES20 and never calls GL10, so this has no methods.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Casting it to GL10 fails, unlike the platform's GLImpl.
 */
public class GLImpl implements GL {
}
