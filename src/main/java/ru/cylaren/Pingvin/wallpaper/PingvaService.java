/*
 * A wallpaper service. On creation it calls super first, then starts an analytics session and logs
 * the event. On destruction it calls super, logs the event, and ends the session. Every engine
 * request gets a new PingvinEngine that receives this service as both arguments.
 */
package ru.cylaren.Pingvin.wallpaper;

import android.service.wallpaper.WallpaperService;

import ru.cylaren.GameEngine.GLWallpaperService3;

public class PingvaService extends GLWallpaperService3 {
		
	@Override
	public void onCreate() 
	{    
		super.onCreate();		
	    ru.cylaren.Pingvin.Engine.startFlurrySession(this, "YOUR_FLURRY_API_KEY");		
	    ru.cylaren.Pingvin.Engine.logError("Wallpaper", "PingvaService", "onCreate");
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();	
	    ru.cylaren.Pingvin.Engine.logError("Wallpaper", "PingvaService", "onDestroy");
	    ru.cylaren.Pingvin.Engine.endFlurrySession(this);
	}
	
	@Override
	public WallpaperService.Engine onCreateEngine() 
	{			
		return new PingvinEngine(this, this);		
	}	
}
