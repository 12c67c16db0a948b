/*
 * Wallpaper service that creates a new GLWallpaperEngine, bound to this service, for each engine
 * requested.
 */
package ru.cylaren.GameEngine;

import android.service.wallpaper.WallpaperService;

public class GLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {        
    return new GLWallpaperEngine(this);
    }
   
}
