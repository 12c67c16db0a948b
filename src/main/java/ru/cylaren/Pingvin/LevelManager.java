/*
 * Builds and runs one game level from XML resources. loadResources first caches animation tracks
 * and sounds. loadLevel then finds one level element and turns each child tag into a physics body
 * plus a game object carrying a behavior component. Camera and Wind tags go into a sorted slot
 * list instead, which updateWarnings reads each time it is called to steer the camera and raise
 * the wind warning. Level progress (current and highest level per pack, the current pack, the
 * version cap) lives in static CVars that the progression methods read and update. Every spawn
 * reuses one mutable BodyDef, so a field a branch does not set keeps the value from the previous
 * spawn.
 */
package ru.cylaren.Pingvin;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.solsavex.penguinjump.paid.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.cylaren.GameEngine.BodyDef;
import ru.cylaren.GameEngine.BodyInstance;
import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.Camera;
import ru.cylaren.GameEngine.SoundSample;

/**
 * Owns level content for the running activity. Its shared state is the spawn template, the hazard
 * slot list, the moving-body list and the static level CVars.
 */
public final class LevelManager
{
	/**
	 * engine is copied from activity.gameEngine in the constructor, so that engine must already
	 * exist when this class is built.
	 */
	PingvinActivity	activity;
	ru.cylaren.GameEngine.GameEngineView engine;

	/**
	 * Static horizontal bounds of the active camera slot in world units, written only by
	 * updateWarnings: the slot centre ±0.4 × size × mapScale.
	 */
	static float		rideMinX;
	static float		rideMaxX;

	/**
	 * Written by the Finish branch. finishY also bounds the background strip loop at the end of
	 * loadLevel.
	 */
	public static float		finishX =0f;
	public static float		finishY =0f;
	
	/**
	 * World position of the player body right after the Start tag creates it.
	 */
	public static float		startX =0f;
	public static float		startY =0f;

	/**
	 * inventory.isUnlocked(n) is checked during spawning to drop or shrink hazards. The n values
	 * match the ids that the Store tag writes into storeItems, for example 8 for Hole and 9 for
	 * Wind.
	 */
	public AchievementManager achievements;
	public Inventory inventory;
	
	/**
	 * All tracks are null until loadResources fills them. Spawn code passes them to
	 * assignAnimation or to components, so loadResources must run first.
	 */
	public ru.cylaren.GameEngine.AnimationTrack	waterSfx;
	public ru.cylaren.GameEngine.AnimationTrack	ink;

	public ru.cylaren.GameEngine.AnimationTrack	snowdust;
	public ru.cylaren.GameEngine.AnimationTrack	decors;
	public ru.cylaren.GameEngine.AnimationTrack	fishUi;
	public ru.cylaren.GameEngine.AnimationTrack	hill;
	public ru.cylaren.GameEngine.AnimationTrack	hole;
	public ru.cylaren.GameEngine.AnimationTrack	octopus;
	public ru.cylaren.GameEngine.AnimationTrack	shark;
	public ru.cylaren.GameEngine.AnimationTrack	sealCrawl;
	public ru.cylaren.GameEngine.AnimationTrack	sealSleep;
	public ru.cylaren.GameEngine.AnimationTrack	whale;
	public ru.cylaren.GameEngine.AnimationTrack	whaleSpray;
	public ru.cylaren.GameEngine.AnimationTrack	ice;
	/**
	 * Sound handles returned by engine.sound.loadSound in loadResources.
	 */
	public SoundSample	sealSound;
	public SoundSample	octopusSound;
	public SoundSample	retrySound;
	public SoundSample	whaleSound;
	public SoundSample	teleportSound;
	public SoundSample	windSound;
	public SoundSample	delphineSound1;
	public SoundSample	delphineSound2;
	public SoundSample	iceJumpSound;
	/**
	 * Mirror tracks chosen over the plain ones by the getters below when iceVariant is 1.
	 */
	public ru.cylaren.GameEngine.AnimationTrack	iceReflected;
	public ru.cylaren.GameEngine.AnimationTrack	iceLong;
	public ru.cylaren.GameEngine.AnimationTrack	iceLongReflected;
	public ru.cylaren.GameEngine.AnimationTrack	iceBroken;
	public ru.cylaren.GameEngine.AnimationTrack	iceBrokenReflected;
	public ru.cylaren.GameEngine.AnimationTrack	sfxIce;
	public ru.cylaren.GameEngine.AnimationTrack	sfxIceDepth;
	public ru.cylaren.GameEngine.AnimationTrack	sfxIceDepthReflected;
	public ru.cylaren.GameEngine.AnimationTrack	waterDeadSfx;
	public ru.cylaren.GameEngine.AnimationTrack	dolphinIdle;
	public ru.cylaren.GameEngine.AnimationTrack	dolphinRot;
	public ru.cylaren.GameEngine.AnimationTrack	dolphinSwim;
	public ru.cylaren.GameEngine.AnimationTrack	dolphinSwimCycle;
	public ru.cylaren.GameEngine.AnimationTrack	sword;
	public ru.cylaren.GameEngine.AnimationTrack	sword2;
	public ru.cylaren.GameEngine.AnimationTrack	turtleBoard;
	public ru.cylaren.GameEngine.AnimationTrack	turtleSwim;

	public ru.cylaren.GameEngine.AnimationTrack	teleports;
	public ru.cylaren.GameEngine.AnimationTrack	bonus;
	public ru.cylaren.GameEngine.AnimationTrack	menuFlag;
	public ru.cylaren.GameEngine.AnimationTrack	collections;
	public ru.cylaren.GameEngine.AnimationTrack	buoy;
	public ru.cylaren.GameEngine.AnimationTrack	iceberg;
	public ru.cylaren.GameEngine.AnimationTrack	star;
	public ru.cylaren.GameEngine.AnimationTrack	starStep;

	/**
	 * Multiplies level tile coordinates into physics units. With the default 10, tile x 4 becomes
	 * world x 40 before the half-size offset is added.
	 */
	public static CVar mapScale  = CVar.register("MapScale", 10, "physics scaling - dont change this!");
	private static CVar	platformWidth = CVar.register("PlatformWidth", 8f, "width of long platform");
	/**
	 * Penguin body width in tiles (2.4 × 10 = 24 units at default scale). The Start branch also
	 * uses it as the size multiplier.
	 */
	private static CVar	pingvinSize = CVar.register("PingvinSize", 2.4f, "pingva size");
	private static CVar	pingvinSizeMax = CVar.register("PingvinSizeMax", 4.f, "max pingva size");
	/**
	 * Used directly as the body mass for the penguin character.
	 */
	private static CVar	pingvinMass = CVar.register("PingvinMass", -1f, "pingva mass");

	public static CVar availChars = CVar.register("AvailChars", 1, "");
	/**
	 * Selects the player in the Start branch: 1 gives PandaPlayer, 2 gives RobotPlayer, any other
	 * value gives PenguinPlayer.
	 */
	public static CVar curCharacter = CVar.register("CurCharacter", 0, "");

	public static CVar soundEnabled = CVar.register("SoundEnabled", 1, "");
	public static CVar musicEnabled = CVar.register("MusicEnabled", 1, "");
	public static CVar lockedEpisodes = CVar.register("LockedEpisodes", 63, "");
	public static CVar language = CVar.register("Language", -1, "");
	public static CVar rewards = CVar.register("vRewards", 0, "");

	/**
	 * Only the length (21) is used in the shown code, both for cycleLength and for advanceCycle.
	 */
	static int[]			alphaPattern =
			{
					255, 255, 255, 255, 128, 255, 128, 255, 255, 255, 255,
					128, 128, 128, 255, 128, 255, 128, 255, 128, 128
			};

