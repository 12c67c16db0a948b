/*
 * Creates and destroys EGL contexts for GameView, passing the view's glVersion under key 12440 as
 * the only context attribute. When glVersion is 0 no attribute list is given. A failed destroy is
 * logged and then thrown with the error's name from GameView.getErrorString.
 */
package ru.cylaren.GameEngine;

import android.opengl.GLSurfaceView.EGLContextFactory;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

final class DefaultContextFactory implements EGLContextFactory {
	
	private int clientVersionKey;
	final GameView view;
	
	private DefaultContextFactory(final GameView view) {
		super();
        this.clientVersionKey = 12440;
		this.view = view;
	}

	/**
	 * The byte argument is ignored; it only gives access to the private constructor.
	 */
	DefaultContextFactory(final GameView view, byte unused) {
		this(view);
	}
	
	@Override
	public final EGLContext createContext(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig eglConfig) {
		// glVersion is read on every call, so its value when the context is created is the one
		// that counts.
		final int[] list = { this.clientVersionKey, this.view.glVersion, 12344 };
		return egl10.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, (this.view.glVersion != 0) ? list : null);
	}

	@Override
	public final void destroyContext(EGL10 egl, final EGLDisplay display, final EGLContext context) {
		if (!egl.eglDestroyContext(display, context)) {
			Log.e("DefaultContextFactory", "display:" + display + " context: " + context);
			throw new RuntimeException("eglDestroyContext failed: " + GameView.getErrorString(egl.eglGetError()));
		}
	}
}
