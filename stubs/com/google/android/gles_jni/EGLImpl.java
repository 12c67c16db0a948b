// Stand-in for the device's EGL10 binding (the platform's EGLImpl, EGLContext.getEGL()), whose native
// class initialiser cannot load on a plain JVM. Every call succeeds with plain handles: the one config
// offered has exactly the attributes asked of eglChooseConfig, and eglGetError reports EGL_SUCCESS.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    private final EGLDisplay display = new EGLDisplayImpl(1);
    private volatile int[] configSpec = new int[] { EGL_NONE };

    public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config) {
        // The list is kept so that eglGetConfigAttrib echoes the values asked for, while a device
        // reports its real config's values.
        configSpec = attrib_list.clone();
        if (configs != null && config_size > 0) configs[0] = new EGLConfigImpl(1);
        num_config[0] = 1;
        return true;
    }
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        value[0] = 0;
        // For {EGL_RED_SIZE, 8, EGL_DEPTH_SIZE, 16, EGL_NONE}, EGL_DEPTH_SIZE gives 16, and
        // EGL_STENCIL_SIZE, which is not in the list, gives 0.
        for (int i = 0; i + 1 < configSpec.length; i += 2) if (configSpec[i] == attribute) value[0] = configSpec[i + 1];
        return true;
    }
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int config_size, int[] num_config) { return eglChooseConfig(display, configSpec, configs, config_size, num_config); }
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list) { return new EGLContextImpl(1); }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attrib_list) { return new EGLSurfaceImpl(1); }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object native_pixmap, int[] attrib_list) { return new EGLSurfaceImpl(1); }
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list) { return new EGLSurfaceImpl(1); }
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return true; }
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return true; }
    /**
     * Stays EGL_NO_CONTEXT even after eglMakeCurrent, unlike a device.
     */
    public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
    public EGLDisplay eglGetCurrentDisplay() { return display; }
    public EGLSurface eglGetCurrentSurface(int readdraw) { return EGL_NO_SURFACE; }
    public EGLDisplay eglGetDisplay(Object native_display) { return display; }
    public int eglGetError() { return EGL_SUCCESS; }
    public boolean eglInitialize(EGLDisplay display, int[] major_minor) {
        if (major_minor != null && major_minor.length >= 2) { major_minor[0] = 1; major_minor[1] = 4; }
        return true;
    }
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return true; }
    /**
     * Writes nothing to value, though a device fills it in, and eglQuerySurface does the same.
     */
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return true; }
    public String eglQueryString(EGLDisplay display, int name) { return ""; }
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return true; }
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return true; }
    public boolean eglTerminate(EGLDisplay display) { return true; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglWaitGL() { return true; }
    public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object native_pixmap) { return true; }
}