	/**
	 * 21 × 2000 / 3 = 14000. The multiplication happens first, in integer arithmetic.
	 */
	public static final int cycleLength = LevelManager.alphaPattern.length * 2000 / 3;

	/**
	 * Size value of the Wind slot the player is under, or 0 when none. warningActive holds the
	 * previous call's state so updateWarnings can detect the moment a warning starts or ends.
	 */
	public int currentWarning;
	boolean warningActive;
	/**
	 * Per-character multipliers, set by the Start branch. They stay at 1 until a level with a
	 * Start tag loads.
	 */
	public float startSize;
	public float startSizeMax;
	public float startSpeed;
	public float startJump;
	public float startGravity;

	/**
	 * 0 or 1, computed in loadLevel as (level / 100) % 2. It picks plain or reflected ice tracks.
	 */
	public int iceVariant;

	/**
	 * Three store slots holding upgrade ids, or -1 when empty. Every loadLevel resets them before
	 * the Store tag fills them.
	 */
	public int[] storeItems; // item id as slot content
	
	public float resetOffset;
	
	/**
	 * Re-sorts hazardSlots after every insert. updateWarnings takes the first matching entry, so
	 * this ordering decides which slot wins.
	 */
	ScoreComparator slotOrder;
	/**
	 * Reset to 0 on each load. When both are 0, the skip test in the background loop is true for
	 * every strip (y−240 < 0 or y+240 > 0 always holds), so no strip is skipped.
	 */
	static float		platformTop			= 0f;
	static float		platformBottom		= 0f;
	/**
	 * One current level per pack, indexed by curPack. curPack must therefore stay 0 or 1.
	 */
	static CVar[]		curLevels =
			{
					CVar.register("CurLevelP1", 0,""),
					CVar.register("CurLevelP2", 0,"")
			};

	/**
	 * Highest unlocked level per pack, also indexed by curPack.
	 */
	static CVar[]		maxLevels =
			{
					CVar.register("MaxLevelP1", 0,""),
					CVar.register("MaxLevelP2", 0,"")
			};

	static CVar curPack = CVar.register("CurPack", 0,"");
	static CVar maxPack = CVar.register("MaxPack", 0,"");
	/**
	 * A value above 0 lifts the cap of 24 applied by clampLevel.
	 */
	static CVar fullVersion = CVar.register("FullVer", 1,"");
	/**
	 * -1 means normal progress. A value of 1000 or more selects a bonus level and bypasses
	 * unlocking.
	 */
	int overrideLevel;
	int cycleTick;

	/**
	 * Camera slots (type 0) and Wind slots (type 1). They hold tile coordinates with y negated,
	 * filled by addHazardSlot.
	 */
	Vector<ScoreEntry> hazardSlots;
	/**
	 * One shared definition mutated before each addBody call. Fields a branch leaves unset carry
	 * over from the previous spawn.
	 */
	BodyDef spawnTemplate = new BodyDef();

	/**
	 * Vortex objects whose kind is not 0. Cleared at the start of each load.
	 */
	ArrayList<ru.cylaren.GameEngine.GameObject> movingBodies;
	/**
	 * One handler shared by every collision pair the constructor registers.
	 */
	CollisionHandler contactRules = new CollisionHandler();
	
	/**
	 * Registers collision type pairs, creates the achievement and inventory helpers, and
	 * randomizes the comic flags. Collision type 3 is paired with 4, 5, 6 and 9, which are the
	 * types set here on seals, holes, coin/collect/pad bodies and vortices.
	 */
	LevelManager(PingvinActivity activity)
	{
		iceVariant = 0;
		storeItems = new int[3];
		
		hazardSlots = new Vector<ScoreEntry>();
		slotOrder = new ScoreComparator();
		movingBodies = new ArrayList<ru.cylaren.GameEngine.GameObject>();
		currentWarning = 0;
		warningActive = false;
		startSize = 1.f;
		startSizeMax = 1.f;
		startSpeed = 1.f;
		startJump = 1.f;
		startGravity = 1.f;
		resetOffset = 0.f;
		cycleTick = 0;
		overrideLevel = -1;
		this.activity = activity;
		engine = this.activity.gameEngine;

		engine.addCollisionPair(1, 2, contactRules);
		engine.addCollisionPair(1, 7, contactRules);
		engine.addCollisionPair(1, 8, contactRules);
		
		engine.addCollisionPair(3, 4, contactRules);
		engine.addCollisionPair(3, 5, contactRules);
		engine.addCollisionPair(3, 6, contactRules);
		engine.addCollisionPair(3, 9, contactRules);
		
		achievements = new AchievementManager(activity.getApplicationContext(), this);
		inventory = new Inventory(activity.getApplicationContext());

		// Each flag has a 50% chance of being ANDed with a random int. That can only clear bits
		// already set in its value, never add new ones.
		for(int i = 0; i < FishMenu.levelComixFlags.length; i++)
		{
			if(engine.random.nextBoolean())
			{
				int rand=engine.random.nextInt();
				FishMenu.levelComixFlags[i].setIntValue(rand&FishMenu.levelComixFlags[i].intValue);
			}
		}
	}
	/**
	 * Looks up every track by name and loads each sound resource. Must run before loadLevel,
	 * because spawn code reads these fields.
	 */
	public final void loadResources()
	{
		ice                = engine.assetLoader.getTrackByName("ice");
		iceReflected       = engine.assetLoader.getTrackByName("ice_r");
		iceBroken          = engine.assetLoader.getTrackByName("ice_broken");
		iceBrokenReflected = engine.assetLoader.getTrackByName("ice_broken_r");
		iceLong            = engine.assetLoader.getTrackByName("ice_long");
		iceLongReflected   = engine.assetLoader.getTrackByName("ice_long_r");
		sfxIce             = engine.assetLoader.getTrackByName("sfx_ice");
		sfxIceDepth        = engine.assetLoader.getTrackByName("sfx_ice_depth");
		sfxIceDepthReflected = engine.assetLoader.getTrackByName("sfx_ice_depth_r");
		dolphinIdle = engine.assetLoader.getTrackByName("dolphin_idle");
		dolphinRot = engine.assetLoader.getTrackByName("dolphin_rot");
		dolphinSwim= engine.assetLoader.getTrackByName("dolphin_swim");
		dolphinSwimCycle = engine.assetLoader.getTrackByName("dolphin_swim_c");
		teleports = engine.assetLoader.getTrackByName("teleports");
		ink               = engine.assetLoader.getTrackByName("ink");
		snowdust          = engine.assetLoader.getTrackByName("snowdust");
		decors            = engine.assetLoader.getTrackByName("decors");
		sword             = engine.assetLoader.getTrackByName("sword");
		sword2             = engine.assetLoader.getTrackByName("sword2");
		bonus             = engine.assetLoader.getTrackByName("bonus");
		menuFlag             = engine.assetLoader.getTrackByName("menu_flag");
		collections             = engine.assetLoader.getTrackByName("collections");
		buoy             = engine.assetLoader.getTrackByName("buoy");
		iceberg             = engine.assetLoader.getTrackByName("iceberg");
		
		fishUi            = engine.assetLoader.getTrackByName("fish_ui");
		hill          = engine.assetLoader.getTrackByName("hill");
		hole          = engine.assetLoader.getTrackByName("hole");
		octopus       = engine.assetLoader.getTrackByName("octopus");
		shark       = engine.assetLoader.getTrackByName("shark");
		sealCrawl     = engine.assetLoader.getTrackByName("seal_crawl");
		sealSleep     = engine.assetLoader.getTrackByName("seal_sleep");
		star		 = engine.assetLoader.getTrackByName("star");
		starStep		 = engine.assetLoader.getTrackByName("star_step");
		
		turtleBoard     = engine.assetLoader.getTrackByName("turtle_board");
		turtleSwim     = engine.assetLoader.getTrackByName("turtle_swim");
		
		whale         = engine.assetLoader.getTrackByName("whale");
		whaleSpray    = engine.assetLoader.getTrackByName("whale_spray");
		waterSfx		 = engine.assetLoader.getTrackByName("water_sfx");
		waterDeadSfx		 = engine.assetLoader.getTrackByName("water_dead_sfx");

		sealSound       = engine.sound.loadSound(R.raw.seal_snd);
		octopusSound    = engine.sound.loadSound(R.raw.octopus_snd);
		retrySound      = engine.sound.loadSound(R.raw.retry);
		whaleSound      = engine.sound.loadSound(R.raw.whale_snd);
		teleportSound   = engine.sound.loadSound(R.raw.teleport);
		windSound   = engine.sound.loadSound(R.raw.wind);
		delphineSound1 = engine.sound.loadSound(R.raw.delphine_1);
		delphineSound2 = engine.sound.loadSound(R.raw.delphine_2);
		iceJumpSound = engine.sound.loadSound(R.raw.ice_jump_1);

	}

