/*
 * Adds nothing to WallpaperEngine and only forwards the wallpaper service to its constructor.
 */
package ru.cylaren.GameEngine;

import android.service.wallpaper.WallpaperService;

/**
 * Engine of GLWallpaperService: no renderer is attached, so it draws nothing.
 */
final class GLWallpaperEngine extends WallpaperEngine {

	GLWallpaperEngine(WallpaperService service) {
		super(service);
	}
}
