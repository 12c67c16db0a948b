/*
 * Runs one render loop for a view or a wallpaper engine. The UI-side methods only set flags under
 * the manager monitor and call notifyAll. The loop in guardedRun waits on that monitor until it
 * has a surface of positive size and a reason to draw. EGL state changes happen while the monitor
 * is held, but the renderer callbacks and swap run outside it. surfaceDestroyed and onDetached
 * block their caller until the loop has dropped the surface or exited.
 */
package ru.cylaren.GameEngine;

/**
 * Render thread of a GameView (EGL through EglHelper) or of a WallpaperEngine (EGL through
 * EglHelperCompat). Its state is guarded by the GLThreadManager monitor. With a surface of
 * non-zero size it makes the EGL context and surface, calls the Renderable, and draws when the
 * render mode is continuous (1) or a render was requested.
 */
final class GLThread extends Thread {
	private final GLThreadManager manager;
	private final Renderable renderer;
	private final EglHelper eglHelper;
	private final EglHelperCompat eglHelperCompat;
	private final boolean preserveEglContext;
	/**
	 * This flag is set only by GLThreadManager.threadExiting, under the monitor. The waits in
	 * surfaceDestroyed and onDetached stop on it.
	 */
	boolean exited;
	private boolean shouldExit;
	private boolean hasSurface;
	private boolean haveEglContext;
	private boolean haveEglSurface;
	private boolean renderRequested;
	/**
	 * Starts true so that the first frame is preceded by a renderer.resize call.
	 */
	private boolean sizeChanged = true;
	private int width;
	private int height;
	/**
	 * Mode 1 draws on every pass. Any other value, such as 0 from WallpaperEngine, draws only when
	 * sizeChanged or renderRequested is set.
	 */
	private int renderMode = 1;

	GLThread(GameView view, Renderable renderer) {
		this.manager = view.threadManager;
		this.renderer = renderer;
		// Side effect: the view gets a fresh EglHelperFactory, which the helper then uses for its
		// config, context and surface.
		view.eglHelperFactory = new EglHelperFactory(view);
		this.eglHelper = view.eglHelperFactory.createHelper();
		this.eglHelperCompat = null;
		this.preserveEglContext = view.preserveEglContext;
	}

	/**
	 * The wallpaper keeps its context while the surface is away.
	 */
	GLThread(EglHelperCompat eglHelperCompat, GLThreadManager manager, Renderable renderer) {
		this.manager = manager;
		this.renderer = renderer;
		this.eglHelper = null;
		this.eglHelperCompat = eglHelperCompat;
		this.preserveEglContext = true;
	}

	@Override
	public final void run() {
		setName("GLThread " + getId());
		try {
			guardedRun();
		} catch (InterruptedException e) {
		} finally {
			synchronized (manager) {
				// This runs however the loop ended, so the renderer and EGL are released before
				// threadExiting wakes the waiters.
				stopEgl(true);
				manager.threadExiting(this);
			}
		}
	}

