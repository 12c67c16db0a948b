/*
 * Connects the wallpaper service's surface callbacks to one GLThread, forwarding each surface
 * event to the thread, which does the EGL work. The engine itself acts as config getter, context
 * getter and window-surface factory for EglHelperCompat. setRenderer must run before
 * setRenderModeWhenDirty and requestRender, because they use the thread without a null check. The
 * other callbacks skip the thread while it is null.
 */
package ru.cylaren.GameEngine;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Wallpaper engine drawing with OpenGL ES 2 (RGB 565) on its surface holder. setRenderer starts
 * the render thread; the engine supplies its EGL config, context and window surface itself. The
 * context is kept while the surface is away.
 */
public abstract class WallpaperEngine extends WallpaperService.Engine implements ConfigGetter, ContextGetter, WindowSurfaceFactory {
	private final GLThreadManager threadManager = new GLThreadManager((byte) 0);
	private GLThread renderThread;
	private EGL10 egl;
	private EGLDisplay display;
	private EGLConfig config;

	public WallpaperEngine(WallpaperService service) {
		service.super();
	}

	public final void setRenderer(Renderable renderer) {
		// The engine is passed three times: as config getter, context getter and surface factory.
		renderThread = new GLThread(new EglHelperCompat(this, this, this, null), threadManager, renderer);
		renderThread.start();
	}

	/**
	 * Frames are drawn only on request (advanceFrame).
	 */
	public final void setRenderModeWhenDirty() {
		renderThread.setRenderMode(0);
	}

	/**
	 * Requests the first frame, as GameEngineView does after setRenderer.
	 */
	public final void requestRender() {
		renderThread.requestRender();
	}

	/**
	 * Requests one render.
	 */
	public final void advanceFrame() {
		if (renderThread != null) {
			renderThread.requestRender();
		}
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
		if (renderThread != null) {
			renderThread.surfaceCreated();
		}
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		if (renderThread != null) {
			renderThread.surfaceChanged(width, height);
		}
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		// This is forwarded before super, and it blocks until the thread has released its EGL
		// surface on this holder.
		if (renderThread != null) {
			renderThread.surfaceDestroyed();
		}
		super.onSurfaceDestroyed(holder);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) {
			// Requesting a frame here makes a wallpaper in render mode 0 draw again when it
			// becomes visible.
			advanceFrame();
		}
	}

	@Override
	public void onDestroy() {
		if (renderThread != null) {
			// onDetached waits for the thread to exit. Clearing the field afterwards makes the
			// later callbacks skip it.
			renderThread.onDetached();
			renderThread = null;
		}
		super.onDestroy();
	}

	@Override
	public final EGLConfig getConfig() {
		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		int[] spec = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		// Asks for at most one match. A failed call or zero matches throws.
		if (!egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] < 1) {
			throw new IllegalArgumentException("No config chosen");
		}
		// Stored for getContext and createSurface, which expect getConfig to have run first.
		config = configs[0];
		return config;
	}

	@Override
	public final EGLContext getContext() {
		return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, new int[] { 0x3098, 2, EGL10.EGL_NONE });
	}

	@Override
	public final EGLSurface createSurface() {
		try {
			return egl.eglCreateWindowSurface(display, config, getSurfaceHolder(), null);
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException from EGL becomes a null surface instead of leaving this
			// method.
			return null;
		}
	}
}
