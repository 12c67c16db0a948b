/*
 * A SurfaceView that owns a GLThread and forwards surface lifecycle callbacks to it. Callers may
 * set EGL pieces first; setRenderer then fills in any defaults and starts the thread, after which
 * checkNotStarted makes the configuration setters throw. Detaching from the window notifies the
 * thread through onDetached, and attaching again after a detach starts a fresh GLThread for the
 * same renderer, carrying over a render mode other than 1. getErrorString turns EGL error codes
 * into readable names for exception messages.
 */
package ru.cylaren.GameEngine;

import android.content.Context;
import android.opengl.GLSurfaceView.EGLConfigChooser;
import android.opengl.GLSurfaceView.EGLContextFactory;
import android.opengl.GLSurfaceView.EGLWindowSurfaceFactory;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Set by onDetachedFromWindow and cleared by onAttachedToWindow, so only an attach that
	 * follows a detach restarts rendering.
	 */
	private boolean wasDetached;
    GLThread renderThread;
    /**
     * 0 unless setEglContextClientVersion sets it to 2; read by ConfigChooser's constructor and by
     * DefaultContextFactory.
     */
    int glVersion;
    int debugFlags;
	EGLConfigChooser configChooser;
	EGLContextFactory contextFactory;
	EGLWindowSurfaceFactory surfaceFactory;
    EglHelperFactory eglHelperFactory;
    final GLThreadManager threadManager = new GLThreadManager((byte) 0);
    private Renderable renderer;
    boolean renderEnabled = true;
    /**
     * preserveEglSet records that setPreserveEglContext was called at all, so an explicit false
     * can be told apart from the default.
     */
    boolean preserveEglSet = false;
    boolean preserveEglContext = false;
	
	public GameView(Context context) {
        super(context);
        // The surface callbacks below call renderThread directly, so setRenderer has to run before
        // the surface is created.
        this.getHolder().addCallback(this);
    }

    public final void setPreserveEglContext(boolean isEnabled) {
        this.preserveEglSet = true;
        this.preserveEglContext = isEnabled;
    }
    
    public final void setRenderer(Renderable renderer) {
        this.checkNotStarted();
        // Defaults fill in only what was not set earlier, so setConfigChooserWithoutDepth must be called
        // before this.
        if (this.configChooser == null) {
            this.configChooser = new SimpleConfigChooser(this, true);
        }
        if (this.contextFactory == null) {
            this.contextFactory = new DefaultContextFactory(this, (byte) 0);
        }
        if (this.surfaceFactory == null) {
            this.surfaceFactory = new DefaultWindowSurfaceFactory((byte) 0);
        }
        this.renderer = renderer;
        this.renderThread = new GLThread(this, this.renderer);
        this.renderThread.start();
    }

    /**
     * The chooser is built before checkNotStarted runs, so a call after setRenderer still
     * constructs it, then throws without storing it.
     */
    public final void setConfigChooserWithoutDepth() {
        SimpleConfigChooser configChooser = new SimpleConfigChooser(this, false);
        this.checkNotStarted();
        this.configChooser = configChooser;
    }

    public final void setEglContextClientVersion() {
        this.checkNotStarted();
        this.glVersion = 2;
    }

    /**
     * Passes mode 0 to the thread; renderThread exists only after setRenderer.
     */
    public final void setRenderModeWhenDirty() {
        this.renderThread.setRenderMode(0);
    }

    public final void requestRender() {
        this.renderThread.requestRender();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.renderThread.surfaceCreated();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.renderThread.surfaceDestroyed();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        this.renderThread.surfaceChanged(w, h);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // n starts at 1 and keeps that value when no old thread exists. The new thread is given
        // the old mode only when it differs from 1, so a view switched by setRenderModeWhenDirty
        // comes back in mode 0.
        if (this.wasDetached && this.renderer != null) {
            int n = 1;
            if (this.renderThread != null) {
                n = this.renderThread.getRenderMode();
            }
            this.renderThread = new GLThread(this, this.renderer);
            if (n != 1) {
                this.renderThread.setRenderMode(n);
            }
            this.renderThread.start();
        }
        this.wasDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // renderThread is null here only if setRenderer never ran.
        if (this.renderThread != null) {
            this.renderThread.onDetached();
        }
        this.wasDetached = true;
        super.onDetachedFromWindow();
    }

    /**
     * Codes 12288 through 12302 map to names; any other code is returned as hex text, so 12303
     * becomes "0x300f".
     */
    public static String getErrorString(int error) {
        String string;
        switch (error) {
        case 12288: {
            string = "EGL_SUCCESS";
            break;
        }
        case 12289: {
            string = "EGL_NOT_INITIALIZED";
            break;
        }
        case 12290: {
            string = "EGL_BAD_ACCESS";
            break;
        }
        case 12291: {
            string = "EGL_BAD_ALLOC";
            break;
        }
        case 12292: {
            string = "EGL_BAD_ATTRIBUTE";
            break;
        }
        case 12293: {
            string = "EGL_BAD_CONFIG";
            break;
        }
        case 12294: {
            string = "EGL_BAD_CONTEXT";
            break;
        }
        case 12295: {
            string = "EGL_BAD_CURRENT_SURFACE";
            break;
        }
        case 12296: {
            string = "EGL_BAD_DISPLAY";
            break;
        }
        case 12297: {
            string = "EGL_BAD_MATCH";
            break;
        }
        case 12298: {
            string = "EGL_BAD_NATIVE_PIXMAP";
            break;
        }
        case 12299: {
            string = "EGL_BAD_NATIVE_WINDOW";
            break;
        }
        case 12300: {
            string = "EGL_BAD_PARAMETER";
            break;
        }
        case 12301: {
            string = "EGL_BAD_SURFACE";
            break;
        }
        case 12302: {
            string = "EGL_CONTEXT_LOST";
            break;
        }
        default: {
            string = "0x" + Integer.toHexString(error);
            break;
        }
        }
        return string;
    }

    /**
     * Any setter that calls this fails once setRenderer has created a thread; a detach does not
     * clear it.
     */
    private void checkNotStarted() {
        if (this.renderThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }
}
