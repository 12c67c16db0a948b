package ru.cylaren.Pingvin.wallpaper;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Random;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.BoxIndex;
import ru.cylaren.GameEngine.GameEngineView;
import ru.cylaren.GameEngine.PairCallback;
import ru.cylaren.GameEngine.Widget;

/**
 *  Class represents our wallpaper logic, and level
 *
 */
public final class WallpaperScene implements PairCallback
{
	boolean updating;
	
	PingvinEngine service;
	
	public boolean portrait;
	
	Widget batch;
	
	/**
	 * Host callback
	 */
	GameEngineView host;
	
	/**
	 * Physics engine
	 */
	BoxIndex physics;
	
	/**
	 * Animation track for penguins
	 */
	AnimationTrack penguinTexture;
	
	/**
	 * Animation track for the background
	 */
	AnimationTrack bubbleTexture;
	
	/**
	 * Animation track for logo
	 */
	AnimationTrack logoTexture;
	
	AnimationTrack emblemTexture;

	
	AnimationTrack logoShadowTexture;
	
	AnimationTrack logoGlowTexture;
	
	AnimationTrack splashTexture;
		
	AnimationTrack waveTexture;
	
	/**
	 * Animation track for Swirl
	 */
	AnimationTrack swirlTexture;
	
	/**
	 * Animation tracks for sparkles
	 */
	AnimationTrack[] sparkleTextures = new AnimationTrack[8];
	
	AnimationTrack whaleSprayTexture;
	
	AnimationTrack rainTexture;
	
	AnimationTrack whaleTexture;
	
	AnimationTrack waterTexture;
	
	/**
	 * Animation track for octopuses
	 */
	AnimationTrack octopusTexture;
	
	/**
	 * Animation track for ripple effect
	 */
	AnimationTrack rippleTexture;
		
	//Random
	public Random random = new Random();
	
	// Game objects
	Swirl swirl = new Swirl();
	BubbleField bubbles = new BubbleField();
	ParticleSystem particles = new ParticleSystem();	
	
    /**
     * Smoothly follow to given values
     */
	public SmoothTarget center;
	
	/**
	 * Penguin speed parameter
	 */
	public int speed = 45;
		
	// State
	boolean initialized = true;
	int originX = 0, originY = 0, touchX, touchY;
	
	// Sprites overlapping the center target
	public ArrayList<Sprite> sprites;
	
	// State (shared between frames)
	ArrayList<Contact> contacts;
	/**
	 * Slots below contactPoolSize are handed out. addPair takes slot contactPoolSize and
	 * removePair returns a contact to slot contactPoolSize-1. The array bounds live contacts at
	 * 1024.
	 */
	Contact[] contactPool;
	int contactPoolSize;
	
	// 3 axis accelerometer
	public float accelX = 0;
	public float accelY = 0;
	public float accelZ = 0;
	
	// Current view state
	int tint = 0xFFFFFFFF;
	int frameIndex = 0;
	int blendMode = 0;
	int tick =0; 	
	int frameCounter = 0;
	
	Object[] hits = new Object[16];
    	
    /**
     * Three ripple countdowns. Runner writes 200 at rippleCursor, which wraps, so a fourth splash
     * overwrites the oldest.
     */
    int[] ripples = new int[3];
    int rippleCursor = 0;
    

	
	/**
	 * Create new scene
	 */	
	public WallpaperScene(PingvinEngine service, GameEngineView host)
	{	
		// create data
		this.sprites = new ArrayList<Sprite>();
		this.contacts = new ArrayList<Contact>();
		this.contactPool = new Contact[1024];
		this.contactPoolSize = 0;		
		this.service = service;
		this.host = host;
		
	    // physics must exist before center, because the SmoothTarget constructor inserts into
	    // scene.physics.
	    physics = new BoxIndex(this);	
        center = new SmoothTarget(this);        
		this.host.physicsWorld.view.marginScale = 5.0f;
	}
	
	
	/**
	 * Bridge for physical engine
	 * Called when two objects start to overlap.
	 *           
 	 * @return contact instance passed back to removePair when objects separate
	 */
	@Override
	public final Object addPair(Object a, Object b)
	{	
		// Overlaps with center only record b in sprites and return null, so no contact is pooled.
		// removePair mirrors this.
		if (a == center)
        {
			// treat b as sprite
			Sprite sprite = ((Sprite)(b));
			this.sprites.add(sprite);
			return null;
        }
				
		Sprite first = (Sprite)a; 
		Sprite second = (Sprite)b;
		
		// mark pair as contact
    	if (!first.attachTo(second) && !second.attachTo(first))
    	{
    		// Neither sprite is a Penguin. Returning null makes removePair skip detaching and
    		// pooling.
    		return null;
    	}
    	
		// get contact from pool
		Contact contact = contactPool[contactPoolSize];
		if (contact == null)			
			contact = new Contact(this);					
		contactPool[contactPoolSize] = null;
		contactPoolSize++;
										
		// yield new contact
		contact.first = first;
		contact.second = second;
		this.contacts.add(contact);
		
    	return contact;
	}
	
