/*
 * Abstract wallpaper service adding no members; subclasses must supply onCreateEngine.
 */
package ru.cylaren.GameEngine;

import android.service.wallpaper.WallpaperService;

public abstract class GLWallpaperService3 extends WallpaperService {
}
