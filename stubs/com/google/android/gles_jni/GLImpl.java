// Stand-in for the device's GL binding (Android's native one cannot load on a JVM): an empty GL
// handle, which EGLContextImpl.getGL() creates; the project draws through GLES20.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
