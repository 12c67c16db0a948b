/*
 * Runs the two-pass config lookup for GLSurfaceView. chooseConfig first asks EGL only how many
 * configs match mConfigSpec, then fetches exactly that many and hands them to a subclass's
 * selectConfig for the final pick. Any failure along the way, including zero matches or a null
 * pick, becomes an IllegalArgumentException.
 */
package ru.cylaren.GameEngine;

import android.opengl.GLSurfaceView.EGLConfigChooser;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class ConfigChooser implements EGLConfigChooser {
	
	protected int[] mConfigSpec;
	final GameView view;
	
	public ConfigChooser(final GameView view, int[] configSpec) {
		super();
		this.view = view;
		// glVersion is read once, here. For version 2 the spec's final entry is dropped and
		// replaced by the pair 12352, 4 followed by 12344, so a 13-entry spec becomes 15 entries:
		// twelve copied, then those three.
		if (this.view.glVersion == 2) {
			int len = configSpec.length;
			int[] newConfigSpec = new int[len + 2];
			System.arraycopy(configSpec, 0, newConfigSpec, 0, len - 1);
			newConfigSpec[len - 1] = 12352;
			newConfigSpec[len] = 4;
			newConfigSpec[len + 1] = 12344;
			configSpec = newConfigSpec;
		}
		this.mConfigSpec = configSpec;
	}

	@Override
	public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] array = new int[1];
		// With a null array and size 0 this pass only writes the match count into array[0].
		if (!egl.eglChooseConfig(display, this.mConfigSpec, null, 0, array)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		int n = array[0];
		if (n <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}
		EGLConfig[] array2 = new EGLConfig[n];
		if (!egl.eglChooseConfig(display, this.mConfigSpec, array2, n, array)) {
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}
		EGLConfig chooseConfig = this.selectConfig(egl, display, array2);
		if (chooseConfig == null) {
			throw new IllegalArgumentException("No config chosen");
		}
		return chooseConfig;
	}

	abstract EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs);
}