	private void guardedRun() throws InterruptedException {
		while (true) {
			boolean createContext = false;
			boolean createSurface = false;
			boolean resize = false;
			int w = 0;
			int h = 0;
			synchronized (manager) {
				while (true) {
					if (shouldExit) {
						return;
					}
					// The surface has gone, so the EGL surface is dropped, and the context too
					// unless preserveEglContext is set. surfaceDestroyed, which waits for
					// haveEglSurface to turn false, is then woken.
					if (!hasSurface && haveEglSurface) {
						stopEgl(!preserveEglContext);
						manager.notifyAll();
					}
					if (hasSurface && width > 0 && height > 0) {
						if (!haveEglContext) {
							startEgl();
							haveEglContext = true;
							createContext = true;
						}
						if (!haveEglSurface) {
							haveEglSurface = true;
							createSurface = true;
							// A new EGL surface always gets a resize call, even when the size is
							// unchanged.
							sizeChanged = true;
						}
						// Example: after surfaceChanged(1080, 1920), the loop leaves with resize
						// true, w 1080 and h 1920. In mode 0 with nothing requested, it waits
						// again instead.
						if (sizeChanged || renderMode == 1 || renderRequested) {
							resize = sizeChanged;
							w = width;
							h = height;
							sizeChanged = false;
							renderRequested = false;
							break;
						}
					}
					// wait releases the monitor, and any notifyAll from a setter or from
					// threadExiting reruns the checks above.
					manager.wait();
				}
			}
			// Surface creation comes before onSurfaceCreated, which Renderable expects to run with
			// the new context current.
			if (createSurface) {
				createGL();
			}
			if (createContext) {
				renderer.onSurfaceCreated();
			}
			if (resize) {
				renderer.resize(w, h);
			}
			// swap is tried only when onDrawFrame returns true; a false return skips it.
			if (renderer.onDrawFrame() && !swap()) {
				// The context was lost: everything is made again on the next pass.
				synchronized (manager) {
					stopEgl(true);
				}
			}
		}
	}

	/**
	 * Drops the EGL surface and, with releaseContext, the context too. GL objects are deleted
	 * first, while the context is still current; a context kept without a surface (wallpaper)
	 * is no longer current, but the renderer is still released so that its loader thread ends.
	 */
	private void stopEgl(boolean releaseContext) {
		if (releaseContext && haveEglContext) {
			renderer.release();
		}
		if (haveEglSurface) {
			renderer.reset();
			if (eglHelper != null) eglHelper.destroySurface(); else eglHelperCompat.destroySurface();
			haveEglSurface = false;
		}
		if (releaseContext && haveEglContext) {
			if (eglHelper != null) eglHelper.finish(); else eglHelperCompat.finish();
			haveEglContext = false;
		}
	}

	private void startEgl() {
		if (eglHelper != null) eglHelper.start(); else eglHelperCompat.start();
	}

	private void createGL() {
		if (eglHelper != null) eglHelper.createGL(); else eglHelperCompat.createGL();
	}

	private boolean swap() {
		return eglHelper != null ? eglHelper.swap() : eglHelperCompat.swap();
	}

	public final void setRenderMode(int mode) {
		synchronized (manager) {
			renderMode = mode;
			manager.notifyAll();
		}
	}

	public final int getRenderMode() {
		synchronized (manager) {
			return renderMode;
		}
	}

	/**
	 * Requests one render; it does not pause the thread (GameView.requestRender calls it every
	 * frame).
	 */
	public final void requestRender() {
		synchronized (manager) {
			renderRequested = true;
			manager.notifyAll();
		}
	}

	public final void surfaceCreated() {
		synchronized (manager) {
			hasSurface = true;
			manager.notifyAll();
		}
	}

	/**
	 * Returns once the thread has dropped its EGL surface.
	 */
	public final void surfaceDestroyed() {
		synchronized (manager) {
			hasSurface = false;
			manager.notifyAll();
			// The wait also ends once the thread has exited, because run's finally has already
			// dropped the surface by then.
			while (haveEglSurface && !exited) {
				try {
					manager.wait();
				} catch (InterruptedException e) {
					// Restores the interrupt flag and returns without waiting for the surface to
					// be dropped.
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	public final void surfaceChanged(int w, int h) {
		synchronized (manager) {
			width = w;
			height = h;
			sizeChanged = true;
			renderRequested = true;
			manager.notifyAll();
		}
	}

	/**
	 * Ends the thread and returns once it has exited.
	 */
	public final void onDetached() {
		synchronized (manager) {
			shouldExit = true;
			manager.notifyAll();
			while (!exited) {
				try {
					manager.wait();
				} catch (InterruptedException e) {
					// As in surfaceDestroyed, an interrupt returns before the thread is known to
					// have exited.
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
}
