/*
 * Picks an EGL configuration whose red, green, blue and alpha sizes exactly equal the stored 5, 6,
 * 5 and 0, with no stencil and at least the requested depth. The constructor hands ConfigChooser a
 * key/value spec built from the same numbers it keeps in its size fields.
 * ConfigChooser.chooseConfig then passes the matching candidates to selectConfig, which re-queries
 * each candidate one attribute at a time through getConfigAttrib.
 */
package ru.cylaren.GameEngine;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class ComponentSizeChooser extends ConfigChooser {
	
	/**
	 * One-element scratch array shared by every getConfigAttrib call on this instance; each query
	 * overwrites it.
	 */
	private int[] valueBuffer;
	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	protected int depthSize;
	protected int stencilSize;
	final GameView view2;
	
	public ComponentSizeChooser(final GameView view, int depthSize) {
		// Keys and values alternate and the spec ends with the single key 12344; ConfigChooser
		// relies on that last position when it inserts entries for version 2.
		super(view, new int[] { 12324, 5, 12323, 6, 12322, 5, 12321, 0, 12325, depthSize, 12326, 0, 12344 });
		this.valueBuffer = new int[1];
		this.redSize = 5;
		this.greenSize = 6;
		this.blueSize = 5;
		this.alphaSize = 0;
		this.view2 = view;
		this.depthSize = depthSize;
		this.stencilSize = 0;
	}
	
	@Override
	public final EGLConfig selectConfig(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig[] array) {
		// Returns the first passing config in array order. Depth and stencil may exceed the
		// request, but the four colour sizes must match exactly, so a config with red size 8 is
		// skipped. With no match the result is null, which chooseConfig turns into an exception.
		for (int length = array.length, i = 0; i < length; ++i) {
			EGLConfig eglConfig = array[i];
			int configAttrib = this.getConfigAttrib(egl10, eglDisplay, eglConfig, 12325);
			int configAttrib2 = this.getConfigAttrib(egl10, eglDisplay, eglConfig, 12326);
			if (configAttrib >= this.depthSize) {
				if (configAttrib2 >= this.stencilSize) {
					int configAttrib3 = this.getConfigAttrib(egl10, eglDisplay, eglConfig, 12324);
					int configAttrib4 = this.getConfigAttrib(egl10, eglDisplay, eglConfig, 12323);
					int configAttrib5 = this.getConfigAttrib(egl10, eglDisplay, eglConfig, 12322);
					int configAttrib6 = this.getConfigAttrib(egl10, eglDisplay, eglConfig, 12321);
					if (configAttrib3 == this.redSize && configAttrib4 == this.greenSize && configAttrib5 == this.blueSize && configAttrib6 == this.alphaSize) {
						return eglConfig;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * A failed query yields 0, which passes the stencil check and the alpha check, since both
	 * requests are 0.
	 */
	private int getConfigAttrib(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLConfig eglConfig, final int n) {
		if (egl10.eglGetConfigAttrib(eglDisplay, eglConfig, n, this.valueBuffer)) {
			return this.valueBuffer[0];
		}
		return 0;
	}
}
