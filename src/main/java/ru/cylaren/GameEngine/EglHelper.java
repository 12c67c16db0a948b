package ru.cylaren.GameEngine;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * An EGL helper class.
 */

final class EglHelper {

	private Renderer renderer;

	public EglHelper(ConfigSupplier configChooser, ContextSupplier contextFactory, SurfaceSupplier surfaceFactory, Renderer renderer) {
		this.configChooser = configChooser;
		this.contextFactory = contextFactory;
		this.surfaceFactory = surfaceFactory;
		this.renderer = renderer;
	}

	/**
	 * Initialize EGL for a given configuration spec.
	 */
	public final void start() {
		egl = (EGL10) EGLContext.getEGL();
		/*
		 * Get to the default display.
		 */
		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

		/*
		 * We can now initialize EGL for that display
		 */
		int[] version = new int[2];
		egl.eglInitialize(eglDisplay, version);
		// The config is chosen after eglInitialize; createGL refuses to run while it is null.
		config = configChooser.getConfig();

		/*
		 * Create an OpenGL ES context.
		 */
		context = contextFactory.getContext();
		if (context == null || context == EGL10.EGL_NO_CONTEXT) {
			throw new RuntimeException("createContext failed");
		}

		// Cleared so the first createGL after start skips the unbind step.
		surface = null;
	}

	public final GL createGL() {

		// Requires start() to have run; each check names the missing piece.
		if (egl == null)
			throw new RuntimeException("egl not initialized");
		if (eglDisplay == null)
			throw new RuntimeException("eglDisplay not initialized");
		if (config == null)
			throw new RuntimeException("mEglConfig not initialized");

		if (surface != null && surface != EGL10.EGL_NO_SURFACE) {

			/*
			 * Unbind and destroy the old EGL surface, if there is one.
			 */
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(eglDisplay, surface);
		}

		/*
		 * Create an EGL surface we can render into.
		 */
		surface = surfaceFactory.getSurface();

		if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
			throw new RuntimeException("createWindowSurface failed");
		}

		/*
		 * Before we can issue GL commands, we need to make sure the context is
		 * current and bound to a surface.
		 */
		if (!egl.eglMakeCurrent(eglDisplay, surface, surface, context)) {
			throw new RuntimeException("eglMakeCurrent failed.");
		}

		GL gl = context.getGL();
		// When a renderer is present, its wrap() result is returned instead of the context's GL.
		if (renderer != null) {
			return renderer.wrap();
		}
		return gl;
	}

	/**
	 * @return false if the EGL context was lost while swapping.
	 */
	public final boolean swap() {

		if (!egl.eglSwapBuffers(eglDisplay, surface)) {

			/*
			 * Check for EGL_CONTEXT_LOST, which means the context and all
			 * associated data were lost.
			 */
			int error = egl.eglGetError();
			// Only a lost context reports false. A bad native window is logged, and any other
			// error is ignored; both return true.
			switch (error) {

			case EGL11.EGL_CONTEXT_LOST: return false;

			case EGL10.EGL_BAD_NATIVE_WINDOW:
				Log.e("EglHelper", "eglSwapBuffers returned EGL_BAD_NATIVE_WINDOW. tid=" + Thread.currentThread().getId());
				break;
			}
		}

		return true;
	}

	public final void destroySurface() {
		// Unbinds and destroys the surface; it is a no-op when no surface is held.
		if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(eglDisplay, surface);
			surface = null;
		}
	}

	/**
	 * Unbinds, then rebinds the stored surface and context; the rebind result is not checked.
	 */
	public final void makeCurrent() {
		egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		egl.eglMakeCurrent(eglDisplay, surface, surface, context);
	}

	/**
	 * Destroys the context and terminates the display; start() must run again before
	 * createGL.
	 */
	public final void finish() {
		if (context != null) {
			egl.eglDestroyContext(eglDisplay, context);
			context = null;
		}
		if (eglDisplay != null) {
			egl.eglTerminate(eglDisplay);
			eglDisplay = null;
		}
	}

	private EGL10 egl;
	EGLConfig config;
	private ContextSupplier contextFactory;
	private EGLSurface surface;
	private EGLContext context;
	private ConfigSupplier configChooser;
	private SurfaceSupplier surfaceFactory;
	private EGLDisplay eglDisplay;

}
