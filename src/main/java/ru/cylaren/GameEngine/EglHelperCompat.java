package ru.cylaren.GameEngine;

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

final class EglHelperCompat {

	private RendererCompat renderer;

	public EglHelperCompat(ConfigGetter configChooser, ContextGetter contextFactory, WindowSurfaceFactory surfaceFactory, RendererCompat renderer) {
		this.configChooser = configChooser;
		this.contextFactory = contextFactory;
		this.surfaceFactory = surfaceFactory;
		this.renderer = renderer;
	}

	/**
	 * Initialize EGL for a given configuration spec.
	 */
	public final void start() {
		// Each step runs only for fields still null, so a repeated start() reuses egl, display,
		// config and context. finish() clears config, so start() after it initializes the display
		// again.
		if (egl == null) {
			egl = (EGL10) EGLContext.getEGL();
		}

		/*
		 * Get to the default display.
		 */
		if (eglDisplay == null) {
			eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		}

		if (config == null) {
			/*
			 * We can now initialize EGL for that display
			 */
			int[] version = new int[2];
			egl.eglInitialize(eglDisplay, version);
			config = configChooser.getConfig();
		}

		/*
		 * Create an OpenGL ES context, only if there is none yet.
		 */
		if (context == null) {
			context = contextFactory.getContext();
			if (context == null || context == EGL10.EGL_NO_CONTEXT) {
				throw new RuntimeException("createContext failed");
			}
		}

		surface = null;
	}

	public final GL createGL() {

		// Expects start() first; egl and context are not checked here.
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
		surface = surfaceFactory.createSurface();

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

		// The swap result is ignored. eglGetError decides, and only EGL_CONTEXT_LOST yields false.
		egl.eglSwapBuffers(eglDisplay, surface);

		/*
		 * Check for EGL_CONTEXT_LOST, which means the context and all
		 * associated data were lost.
		 */
		int error = egl.eglGetError();
		switch (error) {

		case EGL11.EGL_CONTEXT_LOST: return false;        
		}

		return true;
	}

	public final void destroySurface() {
		if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(eglDisplay, surface);
			surface = null;
		}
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
		config = null;
	}

	private EGL10 egl;
	private ContextGetter contextFactory;
	EGLConfig config;
	private ConfigGetter configChooser;
	private WindowSurfaceFactory surfaceFactory;
	private EGLContext context;
	private EGLSurface surface;
	private EGLDisplay eglDisplay;
}