	/**
	 * The four getters below return the reflected track when iceVariant is 1, and the plain one
	 * otherwise.
	 */
	public final ru.cylaren.GameEngine.AnimationTrack getIceDepthTrack()
	{
		return iceVariant==0?sfxIceDepth:sfxIceDepthReflected;
	}
	public final ru.cylaren.GameEngine.AnimationTrack getIceTrack()
	{
		return iceVariant==0?ice:iceReflected;
	}
	public final ru.cylaren.GameEngine.AnimationTrack getBrokenIceTrack()
	{
		return iceVariant==0?iceBroken:iceBrokenReflected;
	}
	private ru.cylaren.GameEngine.AnimationTrack getLongIceTrack()
	{
		return iceVariant==0?iceLong:iceLongReflected;
	}

	/**
	 * Example: level 137 gives file id 5, index 12 and iceVariant 1. Level 1042 takes the bonus
	 * file at index 42 with iceVariant 0. A level from 200 to 999 gives an id above 7, so no
	 * parser is assigned.
	 */
	final void loadLevel(int level) throws IOException, XmlPullParserException
	{
		int levelId = level / 25;
		int levelIndex = level % 25;
		iceVariant = (level / 100) % 2;
		// Clears per-level state first, so content from the previous load does not leak into this
		// one.
		for(int i = 0; i < storeItems.length; i++)
		{
			storeItems[i] = -1;
		}
		movingBodies.clear();
		hazardSlots.clear();
		platformTop = platformBottom = 0f;
		currentWarning = 0;
		// Coin counters restart at 0. Each Bonus tag below increments sharedCount.
		ru.cylaren.Pingvin.CoinItem.sharedCount = 0;
		ru.cylaren.Pingvin.CoinItem.collectedCount = 0;
		// Overrides the division above: ids of 1000 or more index straight into the bonus file.
		if(level >= 1000)
		{
			levelIndex = level - 1000;
			levelId = -1;
		}
		// When this call returns -1, the first level file is read whatever id was computed. The
		// index is kept.
		if(App.instance.engine.next(level)==-1)
		{
			levelId = 0;
		}

		final Resources res = activity.getResources();
		XmlResourceParser xmlLevel = null;
		if(levelId == -1)
			xmlLevel = res.getXml(R.xml.levels_bonus);
		else if(levelId == 0)
			xmlLevel = res.getXml(R.xml.levels0);
		else if(levelId == 1)
			xmlLevel = res.getXml(R.xml.levels1);
		else if(levelId == 2)
			xmlLevel = res.getXml(R.xml.levels2);
		else if(levelId == 3)
			xmlLevel= res.getXml(R.xml.levels3);
		else if(levelId == 4)
			xmlLevel = res.getXml(R.xml.levels4);
		else if(levelId == 5)
			xmlLevel= res.getXml(R.xml.levels5);
		else if(levelId == 6)
			xmlLevel = res.getXml(R.xml.levels6);
		else if(levelId == 7)
			xmlLevel= res.getXml(R.xml.levels7);


		// Moves past the start of the document so the loop begins at the first real event.
		xmlLevel.next();
		int eventType = xmlLevel.getEventType();
		// currentLevel counts level opening tags. Children are handled only once the count equals
		// levelIndex, and the closing tag of that level stops the loop.
		int currentLevel = -1;
		boolean inLevel = false;
		while(eventType != XmlResourceParser.END_DOCUMENT)
		{
			if(eventType == XmlPullParser.START_TAG)
			{
				String parsed = xmlLevel.getName();
				if(inLevel)
				{
					// Attributes 0 and 1 of every child tag are read as tile x and y, with 0 as
					// the default value.
					int tx = readIntAttribute(xmlLevel, 0);
					int ty = readIntAttribute(xmlLevel, 1);
					if(parsed.equals("Ice"))
					{
						// The ice kind codes passed on are 0 plain, 1 moving, 2 broken, 4 crack, 5
						// moving crack, 8 melt and 9 moving melt. Only IceMove reads move offsets
						// from attributes 3 and 4.
						int iconId = readIntAttribute(xmlLevel, 2);
						spawnIce(tx, ty, iconId, 0,0,0);
					}
					else if(parsed.equals("IceMove"))
					{
						int iconId = readIntAttribute(xmlLevel, 2);
						int movex = readCoordAttribute(xmlLevel, 3);
						int movey = readCoordAttribute(xmlLevel, 4);
						spawnIce(tx, ty, iconId, 1,movex,movey);
					}
					else if(parsed.equals("IceBroken"))
					{
						int iconId = readIntAttribute(xmlLevel, 2);
						spawnIce(tx, ty, iconId, 2,0,0);
					}
					else if(parsed.equals("Bonus"))
					{
						// Counts every placed coin. Attribute 2 equal to "UP" sets the floatUp
						// flag.
						ru.cylaren.Pingvin.CoinItem.sharedCount++;
						String sStringIconId = xmlLevel.getAttributeValue(2);

						spawnTemplate.type = 0;
						spawnTemplate.userData = 13;
						// At scale 10 the body is 12 units wide. Tile (4, 3) gives x = 40 + 6 = 46
						// and y = −30 + 6 = −24. Tile y is negated and the half size is added, so
						// the tile marks a corner.
						spawnTemplate.width = 1.2f * mapScale.value;
						spawnTemplate.height = spawnTemplate.width;
						spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 2;
						spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
						spawnTemplate.angle = 0f;
						spawnTemplate.mass = 0f;
						spawnTemplate.friction = 1.5f;
						BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
						// Collision type 6 is one of the types paired with type 3 in the
						// constructor.
						engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,1024);
						engine.physicsWorld.physics.setCollisionType(bodyInstance.bodyId,6);
						ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
						gameObject.body = bodyInstance;
						boolean floatUp = sStringIconId.equals("UP");
						gameObject.addComponent(new CoinItem(gameObject, bonus,  floatUp,this));
						engine.addObject(gameObject);
					}
					else if(parsed.equals("Platform"))
					{
						// Attribute 2 is the height in tiles. Attribute 3 is optional, and only
						// the value "JUMP" makes the platform a jump platform.
						int platformHeight = readIntAttribute(xmlLevel, 2);
						String sStringIconId = null;
						try
						{
							sStringIconId = xmlLevel.getAttributeValue(3);
						}
						catch(Exception e)
						{
							sStringIconId = null;
						}
						boolean jumpPlatform = sStringIconId != null &&
								sStringIconId.equals("JUMP");


						spawnTemplate.type = 1;
						spawnTemplate.userData = 8;
						// At default settings the width is 8 × 10 × 1.1 = 88, and the centre sits
						// 0.46 × 88 ≈ 40.5 units right of the tile x.
						spawnTemplate.width = platformWidth.value * mapScale.value * 1.1f;
						spawnTemplate.height = platformHeight * mapScale.value;
						spawnTemplate.x = tx * mapScale.value + spawnTemplate.width * 0.46f;
						spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
						spawnTemplate.angle = 0f;
						spawnTemplate.mass = 0f;
						spawnTemplate.friction = 0.7f;

						// These are static and reset at the start of loadLevel. The background
						// loop uses the span of the last Platform parsed in this load.
						platformTop = spawnTemplate.y - spawnTemplate.height / 2;
						platformBottom = spawnTemplate.y + spawnTemplate.height / 2;

						// the long platform is built from a head piece, body pieces and a tail piece
						float subHeight = 1.45f * mapScale.value;
						float tailHeight = 4.0f * mapScale.value;
						float newtail =0.75f*mapScale.value;
						float tillY = platformTop;
						float scanX = spawnTemplate.x;
						int part = 0;
						while(tillY < platformBottom + newtail/2)
						{
							spawnTemplate.height = (part == 0 ? subHeight : tailHeight);
							float centerY = spawnTemplate.height *0.99f / 2 + tillY;
							// The head and tail pieces are shifted 0.9 world units left. This
							// offset is not scaled by mapScale.
							spawnTemplate.x = (part == 0 ? scanX-0.9f : scanX);
							spawnTemplate.y = centerY;
							BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
							engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,22);
							ru.cylaren.GameEngine.AtlasLoader.assignAnimation(bodyInstance, getLongIceTrack());
							ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
							gameObject.body = bodyInstance;
							// Offsets the frame assigned by assignAnimation: 0 for the head, 1 for
							// body pieces, and 2 for the tail below.
							gameObject.body.imageIndex += (part == 0 ? 0 : 1);
							// Every piece receives the same platformBottom and jump flag.
							gameObject.addComponent(new FeatureTrigger(gameObject, platformBottom, jumpPlatform));
							engine.addObject(gameObject);
							tillY = spawnTemplate.height *0.99f / 2 + centerY;
							part++;
						}
						spawnTemplate.height = newtail;
						float tailY = spawnTemplate.height*0.98f / 2 + tillY;
						spawnTemplate.x = scanX-0.9f;
						spawnTemplate.y = tailY;

						BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
						engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,22);
						ru.cylaren.GameEngine.AtlasLoader.assignAnimation(bodyInstance, getLongIceTrack());
						ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
						gameObject.body = bodyInstance;
						gameObject.body.imageIndex += 2;
						gameObject.addComponent(new FeatureTrigger(gameObject, platformBottom, jumpPlatform));
						engine.addObject(gameObject);

					}
					else if(parsed.equals("Hole"))
					{
						int holeHeight = readIntAttribute(xmlLevel, 2);
						int holeWidth = readIntAttribute(xmlLevel, 3);

						// With upgrade 8 unlocked, each hole is skipped with a 50% chance.
						if(!inventory.isUnlocked(8) || !engine.random.nextBoolean())
						{
							spawnTemplate.type = 1;
							spawnTemplate.userData = 9;
							// A width-1 hole is 12 × 12h units at scale 10. A width-2 hole is 17
							// units wide and 15h tall.
							spawnTemplate.width = (holeWidth == 1 ? 1.2f : 0.85f) * (mapScale.value * holeWidth);
							spawnTemplate.height = (holeWidth == 1 ? 1.2f : 1.5f) * (mapScale.value * holeHeight);
							spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 2;
							spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
							spawnTemplate.angle = 0f;
							spawnTemplate.mass = 0f;
							spawnTemplate.friction = 0.5f;

							BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
							engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,192);
							engine.physicsWorld.physics.setCollisionType(bodyInstance.bodyId,5);

							ru.cylaren.GameEngine.AtlasLoader.assignAnimation(bodyInstance, hole);
							ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
							gameObject.body = bodyInstance;
							engine.addObject(gameObject);
						}
					}
					else if(parsed.equals("Star"))
					{
						// Attribute 2 equal to "UP" is passed to StarfishBehavior as its flag.
						String sStringIconId = xmlLevel.getAttributeValue(2);

						spawnTemplate.type = 0;
						spawnTemplate.userData = 10;
						spawnTemplate.width = 2.45f * mapScale.value;
						spawnTemplate.height = spawnTemplate.width;
						spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 2;
						spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
						spawnTemplate.angle = 0f;
						spawnTemplate.mass = 0f;
						spawnTemplate.friction = 0.65f;
						BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
						engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,22);
						ru.cylaren.GameEngine.AtlasLoader.assignAnimation(bodyInstance, star);
						ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
						gameObject.body = bodyInstance;
						gameObject.addComponent(new StarfishBehavior(this, gameObject, sStringIconId.equals("UP")));
						engine.addObject(gameObject);

					}
					else if(parsed.equals("Shark"))
					{
						spawnTemplate.type = 0;
						spawnTemplate.userData = 10;
						// 25 units tall and 25 / 0.75 ≈ 33.3 wide at scale 10.
						spawnTemplate.height = 2.5f * mapScale.value;
						spawnTemplate.width = spawnTemplate.height / 0.75f;
						spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 2;
						spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
						spawnTemplate.angle = 0f;
						spawnTemplate.mass = 0f;
						spawnTemplate.friction = 0.95f;
						BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
						engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,24);
						ru.cylaren.GameEngine.AtlasLoader.assignAnimation(bodyInstance, shark);
						ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
						gameObject.body = bodyInstance;
						gameObject.addComponent(new SharkBehavior(this,gameObject));
						engine.addObject(gameObject);

					}
					else if(parsed.equals("Sword"))
					{
						// With upgrade 5 unlocked, each sword is skipped with a 50% chance.
						if(!inventory.isUnlocked(5) || !engine.random.nextBoolean())
						{
							spawnTemplate.type = 0;
							spawnTemplate.userData = 14;
							spawnTemplate.width = 2.5f * mapScale.value;
							spawnTemplate.height = spawnTemplate.width;
							spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 2;
							spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
							spawnTemplate.angle = 0f;
							spawnTemplate.mass = -1f;
							spawnTemplate.friction = 0.01f;
							BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate, engine.getObjectCount());
							engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId, 32);
							ru.cylaren.GameEngine.AtlasLoader.assignAnimation(bodyInstance, sword);
							ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
							gameObject.body = bodyInstance;
							gameObject.addComponent(new FlyingFish(this, gameObject));
							engine.addObject(gameObject);
						}
					}
					else if(parsed.equals("Seal"))
					{
						String sStringIconId = xmlLevel.getAttributeValue(2);

						spawnTemplate.type = 0;
						spawnTemplate.userData = 12;
						// A "CRAWL" seal is 22 × 19.8 units at scale 10. Otherwise it is 21 × 21.
						spawnTemplate.width = (sStringIconId.equals("CRAWL") ? 2.2f : 2.1f) * mapScale.value;
						spawnTemplate.height = (sStringIconId.equals("CRAWL") ? 0.9f : 1) * spawnTemplate.width;
						// The 75% shrink happens before x and y are computed, so placement uses
						// the reduced size.
						if (inventory.isUnlocked(4) && engine.random.nextBoolean())
						{
							spawnTemplate.width *=0.75f;
							spawnTemplate.height *=0.75f;
						}

						spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 2;
						spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
						spawnTemplate.angle = 0f;
						spawnTemplate.mass = -5.f;
						spawnTemplate.friction = 0.6f;
						BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
						engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,768);
						engine.physicsWorld.physics.setCollisionType(bodyInstance.bodyId,4);
						ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
						gameObject.body = bodyInstance;
						gameObject.addComponent(new WaterCurrent(this, gameObject,  sStringIconId.equals("CRAWL")));
						engine.addObject(gameObject);
					}
					else if(parsed.equals("Camera"))
					{
						// Camera and Wind tags create no body. Attribute 2 becomes the slot size
						// that updateWarnings uses for its ranges.
						addHazardSlot(tx, ty, readIntAttribute(xmlLevel, 2), 0);
					}
					else if(parsed.equals("Wind"))
					{
						addHazardSlot(tx, ty, readIntAttribute(xmlLevel, 2), 1);
					}
					else if(parsed.equals("Octo"))
					{

						spawnTemplate.type = 0;
						spawnTemplate.userData = 10;
						spawnTemplate.width = 3.7f * mapScale.value;
						spawnTemplate.height = spawnTemplate.width;
						// Offset by a third of the size rather than half, unlike most other
						// spawns.
						spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 3;
						spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 3;
						spawnTemplate.angle = 0f;
						spawnTemplate.mass = 0f;
						spawnTemplate.friction = 0.2f;
						BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());

						engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,22);
						ru.cylaren.GameEngine.AtlasLoader.assignAnimation(bodyInstance, octopus);
						ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
						gameObject.body = bodyInstance;
						gameObject.addComponent(new BonusCoin(this,gameObject));
						engine.addObject(gameObject);
					}
					else if(parsed.equals("Turtle"))
					{
						spawnTurtle(tx,ty, false);
					}
					else if(parsed.equals("buoy"))
					{
						spawnBuoy(tx,ty, false);
					}
					else if(parsed.equals("IceBerg"))
					{
						spawnBuoy(tx,ty, true);
					}
					else if(parsed.equals("Whale"))
					{

						spawnTemplate.type = 0;
						spawnTemplate.userData = 10;
						spawnTemplate.width = 6f * mapScale.value;
						spawnTemplate.height = spawnTemplate.width;
						spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 2;
						spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
						spawnTemplate.angle = 0f;
						spawnTemplate.mass = 0f;
						spawnTemplate.friction = 0.6f;
						BodyInstance whaleBody = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
						engine.physicsWorld.physics.setCollisionLayer(whaleBody.bodyId,22);
						ru.cylaren.GameEngine.AtlasLoader.assignAnimation(whaleBody, whale);
						ru.cylaren.GameEngine.GameObject whaleObject = new ru.cylaren.GameEngine.GameObject();
						whaleObject.body = whaleBody;
						// The Booster component gets the activity and a scale of 1.4.
						Booster control=new Booster(whaleObject,activity);
						control.scale = 1.4f;
						whaleObject.addComponent(control);
						engine.addObject(whaleObject);
					}
					else if(parsed.equals("Dolphin"))
					{

						spawnTemplate.type = 0;
						spawnTemplate.userData = 10;
						// 35 × 23.3 units at scale 10. No animation track is assigned here.
						spawnTemplate.width = 7f * mapScale.value/2;
						spawnTemplate.height = spawnTemplate.width*2/3;
						spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 3;
						spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
						spawnTemplate.angle = 0f;
						spawnTemplate.mass = -5.f;
						spawnTemplate.friction = 0.8f;
						BodyInstance dolphinBody = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
						engine.physicsWorld.physics.setCollisionLayer(dolphinBody.bodyId,22);

						ru.cylaren.GameEngine.GameObject dolphinObject = new ru.cylaren.GameEngine.GameObject();
						dolphinObject.body = dolphinBody;
						dolphinObject.addComponent(new Dolphin(this,dolphinObject));
						engine.addObject(dolphinObject);
					}
					else if(parsed.equals("springboard"))
					{
						// Pad codes: 0 hill, 1 springboard, 2 oil.
						spawnPlatformPad(tx,ty,1);
					}
					else if(parsed.equals("Hill"))
					{
						spawnPlatformPad(tx,ty,0);
					}
					else if(parsed.equals("Oil"))
					{
						spawnPlatformPad(tx,ty,2);
					}
					else if(parsed.equals("IceCrack"))
					{
						// These four tags pass their kind code with no move offsets. spawnIce may
						// then clear the crack or melt bit.
						spawnIce(tx, ty, readIntAttribute(xmlLevel, 2), 4,0,0);
					}
					else if(parsed.equals("IceMelt"))
					{
						spawnIce(tx, ty, readIntAttribute(xmlLevel, 2), 8,0,0);
					}
					else if(parsed.equals("IceMoveMelt"))
					{
						spawnIce(tx, ty, readIntAttribute(xmlLevel, 2), 9,0,0);
					}
					else if(parsed.equals("IceMoveCrack"))
					{
						spawnIce(tx, ty, readIntAttribute(xmlLevel, 2), 5,0,0);
					}
					else if(parsed.equals("Input"))
					{
						// Vortex kinds: 0 input, 1 output, 2 vortex. Attribute 2 is passed through
						// as an id.
						spawnVortex(tx,ty,readIntAttribute(xmlLevel, 2), 0);
					}
					else if(parsed.equals("Output"))
					{
						spawnVortex(tx,ty,readIntAttribute(xmlLevel, 2), 1);
					}
					else if(parsed.equals("Vortex"))
					{
						spawnVortex(tx,ty,readIntAttribute(xmlLevel, 2),2);
					}
					else if(parsed.equals("Start"))
					{
						// Mass and friction are set per character here, before the shared fields
						// below. Width is startSize × mapScale, so 24 units for the penguin and 40
						// for the panda at scale 10.
						final boolean isPanda = (curCharacter.intValue == 1);
						final boolean isRobot = (curCharacter.intValue == 2);
						if(isPanda)
						{
							startSize = 4;
							startSizeMax = 7;
							startSpeed = 3;
							startJump = 2;
							startGravity = 2;
							spawnTemplate.mass = -5.f;
							spawnTemplate.friction = 0.2f;
						}
						else if(isRobot)
						{
							startSize = 3;
							startSizeMax = 5;
							startSpeed = 2;
							startJump = 1.5f;
							startGravity = 1.5f;
							spawnTemplate.mass =-2f;
							spawnTemplate.friction = 0.5f;
						}
						else
						{
							startSize = pingvinSize.value;
							startSizeMax = pingvinSizeMax.value;
							startSpeed = 1;
							startJump = 1;
							startGravity = 1;
							spawnTemplate.mass = pingvinMass.value;
							spawnTemplate.friction = 0.35f;
						}

						spawnTemplate.type = 0;
						spawnTemplate.userData = 15;
						spawnTemplate.width = startSize * mapScale.value;
						spawnTemplate.height = spawnTemplate.width;
						spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 2;
						spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
						spawnTemplate.angle = 0;
						BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
						// The player is in collision group 1, the same group the background strips
						// use.
						engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,1);
						engine.physicsWorld.physics.setCollisionGroup(bodyInstance.bodyId,1);
						ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
						gameObject.body = bodyInstance;
						if(isPanda)
						{
							gameObject.addComponent(new PandaPlayer(gameObject, this));
						}
						else if(isRobot)
						{
							gameObject.addComponent(new RobotPlayer(gameObject, this));
						}
						else
						{
							gameObject.addComponent(new PenguinPlayer(gameObject, this));
						}
						engine.addObject(gameObject);
						// Snapping the camera onto the player matters because the background loop
						// after parsing starts at view.camY.
						engine.physicsWorld.view.setTarget(bodyInstance);
						engine.physicsWorld.view.camX = bodyInstance.x;
						engine.physicsWorld.view.camY = bodyInstance.y;
						startX = bodyInstance.x;
						startY = bodyInstance.y;

					}
					else if(parsed.equals("Finish"))
					{
						spawnTemplate.type = 1;
						spawnTemplate.userData = 13;
						// Width 13 and height 17 are world units, not multiplied by mapScale.
						spawnTemplate.width = 13f;
						spawnTemplate.height = 17f;
						spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 2;
						spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
						spawnTemplate.angle = 0f;
						spawnTemplate.mass = 0f;
						spawnTemplate.friction = 1f;
						BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
						engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,1024);
						ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
						gameObject.body = bodyInstance;
						gameObject.addComponent(new FloatingScoreText(gameObject, menuFlag,  this));
						engine.addObject(gameObject);
						// Example: tx 5 at scale 10 gives x = 50 + 6.5 = 56.5, so finishX = 56.5 −
						// 13 / 3.6 ≈ 52.9.
						finishX = spawnTemplate.x-spawnTemplate.width/3.6f;
						finishY = spawnTemplate.y-spawnTemplate.width/3;
					}
					else if(parsed.equals("Collect"))
					{
						int itemId = readIntAttribute(xmlLevel, 2);

						// The shift binds looser than subtraction, so this is 1 << (itemId − 1).
						// Item 3 checks bit value 4. Items already recorded in collectionsPoint
						// are not spawned again.
						int checkMask = 1 << itemId - 1;
						boolean alreadyCollected = (ru.cylaren.Pingvin.CoinItem.collectionsPoint.intValue
								& checkMask) != 0;
						
						if(!alreadyCollected)
						{
							spawnTemplate.type = 0;
							spawnTemplate.userData = 13;
							spawnTemplate.width = 2.2f * mapScale.value;
							spawnTemplate.height = spawnTemplate.width;
							spawnTemplate.x = tx * mapScale.value + spawnTemplate.width / 2;
							spawnTemplate.y = -ty * mapScale.value + spawnTemplate.height / 2;
							spawnTemplate.angle = 0f;
							spawnTemplate.mass = 0f;
							spawnTemplate.friction = 1.5f;
							BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
							engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,1024);
							engine.physicsWorld.physics.setCollisionType(bodyInstance.bodyId,6);
							ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
							gameObject.body = bodyInstance;
							// The pre-decrement passes the zero-based item id to CoinItem.
							gameObject.addComponent(new CoinItem(gameObject, collections,  --itemId, this));
							engine.addObject(gameObject);
						}
					}

					else if(parsed.equals("Store"))
					{
						// Reads attributes 2 to 6 and keeps at most three recognized names, in
						// order. Missing attributes, "Life" and unknown names add nothing.
						int added = 0;
						int type =-1;
						for(int i=0;i<5;i++)
						{
							if(added>=3)
							{
								break;
							}
							String name = readStringAttribute(xmlLevel ,2+i);
							type =-1;
							if(name==null||name.equals("Life"))
							{
								continue;
							}
							else if(name.equals("Star"))
							{
								type = 3;
							}
							else if(name.equals("Seal"))
							{
								type = 4;
							}
							else if(name.equals("Fish"))
							{
								type = 5;
							}
							else if(name.equals("Sword"))
							{
								type = 5;
							}
							else if(name.equals("Octo"))
							{
								type = 6;
							}
							else if(name.equals("Shark"))
							{
								type = 7;
							}
							else if(name.equals("Hole"))
							{
								type = 8;
							}
							else if(name.equals("Melt"))
							{
								type = 14;
							}
							else if(name.equals("Crack"))
							{
								type = 13;
							}
							else if(name.equals("Dolph"))
							{
								type = 12;
							}
							else if(name.equals("Berg"))
							{
								type = 10;
							}
							else if(name.equals("Oil"))
							{
								type = 11;
							}
							else if(name.equals("Wind"))
							{
								type = 9;
							}
							if(type!=-1)
							{
								storeItems[added++]=type;
							}

						}

					}
					else if(parsed.equals("Turtle_run"))
					{
						spawnTurtle(tx,ty, true);
					}
				}
				else if(parsed.equals("level"))
				{
					// Counts every level tag, including those before the target, so levelIndex is
					// a zero-based position in the file.
					currentLevel++;
					if(currentLevel == levelIndex)
					{
						inLevel = true;
					}
				}
			}
			else if(eventType == XmlResourceParser.END_TAG && inLevel && xmlLevel.getName().equals("level"))
			{
				break;
			}
			eventType = xmlLevel.next();
		}
		// Background strips are 480 × 480 at x 120. Level 0 uses a 528-wide strip at x 250.
		spawnTemplate.type = 1;
		spawnTemplate.userData = 4;
		spawnTemplate.angle = 0f;
		spawnTemplate.width = 480f;
		spawnTemplate.height = 480f;
		spawnTemplate.x = 120f;
		spawnTemplate.mass = 0f;
		spawnTemplate.friction = 1f;
		if(level==0)
		{
			spawnTemplate.width = 528f;
			spawnTemplate.height = 480f;
			spawnTemplate.x = 250f;
		}
		// background strips up to the finish, skipping the span covered by the long platform
		for(float i = engine.physicsWorld.view.camY; i - spawnTemplate.height < finishY; i+=spawnTemplate.height)
		{

			spawnTemplate.y = i;
			// A strip lying wholly inside the last platform's vertical span is skipped. Level 0
			// keeps every strip.
			if(spawnTemplate.y - spawnTemplate.height / 2 < platformTop || spawnTemplate.y+spawnTemplate.height/2>platformBottom||level==0)
			{
				BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());
				engine.physicsWorld.physics.setCollisionGroup(bodyInstance.bodyId,1);
				engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,16777216);
				ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
				gameObject.body = bodyInstance;
				gameObject.addComponent(new WaveBackground(this, gameObject));
				engine.addObject(gameObject);
			}

		}
	}

	/**
	 * Returns 0 when the attribute gives no integer. The parser must be an XmlResourceParser,
	 * which the cast requires.
	 */
	private static int readIntAttribute(XmlPullParser parser, int index)
	{
		return ((XmlResourceParser)parser).getAttributeIntValue(index, 0);
	}

	private static int readCoordAttribute(XmlPullParser parser, int index)
	{
		return ((XmlResourceParser)parser).getAttributeIntValue(index, 0);
	}

	/**
	 * Any exception, such as an index past the last attribute, becomes null. This lets the Store
	 * loop probe five indices on tags with fewer attributes.
	 */
	private static String readStringAttribute(XmlPullParser parser, int index)
	{
		String strValue = null;
		try
		{
			strValue = parser.getAttributeValue(index);
		}
		catch(Exception e)
		{
			strValue = null;
		}
		return strValue;
	}

	/**
	 * Stores tile coordinates with y negated to match world sign. Scaling happens later in
	 * updateWarnings. The whole list is re-sorted after every add.
	 */
	private void addHazardSlot(int x, int y,  int subtype, int type)
	{
		ScoreEntry fix = new ScoreEntry();
		fix.type =  type;
		fix.x = x;
		fix.y = -y;
		fix.size = subtype;
		hazardSlots.add(fix);
		Collections.sort(hazardSlots, slotOrder);
	}
	/**
	 * Returns at once while there is no PenguinController instance. Otherwise it picks a camera
	 * slot to steer the view, sets the wind warning, and plays random wind sounds.
	 */
	final void updateWarnings()
	{
				if(PenguinController.instance==null)
				{
					return;
				}
				final float targetX = PenguinController.instance.self.body.x;
				final float targetY = PenguinController.instance.self.body.y;

				final float curMapScale = mapScale.value;
				// Takes the first Camera slot lying below the player's y whose x range (centre
				// ±0.6 × size) contains the player. Example: centre 10, size 8, scale 10 accepts
				// player x from 52 to 148.
				int closestYIndex = 0;
				for(; closestYIndex < hazardSlots.size(); closestYIndex++)
				{
					final ScoreEntry score = hazardSlots.get(closestYIndex);
					if(score.type == 0
							&& score.y * curMapScale < targetY)
					{
						if(targetX >= (score.x - score.size * .6f) * curMapScale && targetX <= (score.x + score.size * .6f) * curMapScale)
						{
							break;
						}
					}

				}
				if(closestYIndex < hazardSlots.size())
				{
					final ScoreEntry scover = hazardSlots.get(closestYIndex);
					// Continuing the example, the ride range is 68 to 132. A player at 60 gives a
					// camera x of 60 + 32 = 92, which keeps the player at the range's edge. Inside
					// the range the camera centres on 100.
					rideMinX = (scover.x - scover.size * .4f) * curMapScale;
					rideMaxX = (scover.x + scover.size * .4f) * curMapScale;

					float vx = scover.x * curMapScale;
					if(targetX < (scover.x - scover.size * .4f) * curMapScale)
					{
						vx = targetX + scover.size * .4f * curMapScale;
					}
					else if(targetX > (scover.x + scover.size * .4f) * curMapScale)
					{
						vx = targetX - scover.size * .4f * curMapScale;
					}
					float yoffscover = engine.physicsWorld.view.dragLimit;

					// The vertical offset grows with slot size, scaled by dragLimit / baseWidth.
					float vy = scover.size * curMapScale * yoffscover / engine.physicsWorld.view.baseWidth;

					engine.physicsWorld.view.setTargetPos(vx, -vy + engine.physicsWorld.view.dragLimit);
					Camera.followSpeedX.value = 3;

				}
				else
				{
					// Without a camera slot, the follow speed grows with the player's horizontal distance
					// from the camera beyond 3 units, divided by 5. A distance of 13 gives 2.
					float dx = Math.abs(targetX - engine.physicsWorld.view.camX) - 3f;

					if(dx < 0)
					{
						dx = 0;
					}
					Camera.followSpeedX.value = dx / 5f;
				}
				// Takes the first Wind slot lying below the player's y, with no x test.
				int ccounter = 0;
				for(; ccounter < hazardSlots.size(); ccounter++)
				{
					final ScoreEntry score = hazardSlots.get(ccounter);
					if(score.type == 1
							&&score.y*curMapScale<targetY)
					{
						break;
					}

				}
				currentWarning = 0;
				// Upgrade 9 suppresses wind warnings entirely.
				if(!inventory.isUnlocked(9)&& ccounter < hazardSlots.size())
				{
					currentWarning = hazardSlots.get(ccounter).size;


				}
				// Compares with the previous call's state. '3' and counter 44 are recorded when a
				// warning starts, and '4' when it ends.
				if(currentWarning != 0 && !warningActive)
				{
					achievements.appendChar('3');
					achievements.incrementCount(44);
				}
				else if(currentWarning == 0 && warningActive)
				{
					achievements.appendChar('4');
				}
				warningActive = currentWarning != 0;
				if(currentWarning != 0)
				{
					// About a 4% chance per call, with pitch from 1.3 to 2.2 and volume from 0.8
					// to 1.3, set on the engine before play.
					if(engine.random.nextInt(100)<4)
					{
						engine.sound.pitch = engine.random.nextFloat()*.9f+1.3f;
						engine.sound.volume = engine.random.nextFloat()*.5f+.8f;
						engine.sound.play(windSound);
					}

				}
	}

	/**
	 * Reads currentWarning, which gives the same result as warningActive once updateWarnings has
	 * finished.
	 */
	public final boolean isWarningActive()
	{
		return currentWarning != 0;
	}
	
	final void advanceCycle()
	{
		final int colorCount = alphaPattern.length;
		final int cycleMultiplier = colorCount / 3;
		// 21 / 3 × 2000 = 14000, the same as cycleLength, so a non-negative cycleTick wraps into 0
		// to 13999.
		cycleTick = cycleTick % (cycleMultiplier * 2000);
	}

	/**
	 * Upgrade 14 clears the melt bit (8) and upgrade 13 clears the crack bit (4). A moving-melt
	 * block (9) with 14 unlocked becomes plain moving ice (1).
	 */
	private void spawnIce(int x, int y, int size, int type, int param1, int param2)
	{
		if(inventory.isUnlocked(14))
		{
			type &= ~8;
		}
		if(inventory.isUnlocked(13))
		{
			type &= ~4;
		}
		spawnTemplate.type = 0;
		spawnTemplate.userData = 10;
		spawnTemplate.width = size * mapScale.value;

		spawnTemplate.height = spawnTemplate.width;
		spawnTemplate.x = x * mapScale.value + spawnTemplate.width / 2;
		spawnTemplate.y = -y * mapScale.value + spawnTemplate.height / 2;
		spawnTemplate.angle = 0f;
		// A mass of 1e6 keeps ice blocks effectively immovable.
		spawnTemplate.mass = 1e6f;
		spawnTemplate.friction = 1f;
		BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());

		engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,22);
		ru.cylaren.GameEngine.GameObject iceObject = new ru.cylaren.GameEngine.GameObject();
		iceObject.body = bodyInstance;
		iceObject.addComponent(new IceBlock(this,iceObject,type,param1,param2));
		engine.addObject(iceObject);
	}

	private void spawnTurtle(int x, int y,boolean run)
	{
		spawnTemplate.type = 0;
		spawnTemplate.userData = 11;
		// 35 × 35 units at scale 10. The run flag is passed through to Turtle.
		spawnTemplate.width = 3.5f * mapScale.value;
		spawnTemplate.height = spawnTemplate.width;
		spawnTemplate.x = x * mapScale.value + spawnTemplate.width / 2;
		spawnTemplate.y = -y * mapScale.value + spawnTemplate.height / 2;
		spawnTemplate.angle = 0f;
		spawnTemplate.mass = -1f;
		spawnTemplate.friction = 0.6f;
		BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());

		engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,22);
		ru.cylaren.GameEngine.AtlasLoader.assignAnimation(bodyInstance, turtleSwim);
		ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
		gameObject.body = bodyInstance;
		gameObject.addComponent(new Turtle(gameObject,this,run));
		engine.addObject(gameObject);
	}
	
	private void spawnBuoy(int x, int y,boolean isIceberg)
	{
		// Buoys are always spawned. Icebergs are skipped half the time once upgrade 10 is
		// unlocked.
		if(!isIceberg || !inventory.isUnlocked(10) || !engine.random.nextBoolean())
		{
			spawnTemplate.type = 1;
			spawnTemplate.userData = 10;
			// At scale 10 a buoy is 20 × 30 with friction 0.05. An iceberg is 40 × 60 with
			// friction 0.7 and uses collision layer 8 instead of 22.
			spawnTemplate.width = mapScale.value * 2;
			spawnTemplate.height = spawnTemplate.width * 1.5f;
			spawnTemplate.friction =0.05f;
			if(isIceberg)
			{
				spawnTemplate.width = 4 * mapScale.value;
				spawnTemplate.height = spawnTemplate.width * 1.5f;
				spawnTemplate.friction =0.7f;
			}
			spawnTemplate.x = x * mapScale.value + spawnTemplate.width / 2;
			spawnTemplate.y = -y * mapScale.value + spawnTemplate.height / 2;
			spawnTemplate.angle = 0f;
			spawnTemplate.mass = 0f;
			BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());

			engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId, isIceberg ? 8 : 22);
			ru.cylaren.GameEngine.AtlasLoader.assignAnimation(bodyInstance, isIceberg ? iceberg : buoy);
			ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
			gameObject.body = bodyInstance;
			gameObject.addComponent(new Bobber(this, gameObject, isIceberg ));
			engine.addObject(gameObject);
		}
	}
	
	private void spawnPlatformPad(int x, int y, int type)
	{
		// Oil is skipped half the time once upgrade 11 is unlocked. Hills and springboards are
		// always spawned.
		if(type != 2 || inventory.isUnlocked(11)==false
				||engine.random.nextBoolean()==false)
		{
			spawnTemplate.type = 1;
			spawnTemplate.userData = 9;
			spawnTemplate.width = (type == 1 ?
					8f : 3.9f) * mapScale.value;
			spawnTemplate.height = 4f * mapScale.value;

			spawnTemplate.friction = 0.7f;
			if(type == 2)
			{
				// Oil is a square of 16 to 20 units at scale 10, with a random depth from −0.1 to
				// 0.1.
				spawnTemplate.width = spawnTemplate.height = (1.6f + (engine.random.nextFloat() * 0.4f)) * mapScale.value;
				spawnTemplate.friction = 0.8f;
				spawnTemplate.depth = (engine.random.nextFloat() * 0.2f) - 0.1f;
			}
			spawnTemplate.x = x * mapScale.value + spawnTemplate.width / 2;
			spawnTemplate.y = -y * mapScale.value + spawnTemplate.height / 2;
			spawnTemplate.angle = 0f;
			spawnTemplate.mass = 0f;

			BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());

			engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,1024);
			engine.physicsWorld.physics.setCollisionType(bodyInstance.bodyId,6);
			ru.cylaren.GameEngine.AtlasLoader.assignAnimation(bodyInstance, hill);
			ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
			gameObject.body = bodyInstance;
			// The frame offset is 0 for a hill, 1 for a springboard and 2 for oil, on the shared
			// hill track.
			gameObject.body.imageIndex +=
					(type == 1 ? 1 : 0);
			gameObject.body.imageIndex +=
					(type == 2 ? 2 : 0);
			gameObject.addComponent(new FixedValueAction(type));
			engine.addObject(gameObject);
			// Resets the depth so later spawns do not inherit the oil's random value from the
			// shared template.
			spawnTemplate.depth = 0;
		}
	}
	
	private void spawnVortex(int x, int y, int id, int kind)
	{
		spawnTemplate.type = 0;
		spawnTemplate.userData = 9;
		// 25 units square at scale 10, with the centre 35% of the width right of the tile x.
		spawnTemplate.width = 50f * mapScale.value / 20f;
		spawnTemplate.height = spawnTemplate.width;
		spawnTemplate.x = x * mapScale.value + spawnTemplate.width * 35f / 100f;
		spawnTemplate.y = -y *mapScale.value + spawnTemplate.height * 5f / 10f;
		spawnTemplate.angle = 0f;
		spawnTemplate.mass = 0f;
		spawnTemplate.friction = 0.7f;
		BodyInstance bodyInstance = engine.physicsWorld.addBody(spawnTemplate,engine.getObjectCount());

		engine.physicsWorld.physics.setCollisionLayer(bodyInstance.bodyId,192);
		engine.physicsWorld.physics.setCollisionType(bodyInstance.bodyId,9);
		ru.cylaren.GameEngine.GameObject gameObject = new ru.cylaren.GameEngine.GameObject();
		gameObject.body = bodyInstance;
		gameObject.addComponent(new SparkleItem(this, gameObject,id,kind));
		engine.addObject(gameObject);
		// Only output and plain vortices go into movingBodies. Inputs do not.
		if(kind != 0)
		{
			movingBodies.add(gameObject);
		}
			
	}

	public static void onReset()
	{
	}

	public static int getMaxPack()
	{
		return maxPack.intValue;
	}

	/**
	 * Without the full version, levels are capped at 24, the last index in a 25-level file.
	 */
	private static int clampLevel(int mmap)
	{
		final boolean fullVersion = LevelManager.fullVersion.intValue > 0;
		if (fullVersion == false && mmap > 24)
			mmap = 24;
		return mmap;
	}

	/**
	 * Unlocks using the current level before it is incremented, then advances it, capped at 99 and
	 * by clampLevel. Returns whether a new level was unlocked.
	 */
	public final boolean advanceLevel()
	{
		overrideLevel = -1;
		final boolean result = unlockNextLevel();
		CVar current = curLevels[curPack.intValue];
		int level = current.intValue + 1;
		level = level <= 99 ?
				level
				: 99;
		level = clampLevel(level);
		current.setIntValue(level);

		return result;

	}

	/**
	 * Does nothing while a bonus override is set. Returns true only when the pack's highest level
	 * actually rises. Past 99 it calls advancePack and uses 99.
	 */
	public final boolean unlockNextLevel()
	{
		boolean result = false;
		if (isLevelOverridden() == false)
		{
			int level = 99;
			int next = curLevels[curPack.intValue].intValue + 1;
			if (next > 99)
			{
				advancePack();
			}
			else
			{
				level = next;
			}
			level = clampLevel(level);
			if (maxLevels[curPack.intValue].intValue < level)
			{
				maxLevels[curPack.intValue].setIntValue(level);
				result = true;
			}

		}
		return result;
	}

	/**
	 * Computes curPack + 1, capped at 1, and stores it in maxPack.
	 */
	public static void advancePack()
	{
		int pack = curPack.intValue + 1;
		pack = pack <= 1 ? pack : 1;
		maxPack.setIntValue(pack);
	}

	public final boolean isLevelOverridden()
	{
		return overrideLevel >= 0;
	}

	public static boolean isLevelLocked(int level)
	{
		return level > maxLevels[curPack.intValue].intValue;
	}

	/**
	 * Values of 1000 or more are stored as a bonus override. Any other value clears the override
	 * and becomes the current level after clamping to the unlocked maximum and the version cap.
	 */
	public final void setOverrideLevel(int level)
	{
		if (level >= 1000)
		{
			overrideLevel = level;
		}
		else
		{
			overrideLevel = -1;
			level = (level > maxLevels[curPack.intValue].intValue ? maxLevels[curPack.intValue].intValue
					: level);
			level = clampLevel(level);
			curLevels[curPack.intValue].setIntValue(level);
		}
	}

	public static void onPause()
	{
	}

	public static void onResume()
	{
	}

	public static int getCurLevel()
	{
		return curLevels[curPack.intValue].intValue;
	}

	/**
	 * Example: pack 1, level 12 gives 112, which loadLevel reads as file 4, index 12, with
	 * reflected ice.
	 */
	public final int getLevelId()
	{
		return overrideLevel >= 0 ?
				overrideLevel : curPack.intValue * 100 + curLevels[curPack.intValue].intValue;
	}

	/**
	 * Clamps only from above, to maxPack. The value must stay a valid index into the two-entry
	 * level arrays.
	 */
	public static void setCurPack(int pack)
	{
		final int maxPack = LevelManager.maxPack.intValue;
		pack = (pack > maxPack ? maxPack
				: pack);
		curPack.setIntValue(pack);
	}

	public static int getCurPack()
	{
		return curPack.intValue;
	}
	
}
