/*
 * Wallpaper service that returns a new GLWallpaperEngine2 for every engine the system requests.
 */
package ru.cylaren.GameEngine;

import android.service.wallpaper.WallpaperService;

public class GLWallpaperService2 extends WallpaperService {

	@Override
	public Engine onCreateEngine() {		
		return new GLWallpaperEngine2(this);
	}
	
}