	/**
	 * Remove pair
	 * 
	 * @param data whatever was returned previously from "addPair" callback 
	 */
	@Override
	public final void removePair(Object a, Object b, Object data)
	{
		if (a == center)
        {
			// treat b as sprite
			Sprite sprite = ((Sprite)(b));
			sprites.remove(sprite);
			return ;
        }
		
		Sprite first = (Sprite)a; 		
		Sprite second = (Sprite)b;
		
		// data is non-null only for pairs that got a contact, which keeps contactPoolSize in step
		// with addPair.
		if (data != null)
		{
			first.detachFrom(second);
			second.detachFrom(first);
			
			// return contact back
			this.contacts.remove((Contact)data);
			contactPoolSize--;		
			this.contactPool[contactPoolSize] = ((Contact)data); 
		}
	}

	final void updateContacts()
	{
		// walk current contacts
    	int count = contacts.size();
		for (int q = 0; q < count; q++)
        {
			Contact pair = contacts.get(q);
			Sprite first = pair.first;
			Sprite second = pair.second;
			Sprite creep = pair.second;
			Sprite hole = pair.first;
        }
    }
		
	/**
	 * Positions are 11-bit fixed point, so 2048 is 1.0 and 2048 maps to 1.0f.
	 */
	private void drawCentred(int width, int height, AnimationTrack track)
	{						
    	batch.layerId = blendMode;					    					    	
    	batch.glyphIndex = frameIndex; // subset of particles
    	batch.setColor(tint);
        float v = 1.0f / 2048;
    	batch.drawQuad(0.5f, 0.5f, width * v, v * height, track);
    	tint = 0xFFFFFFFF;
    	frameIndex = 0;
    	blendMode = 0;			    						
	}

	/**
	 * Own variant of "drawSprite" with additional state
	 * @param x center of sprite
	 * @param y center of sprite
	 * @param degree rotation
	 * @param width sprite bounding width
	 * @param height sprite bounding height
	 * @param track animation pack to be rendered
	 */
	public final void drawSprite(int x, int y, int degree, int width, int height, AnimationTrack track)
	{		
    	batch.layerId = blendMode;					    					    	
    	batch.glyphIndex = frameIndex; // subset of particles... 
    	batch.setColor(tint);    	
        float v = 1.0f / 2048;
        // Every argument is divided by 2048, so a width of 4096 becomes 2.0.
        batch.addSprite(x * v, y * v, degree * v, width * v, height * v, track);
    	tint = 0xFFFFFFFF;
    	frameIndex = 0;
    	blendMode = 0;
	}
	
	/**
	 * Render full screen background layer 
	 */	
	final void drawBackdrop()
	{
		// The counter wraps to 0 instead of overflowing. Its largest value is MAX_VALUE - 1.
		frameCounter = (frameCounter + 1) % Integer.MAX_VALUE;
								
		// Each background frame holds for 3500 calls. alpha1 falls from 255 to 0 while alpha2 =
		// 255 - alpha1 rises, crossfading into the next frame.
		int frame1 = (frameCounter / 3500) % bubbleTexture.frameIndices.length;
		int alpha1 = 255 - ((frameCounter % 3500) * 256 / 3500);
		tint = Color.argb(0xff, alpha1, alpha1, alpha1);
		blendMode = 1;			    						
    	frameIndex = frame1;
		drawCentred(2048, 2048, bubbleTexture);
			
		int frame2 = (frame1 + 1) % bubbleTexture.frameIndices.length;
		int alpha2 = 255 - alpha1;
		tint = Color.argb(alpha2, alpha2, alpha2, alpha2);
		blendMode = 1;			    						
    	frameIndex = frame2;
		drawCentred(2048, 2048, bubbleTexture);

		tick++;
		// At speed 45, i is tick/2. At tick 16, i reaches 8 and both i and tick reset to 0.
		int i = tick * speed / 90;		    	
		if (i >= sparkleTextures.length)
		{
			i = 0;
			tick = 0;
		}
		
		// Sparkles are drawn only while service.renderTextureId is 0.
		if (service.renderTextureId == 0)
		{
			// 3x3 grid of sparkle cells snapped around the center
			int t = portrait ? 48 : 32;
			int cell = t << 11;
			int gridWidth = cell * 3;
			int gridHeight = cell * 3;
			// The grid start is floored to a multiple of t*2048 and then offset by half a cell.
			// With t 32 and posX 200000: (101696/32 >> 11 << 11)*32 = 65536, plus 32768 gives
			// 98304.
			int x = cell / 2 + ((center.posX - gridWidth / 2) / t >> 11 << 11) * t;
			int y = cell / 2 + t * ((center.posY - gridHeight / 2) / t >> 11 << 11);
			
			for (int row = 0; row < 3; row++)
			{
				int yy = y + row * cell;
				for (int col = 0; col < 3; col++)
				{
					frameIndex = 0;
					blendMode = 3;			    
					drawSprite(x + col * cell, yy, 0, cell, cell, sparkleTextures[i]);				
				}			
			}
		}
	}
		
	
	/**
	 * Render ripple effects
	 */
	final void drawRipples()
	{
		// ripple effect
		for (int r = 0; r < ripples.length; r++)
		{
			if (ripples[r] > 0)
			{
				int a = 200; 
				// Width grows as the countdown falls: 200 gives 0, and 194 or lower gives the
				// clamped 2048. Alpha fades from 255 down to 1.
				int w = (a - ripples[r]) * 2048 / 6;
				if (w > 2048)
					w = 2048;
				frameIndex = r % rippleTexture.frameIndices.length;
				int alpha = ripples[r] * 255 / 200;
				tint = Color.argb(alpha, alpha, alpha, alpha);
				blendMode = 17;			    					
				drawCentred(w, w, rippleTexture);
				ripples[r]--;
			}
		}
		

	}	
}
