/*
 * Identical to GLWallpaperEngine; it just forwards the wallpaper service to WallpaperEngine's
 * constructor.
 */
package ru.cylaren.GameEngine;

import android.service.wallpaper.WallpaperService;

/**
 * Engine of GLWallpaperService2: no renderer is attached, so it draws nothing.
 */
final class GLWallpaperEngine2 extends WallpaperEngine {

	GLWallpaperEngine2(WallpaperService service) {
		super(service);
	}
}
