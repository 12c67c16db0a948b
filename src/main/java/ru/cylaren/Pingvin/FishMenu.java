/*
 * Drives every screen of the game's interface from one per-frame call. updateFrame takes the
 * frame's Widget as painter, applies a queued store purchase, draws the in-game backdrop and
 * effects, then draws the screen numbered by currentScreen and returns the delay before the next
 * frame. Drawing is immediate-mode: each helper draws quads and polls taps through the same Widget
 * in the same frame. Screen changes go through goToScreen or setScreen, which pick music, spawn
 * particles and log the change. Fonts must be set up by initFontMetrics on the splash screen
 * before any text is drawn.
 */
package ru.cylaren.Pingvin;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.FloatMath;
import android.util.SparseIntArray;
import android.view.Display;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.Camera;
import ru.cylaren.GameEngine.EngineContext;
import ru.cylaren.GameEngine.Particle;
import ru.cylaren.GameEngine.Particle2;
import ru.cylaren.GameEngine.TextureEntry;
import ru.cylaren.GameEngine.Widget;
import ru.cylaren.Node2;
import ru.cylaren.NodeArray;

public final class FishMenu 
{
	/**
	 * When nonzero, the play screen shows three sliders whose values are written straight into the
	 * world tint (see updateFrame). The default of 0 hides them.
	 */
	private static ru.cylaren.GameEngine.CVar lightingEdit = ru.cylaren.GameEngine.CVar.register("LightingEdit", 0.0F, "");
	/**
	 * Bit mask of story comics already seen. Bit n is set when comic n ends. setScreen checks bit
	 * 0 before the first game and bit curPack+1 before the level map. Reward comics (index 3) use
	 * levelComixFlags instead.
	 */
	private static ru.cylaren.GameEngine.CVar comixShown = ru.cylaren.GameEngine.CVar.register("vComixWasShown", 0.0F, "");
	/**
	 * Eight 32-bit words that cover levels 0 to 255. Bit level%32 of word level/32 records that
	 * the level's reward comic was shown, so it is offered only once.
	 */
	public static ru.cylaren.GameEngine.CVar[] levelComixFlags = {
		ru.cylaren.GameEngine.CVar.register("vLevelComix0", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.register("vLevelComix1", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.register("vLevelComix2", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.register("vLevelComix3", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.register("vLevelComix4", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.register("vLevelComix5", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.register("vLevelComix6", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.register("vLevelComix7", 0.0F, "")
	};
    /**
     * Pairs of x, y in a 640 by 960 map layout, one pair per level, 100 pairs in all. The last 50
     * pairs repeat the first 50, so levels 50 to 99 reuse the same spots on the next map page
     * (menuCol 2). levelPositions.length / 2 is therefore the level count used by the map loops.
     */
    private static final int[] levelPositions = {
        80, 210, 170, 205, 290, 203, 398, 212, 487, 264, 392, 301, 280, 294, 215, 372, 90, 349, 20, 424,
        100, 494, 230, 464, 330, 436, 431, 449, 512, 517, 540, 593, 413, 608, 337, 539, 250, 598, 135, 626,
        50, 711, 120, 772, 252, 794, 374, 814, 445, 799, 730, 810, 825, 820, 945, 795, 1065, 801, 1150, 752,
        1053, 715, 1036, 634, 1054, 550, 942, 571, 850, 649, 755, 671, 700, 607, 755, 520, 775, 431, 880, 466,
        986, 444, 1084, 461, 1198, 433, 1141, 352, 1031, 352, 900, 342, 856, 267, 885, 198, 975, 194, 1064, 204,
        80, 210, 170, 205, 290, 203, 398, 212, 487, 264, 392, 301, 280, 294, 215, 372, 90, 349, 20, 424,
        100, 494, 230, 464, 330, 436, 431, 449, 512, 517, 540, 593, 413, 608, 337, 539, 250, 598, 135, 626,
        50, 711, 120, 772, 252, 794, 374, 814, 445, 799, 730, 810, 825, 820, 945, 795, 1065, 801, 1150, 752,
        1053, 715, 1036, 634, 1054, 550, 942, 571, 850, 649, 755, 671, 700, 607, 755, 520, 775, 431, 880, 466,
        986, 444, 1084, 461, 1198, 433, 1141, 352, 1031, 352, 900, 342, 856, 267, 885, 198, 975, 194, 1064, 204
    };
    /**
     * The sensitivity slider in drawOptions maps one fraction onto both axes. yAcceleration runs
     * from moveKyMin to moveKyMax and xAcceleration from moveKxMin to moveKxMax, so these four
     * limits set the slider's two ends.
     */
    public static ru.cylaren.GameEngine.CVar moveKyMin = ru.cylaren.GameEngine.CVar.register("PingvinMove_ky_min", -5.0F, "min");
    public static ru.cylaren.GameEngine.CVar moveKyMax = ru.cylaren.GameEngine.CVar.register("PingvinMove_ky_max", -50.0F, "max");
    public static ru.cylaren.GameEngine.CVar moveKxMin = ru.cylaren.GameEngine.CVar.register("PingvinMove_kx_min", 5.0F, "min");
    public static ru.cylaren.GameEngine.CVar moveKxMax = ru.cylaren.GameEngine.CVar.register("PingvinMove_kx_max", 50.0F, "max");
	/**
	 * Start ARGB (four zeros) and end ARGB (four 255s) for the fade that animateTransition steps
	 * through, 32 units per frame.
	 */
	static final int[] tintRange = {0, 0, 0, 0, 255, 255, 255, 255};
	/**
	 * The low bits enable buoy slots and bits 8 and up hold an offset 0 to 7 into the buoy
	 * sequence used by drawBuoy. It stays 0 until goToScreen rerolls it, and while it is 0 no
	 * character or gift buoy can show.
	 */
	int bgVariant;
	/**
	 * Widget of the current frame, set at the top of updateFrame. All helpers that draw through
	 * painter rather than a parameter depend on it being set first.
	 */
	ru.cylaren.GameEngine.Widget painter;
	/**
	 * Seconds left in the start countdown, taken from PenguinController.jumpTime. updateFrame
	 * lowers it each frame and starts the jump once it is at or below zero.
	 */
	float baseSpeed;
	boolean bonusStarted;
	String currentItemName;
	String levelName;
	int levelIndex;
	/**
	 * The three score parts the results screen counts up: bonusScore, coins and extraScore, set by
	 * startResults.
	 */
	int bonusScore;
	int coins;
	int extraScore;
	/**
	 * Score shown on the results board. It climbs towards the sum of the three parts in steps that
	 * depend on which part is being counted.
	 */
	int displayedScore;
	boolean scoreBeaten;
	/**
	 * Copies of the world's batch particles taken when a fade starts. updateFrame draws coinCount
	 * of them again each frame so the old scene stays visible while the tint fades in.
	 */
	ru.cylaren.GameEngine.Particle2[] animations;
	FishSwarm swarm;
	WaveSpawner waves;
	/**
	 * Share of the screen height under the ad banner. The constructor estimates it from 50 density
	 * pixels, and each frame replaces it with activity.getBannerHeight().
	 */
	float bannerHeight = 0.1f;
	MediaPlayer[] gameMusic = new MediaPlayer[4];
	ru.cylaren.GameEngine.SoundSample[] jingles = new ru.cylaren.GameEngine.SoundSample[4];
	ru.cylaren.GameEngine.AnimationTrack[] achievIcons = new ru.cylaren.GameEngine.AnimationTrack[4];
	ru.cylaren.GameEngine.AnimationTrack[] fishTextures = new ru.cylaren.GameEngine.AnimationTrack[3];
	ru.cylaren.GameEngine.AnimationTrack[] avatarFrames = new ru.cylaren.GameEngine.AnimationTrack[3];
	ru.cylaren.GameEngine.AnimationTrack[] bannerSprites = new ru.cylaren.GameEngine.AnimationTrack[8];
	public int currentScreen = 0;
	public int previousScreen = 0;
	/**
	 * True when the ad strip is shown. While set, the painter is scaled by 1 - bannerHeight and
	 * shifted up by bannerHeight so the screen sits above the strip.
	 */
	boolean animating = true;
	final int[] buttonIds = {com.solsavex.penguinjump.paid.R.drawable.wave1, com.solsavex.penguinjump.paid.R.drawable.wave2,
			com.solsavex.penguinjump.paid.R.drawable.wave3, com.solsavex.penguinjump.paid.R.drawable.wave4,
			com.solsavex.penguinjump.paid.R.drawable.wave5, com.solsavex.penguinjump.paid.R.drawable.wave6,
			com.solsavex.penguinjump.paid.R.drawable.wave7, com.solsavex.penguinjump.paid.R.drawable.wave8};
	/**
	 * 30 times the frame time, so it is 1.0 at 30 frames a second. Particle and flyer speeds are
	 * multiplied by it.
	 */
	float frameDelta = 1.0f;
	long lastUpdateTime = SystemClock.uptimeMillis();
	boolean adsReady = false;
	/**
	 * Frame counter that wraps at 100024. It drives most pulsing buttons and glow effects.
	 */
	int tickCount = 0;
	/**
	 * Queue of award pop-ups. Only the head is drawn, for 150 frames, and then removed, so the
	 * pop-ups show one after another.
	 */
	private ArrayList<LimitedCounter> effects = new ArrayList<>();
	int pageIndex = 0;
	int gridPage = 0;
	/**
	 * Index of the achievement opened in the award detail view, or -1 while the grid is shown.
	 */
	int lastAvatar = -1;
	long lastShowTime = 0;
	long startTime = 0;
	/**
	 * Splash progress, raised by 1/30 each frame. The splash layers fade in at steps of 0.1, and
	 * the menu may start once it passes 1.
	 */
	float alpha = 0;
	boolean introStarted = false;
	volatile boolean introSkipRequested = false;
	/**
	 * X positions of the five drifting clouds. They move right each frame and wrap from 1.5 back
	 * to -0.5.
	 */
	float[] bubblesA = {0.5f, 0, 0.8f, -0.3f, 1.3f};
	float[] bubblesB = {-0.3f, 0, 0.8f};
	/**
	 * animTick counts frames of the current idle clip, animPeriod is the clip length, and animType
	 * picks the clip. drawAnimal rerolls all three when the period runs out.
	 */
	int animTick = 0;
	int animPeriod = 0;
	int animType = 0;
	boolean sensitivityOpen = false;
	boolean exitPrompted = false;
	/**
	 * Rerolled to 0, 1 or 2 by updateAchievements, forced to 2 when not logged in, and negated
	 * while a promo is active. Only 2 and -2 make the main menu show the social button.
	 */
	int menuVariant = -1;
	/**
	 * Frame count of the title bounce on the main menu. setScreen(1) resets it to 0 and
	 * drawMainMenu sets it to -1 when the bounce ends.
	 */
	int menuIndex = 0;
	boolean flipped = false;
	/**
	 * Bit 0 is set once the first server ad picture has been requested and bit 1 once the second
	 * has. reset() clears both so the pictures load again.
	 */
	int adFlags = 0;
	/**
	 * Shop tab: 0 characters, 3 gifts, 4 fish packs. The shop opens on the fish tab.
	 */
	int currentTab = 4;
	/**
	 * Selected page or item for each shop tab, indexed by currentTab.
	 */
	int[] fishTypes = {2, 0, 0, 2, 0};
	int lastFish = -1;
	/**
	 * Centre heights of the four rows used by the shop and collections screens.
	 */
	final float[] rowY = {0.6875f, 0.56875f, 0.45f, 0.3375f};
	final float baseY = 0.3375f;
	final float layerScale2 = 0.1025f;
	final float layerScale3 = 0.73333335f;
	int cloudCount = 0;
	int iceCount = 0;
	/**
	 * Shop tab that Back returns to before it leaves the shop. -1 means none.
	 */
	int iceTarget = -1;
	/**
	 * The music player last chosen by setMusic. pauseMusic and resumeMusic act only on it.
	 */
	MediaPlayer ambientMusic = null;
	/**
	 * Comic played by screen 8: 0 is the tilt tutorial, 1 and 2 are pack stories, 3 is a per-level
	 * reward comic.
	 */
	int cutsceneIndex = 0;
	boolean avatarsLoaded = false;
	/**
	 * 64 particle slots shared by the menu snow (menuParticleCount) and the in-game snow
	 * (particleCount, at most 20).
	 */
	ru.cylaren.GameEngine.Particle[] particleInstances = new ru.cylaren.GameEngine.Particle[64];
	/**
	 * Number of in-game snow particles. spawnGameParticles may reroll it.
	 */
	int particleCount = 5;
	int menuParticleCount = 12;
	/**
	 * Eight slots for fish flying across the game view. null marks a free slot.
	 */
	ru.cylaren.GameEngine.Particle[] hudSprites = new ru.cylaren.GameEngine.Particle[8];
	boolean loadingBarShown = false;
	/**
	 * Frame counter of the results sequence, or -1 when no results are shown. startResults sets it
	 * to 0, and updateFrame draws results instead of play while it is 0 or more.
	 */
	int bestHeight = -1;
	int maxScore = 10000;
	/**
	 * Nonzero while the rating panel covers the results board after the last level of a 25-level
	 * group.
	 */
	int ratePanelShown = 0;
	int bonusTarget = -1;
	float gravity = 1.5f;
	/**
	 * Horizontal scroll of the level map (scrollOffset) and its rest value (gravity). Both start
	 * at 1.5, which puts page 0 in view.
	 */
	float scrollOffset = gravity;
	float lastTouchX = 0;
	float animFrame = 0;
	/**
	 * Progress of each level, 0 to 5, read from preferences. The index is pack * 100 + level.
	 */
	private final int[] levelProgress = new int[200];
	/**
	 * Frames of the marker walking to the next level, 0 to 119, or -1 while no walk runs.
	 */
	int lastStep = -1;
	/**
	 * Level map frame counter, kept in 0 to 1023 so orbit angles repeat smoothly.
	 */
	int frameCounter = 0;
	/**
	 * Pop animation timer for each friend avatar on the map, with one entry per avatar slot.
	 */
	int[] entryTimers = new int[achievIcons.length];
	/**
	 * Pack selection scroll: menuScale is the rest value and menuScaleTarget the shown value. 1.5
	 * shows pack 0 and 0.5 shows pack 1.
	 */
	float menuScale = 1.5f;
	float menuScaleTarget = menuScale;
	float packPressX = 0;
	/**
	 * Three RGB colors for the map background: colorFrom for pack 0, colorGreen for pack 1, and
	 * colorBlue as the far end of the pack selection blend.
	 */
	int[] colorFrom = {255, 255, 255};
	int[] colorGreen = {255, 205, 155};
	int[] colorBlue = {255, 55, 105};
	/**
	 * Fish count shown in the HUD. It eases towards the real count each frame.
	 */
	int shownFishCount = 0;
	boolean bonusDone = true;
	int titleTicks = 0;
	float tutorialTimer = 0;
	/**
	 * Index into cueTypes and cueLengths for the tilt tutorial, or -1 when none runs. startLevel
	 * sets it to 0 only for level 0.
	 */
	int cueIndex = -1;
	/**
	 * Cue direction per step: 0 up, 1 right, 2 left, 3 down. cueLengths gives each mark in tens of
	 * world units from the start point, so length 32 of type 0 is passed at startY + 320.
	 */
	int[] cueTypes = {0, 1, 0, 2, 3, 2, 0, 3};
	int[] cueLengths = {12, 12, 32, 4, 24, -4, 44, 44};
	int coinCount = 0;
	int bestScore = 10000;
	/**
	 * Debug tint slider values, each 0 to 1, used only while lightingEdit is nonzero.
	 */
	float alphaRed = 1.0f;
	float alphaGreen = 1.0f;
	float alphaBlue = 1.0f;
	int menuIndex2 = 0;
	/**
	 * Timer of the tutorial panel on the game-over screen. It rises by 0.05 each frame and resets
	 * when drawTierPanel reports its end.
	 */
	float menuFade = 0.0f;
	/**
	 * True while the options row is expanded.
	 */
	boolean menuOpen = false;
	/**
	 * X positions of the options buttons: gear, language, sound, music, sensitivity. Set A is used
	 * on the main menu and set B on the pause and game-over screens.
	 */
	final float[] optionButtonsA = {0.91999996f, 0.36f, 0.5f, 0.64f, 0.78000003f};
	final float[] optionButtonsB = {0.49999997f, 0.22f, 0.64f, 0.78f, 0.35999998f};
	/**
	 * Booster ids the game-over offer can pick from, filled by drawGameOver. achievementCount is a
	 * random 0 to 999 per game over that picks the offer and the dialog penguin.
	 */
	int[] achievementIds = new int[4];
	int achievementCount = 0;
	/**
	 * Frames left on the save-me offer. 150 means 6 shown seconds, since the shown value is the
	 * count divided by 25.
	 */
	int saveMeCountdown = 0;
	boolean noFishDialog = false;
	int unlockedIndex = -1;
	boolean clicked = false;
	float dragX = 0;
	float cutsceneTime = 0;
	boolean cutsceneDone = false;
	int badgeCount = 0;
	int fishCooldown = 0;
	/**
	 * Three flash slots filled in turn by addFlashEffect: timers count down by flashDecay each
	 * frame, and flashing remembers whether any was active last frame.
	 */
	int[] flashTimers = new int[3];
	int[] flashDecay = {1, 1, 1};
	int flashIndex = 0;
	boolean flashing = false;

	PingvinActivity activity;
	ru.cylaren.GameEngine.AnimationTrack[] atlasTextures;
	/**
	 * Per-font map from character to glyph index, built by initFontMetrics.
	 */
	SparseIntArray[] counters;
	/**
	 * Three floats per font: the width-to-height ratio of '0', its vertical offset, and its height
	 * ratio. drawLabeledIcon scales text boxes with them.
	 */
	float[] glyphWidths;
	ru.cylaren.GameEngine.AnimationTrack backdrop;
	ru.cylaren.GameEngine.AnimationTrack backdropAlt;
	ru.cylaren.GameEngine.AnimationTrack fullScreenOverlay;
	ru.cylaren.GameEngine.AnimationTrack sealSprite;
	ru.cylaren.GameEngine.AnimationTrack turtleSprite;
	ru.cylaren.GameEngine.AnimationTrack buttonTexture2;
	ru.cylaren.GameEngine.AnimationTrack sharkSprite;
	ru.cylaren.GameEngine.AnimationTrack panelTexture;
	ru.cylaren.GameEngine.AnimationTrack seaTexture;
	ru.cylaren.GameEngine.AnimationTrack cutsceneTexture;
	ru.cylaren.GameEngine.AnimationTrack cellTexture;
	ru.cylaren.GameEngine.AnimationTrack banners;
	ru.cylaren.GameEngine.AnimationTrack snowSprite;
	ru.cylaren.GameEngine.AnimationTrack leftFlyerSprite;
	ru.cylaren.GameEngine.AnimationTrack rightFlyerSprite;
	ru.cylaren.GameEngine.AnimationTrack buttonTexture;
	ru.cylaren.GameEngine.AnimationTrack iceSfxSprite;
	ru.cylaren.GameEngine.AnimationTrack iceDepthSprite;
	ru.cylaren.GameEngine.AnimationTrack bubbleTexture;
	ru.cylaren.GameEngine.AnimationTrack itemTexture;
	ru.cylaren.GameEngine.AnimationTrack wave0Sprite;
	ru.cylaren.GameEngine.AnimationTrack[] animTextures;
	ru.cylaren.GameEngine.AnimationTrack lockTexture;
	ru.cylaren.GameEngine.AnimationTrack menuFlagSprite;
	ru.cylaren.GameEngine.AnimationTrack coinTexture;
	ru.cylaren.GameEngine.AnimationTrack frameTexture;
	ru.cylaren.GameEngine.AnimationTrack packsTexture;
	ru.cylaren.GameEngine.AnimationTrack headerTexture;
	ru.cylaren.GameEngine.AnimationTrack clearSprite;
	ru.cylaren.GameEngine.AnimationTrack slideSprite;
	ru.cylaren.GameEngine.AnimationTrack bannerTex;
	ru.cylaren.GameEngine.AnimationTrack rainSprite;
	ru.cylaren.GameEngine.AnimationTrack achievementsSprite;
	ru.cylaren.GameEngine.AnimationTrack buttonTex;
	ru.cylaren.GameEngine.AnimationTrack dialogsMSprite;
	ru.cylaren.GameEngine.AnimationTrack comicFrames;
	ru.cylaren.GameEngine.AnimationTrack buttonsTexture;
	ru.cylaren.GameEngine.AnimationTrack badgeTexture;
	ru.cylaren.GameEngine.AnimationTrack babyPenguin1;
	ru.cylaren.GameEngine.AnimationTrack babyPenguin2;
	ru.cylaren.GameEngine.AnimationTrack babyPenguin3;
	ru.cylaren.GameEngine.AnimationTrack bubbleSpritesD;
	ru.cylaren.GameEngine.AnimationTrack cageSprite;
	ru.cylaren.GameEngine.AnimationTrack socialIconsSprite;
	ru.cylaren.GameEngine.AnimationTrack giftTexture;
	ru.cylaren.GameEngine.AnimationTrack collectionsSprite;
	ru.cylaren.GameEngine.AnimationTrack adTexture;
	ru.cylaren.GameEngine.AnimationTrack ads2Sprite;
	ru.cylaren.GameEngine.SoundSample recordSound;
	ru.cylaren.GameEngine.SoundSample startSound;
	ru.cylaren.GameEngine.SoundSample countSound;
	ru.cylaren.GameEngine.SoundSample moneySound;
	ru.cylaren.GameEngine.SoundSample levelUpSound;
	ru.cylaren.GameEngine.SoundSample slideSound;
	MediaPlayer bgMusic;
	MediaPlayer menuMusic;
	MediaPlayer mapMusic;
	ObstacleSpawner effects2;

	/**
	 * Needs an activity whose engine, asset loader, sound and gameState are ready, because every
	 * texture and sound is fetched here. atlasTextures slot 0 stays empty and fonts 1 to 3 are
	 * loaded.
	 */
	FishMenu(PingvinActivity activity) 
	{
		this.activity = activity;
        ru.cylaren.GameEngine.AtlasLoader loader = activity.gameEngine.assetLoader;
		atlasTextures = new ru.cylaren.GameEngine.AnimationTrack[4];
		counters = new SparseIntArray[4];
		glyphWidths = new float[12];
	    atlasTextures[1] = loader.getTrackByName("font_blue");
        atlasTextures[2] = loader.getTrackByName("font_blue_and_white");
        atlasTextures[3] = loader.getTrackByName("font_logo");

	    backdrop = loader.getTrackByName("skycolor");
		backdropAlt = loader.getTrackByName("skycolor2");
		fullScreenOverlay = loader.getTrackByName("splash");
		sealSprite = loader.getTrackByName("seal_sleep");
		turtleSprite = loader.getTrackByName("turtle_swim");
		this.buttonTexture2 = loader.getTrackByName("octopus");
		sharkSprite = loader.getTrackByName("shark");
		panelTexture = loader.getTrackByName("stage");
		seaTexture = loader.getTrackByName("stage2");
		avatarFrames[0] = loader.getTrackByName("pingvin_jump_mini");
        avatarFrames[1] = loader.getTrackByName("panda_jump_mini");
        avatarFrames[2] = loader.getTrackByName("robot_jump_mini");
		cutsceneTexture = loader.getTrackByName("story1");
		// This is taken from the level manager's tracks rather than the loader, so they must be
		// loaded before this menu.
		cellTexture = activity.gameState.fishUi;
		banners = loader.getTrackByName("baners");
		snowSprite = loader.getTrackByName("snow");
		leftFlyerSprite = loader.getTrackByName("ocean_fx_fish");
		rightFlyerSprite = loader.getTrackByName("ocean_fx_fish_r");
		buttonTexture = loader.getTrackByName("ice");
		iceSfxSprite = loader.getTrackByName("sfx_ice");
		iceDepthSprite = loader.getTrackByName("sfx_ice_depth");
		bubbleTexture = loader.getTrackByName("clouds");
		itemTexture = loader.getTrackByName("character_select");
		bannerSprites[0] = loader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave1);
		bannerSprites[1] = loader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave2);
        bannerSprites[2] = loader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave3);
        bannerSprites[3] = loader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave4);
        bannerSprites[4] = loader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave5);
        bannerSprites[5] = loader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave6);
        bannerSprites[6] = loader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave7);
        bannerSprites[7] = loader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave8);
        wave0Sprite = loader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave0);
		animTextures = new ru.cylaren.GameEngine.AnimationTrack[5];
        animTextures[0] = loader.getTrackByName("pingvin_read");
        animTextures[1] = loader.getTrackByName("pingvin_waving");
        animTextures[2] = loader.getTrackByName("pingvin_yawns");
        animTextures[3] = loader.getTrackByName("penguin_jumps");
        animTextures[4] = loader.getTrackByName("penguin_happy");
		lockTexture = loader.getTrackByName("menu");
		menuFlagSprite = loader.getTrackByName("menu_flag");
		coinTexture = loader.getTrackByName("store");
		frameTexture = loader.getTrackByName("ice_long");
		packsTexture = loader.getTrackByName("packs");
		headerTexture = loader.getTrackByName("logo");
		clearSprite = loader.getTrackByName("clear");
		slideSprite = loader.getTrackByName("pingvin_slide");
		bannerTex = loader.getTrackByName("tutorial_hand");
		rainSprite = loader.getTrackByName("rain");
		achievementsSprite = loader.getTrackByName("achievements");
		buttonTex = loader.getTrackByName("dialogs");
		dialogsMSprite = loader.getTrackByName("dialogs_m");
		comicFrames = loader.getTrackByName("dialogs_pingvins");
		buttonsTexture = loader.getTrackByName("buttons");
		badgeTexture = loader.getTrackByName("item_icons");
		babyPenguin1 = loader.getTrackByName("baby_penguin_1");
		babyPenguin2 = loader.getTrackByName("baby_penguin_2");
		babyPenguin3 = loader.getTrackByName("baby_penguin_3");
		bubbleSpritesD = loader.getTrackByName("penguin_mom");
		cageSprite = loader.getTrackByName("cage_mini");
		socialIconsSprite = loader.getTrackByName("social_icons");
        for(int i = 0; i<achievIcons.length; i++)
            achievIcons[i] = loader.getTrackByName("avatar"+i);
        for(int i = 0; i<fishTextures.length; i++)
            fishTextures[i] = loader.getTrackByName("ravatar"+i);
		giftTexture = loader.getTrackByName("special");
		collectionsSprite = loader.getTrackByName("collections");
		adTexture = loader.getTrackByName("ads");
		ads2Sprite = loader.getTrackByName("ads2");
		recordSound = activity.gameEngine.sound.loadSound(com.solsavex.penguinjump.paid.R.raw.select);
		startSound = activity.gameEngine.sound.loadSound(com.solsavex.penguinjump.paid.R.raw.start_level);
		countSound = activity.gameEngine.sound.loadSound(com.solsavex.penguinjump.paid.R.raw.print);
		moneySound = activity.gameEngine.sound.loadSound(com.solsavex.penguinjump.paid.R.raw.money2);
		levelUpSound = activity.gameEngine.sound.loadSound(com.solsavex.penguinjump.paid.R.raw.rescued_penguin);
		slideSound = activity.gameEngine.sound.loadSound(com.solsavex.penguinjump.paid.R.raw.slide);
		bgMusic = activity.gameEngine.sound.loadMusic(com.solsavex.penguinjump.paid.R.raw.meteorite);
		menuMusic = activity.gameEngine.sound.loadMusic(com.solsavex.penguinjump.paid.R.raw.menu_1);
		mapMusic = activity.gameEngine.sound.loadMusic(com.solsavex.penguinjump.paid.R.raw.map_1);
		gameMusic[0] = activity.gameEngine.sound.loadMusic(com.solsavex.penguinjump.paid.R.raw.game_1);
		gameMusic[1] = activity.gameEngine.sound.loadMusic(com.solsavex.penguinjump.paid.R.raw.game_2);
		gameMusic[2] = activity.gameEngine.sound.loadMusic(com.solsavex.penguinjump.paid.R.raw.game_3);
		gameMusic[3] = activity.gameEngine.sound.loadMusic(com.solsavex.penguinjump.paid.R.raw.game_4);
		jingles[0] = activity.gameEngine.sound.loadSound(com.solsavex.penguinjump.paid.R.raw.wave_bird);
		jingles[1] = activity.gameEngine.sound.loadSound(com.solsavex.penguinjump.paid.R.raw.wave_bird_2);
		jingles[2] = activity.gameEngine.sound.loadSound(com.solsavex.penguinjump.paid.R.raw.wave_bird_3);
		jingles[3] = activity.gameEngine.sound.loadSound(com.solsavex.penguinjump.paid.R.raw.wave_bird_4);
        // This runs after the samples above are loaded, because selected is set to the
        // already-loaded recordSound.
        activity.gameEngine.state.layer = 17;
        activity.gameEngine.state.clickSound = recordSound;
		effects2 = new ObstacleSpawner();
        activity.gameEngine.sound.setEnabled(LevelManager.soundEnabled.value == 1);

        Display display = activity.getWindowManager().getDefaultDisplay();
        // Banner height as a share of the screen: for example density 2 and height 800 give 2 * 50
        // / 800 = 0.125.
        bannerHeight = activity.getResources().getDisplayMetrics().density * 50.0F / display.getHeight();
	}

	// Maps each character of the font to its glyph index and caches the proportions of the '0' glyph.
	private void initFontMetrics(int fontIndex) {
		// A character that appears twice in the font string maps to its last position, since later
		// puts overwrite earlier ones.
		counters[fontIndex] = new SparseIntArray();
		String info = App.instance.engine.fontNames[fontIndex];
		for (int i = 0; i < info.length(); i++) {
			char ch = info.charAt(i);
			counters[fontIndex].put(ch, i);
		}

		// A font without '0' falls back to glyph 0 for the metrics.
		int col = counters[fontIndex].get('0', 0);
		int gridIndex = atlasTextures[fontIndex].frameIndices[col];
        ru.cylaren.GameEngine.SpriteFrame info1 = activity.gameEngine.assetLoader.frames[gridIndex];
		float wAdjust = info1.offsetX;
		float hAdjust = info1.width;
		float corrected = info1.srcWidth;
        // For example srcWidth 30 and width 40 give a ratio of 0.75.
        glyphWidths[fontIndex*3+0] = corrected / hAdjust;
        glyphWidths[fontIndex*3+1] = (wAdjust + (hAdjust - corrected) / 2.0f) / corrected;
        glyphWidths[fontIndex*3+2] = info1.srcHeight / info1.height;
	}

	/**
	 * Adds free fish over time and, while noFishDialog is set, draws the out-of-fish dialog. The
	 * wait per batch is max(fishCount, minFishToWaitTime) * fishWaitTime / minFishToWaitTime
	 * minutes, with integer division before the conversion to milliseconds. For example a wait of
	 * 10, a threshold of 20 and 30 fish held give 30 * 10 / 20 = 15 minutes, or 900000 ms.
	 */
	private void updateTimers() {
		final int times = App.instance.engine.fishPerOneTime.value;
		final int maxFishPerTick = App.instance.engine.maxFishPerOneTime.value;
		final int ticksPerInterval = App.instance.engine.minFishToWaitTime.value;
		long delta;
		long fishInc;
		final int fishCount = activity.gameState.inventory.getCoins();

		// the wait interval grows with the number of fish already held
		final int fishIntervalMs = (fishCount < ticksPerInterval ? ticksPerInterval : fishCount)
				* App.instance.engine.fishWaitTime.value / ticksPerInterval * 1000 * 60;

		final long current = SystemClock.uptimeMillis();
		delta = (current - lastUpdateTime);
		final PingvinActivity pingvinActivity = activity;
		// Elapsed time is added to activity.fishTime, so the time saved up outlives this menu and
		// any screen change.
		pingvinActivity.fishTime+=delta;

		lastUpdateTime = current;

		if (activity.fishTime>0) {
			// Whole intervals times fishPerOneTime give the fish to add, and the modulo keeps only
			// the unused rest. For example 2000000 ms with a 900000 ms interval and one fish each
			// gives 2 fish and keeps 200000 ms.
			fishInc = activity.fishTime / fishIntervalMs * times;
			activity.fishTime %= (long) fishIntervalMs;
			if (fishInc > 0) {
				// The cap is applied after the remainder was taken, so intervals above
				// maxFishPerOneTime add nothing.
				if (fishInc > maxFishPerTick)
					fishInc = maxFishPerTick;
				activity.gameState.inventory.addItem(15, (int) fishInc);
			}
		}

		if (noFishDialog) {
			final Widget painter = this.painter;
			// Time to the next fish. minutes casts millis to int before dividing, and seconds is
			// the rest within the minute.
			final long millis = fishIntervalMs - activity.fishTime;

			final int minutes = (int)millis/1000/60;
			final int seconds = (int)(millis/1000)%60;
			final String string = App.instance.engine.dialogFishIsOver.text + " " + App.instance.engine.timerFishIsOver.text
					+ " " + Integer.toString(minutes) +
					":" + Integer.toString(seconds);
			// True when the player has no signed-in id. The first button then offers to connect
			// instead of asking friends.
			final boolean zeroAvatar = activity.avatarState.id==null;
			final String s = zeroAvatar?App.instance.engine.buttonConnect.text:App.instance.engine.buttonAskFriends.text;
			painter.setColor(Color.argb(200, 0, 0, 0));
			painter.layerId = 20;
			painter.glyphIndex = 0;
			painter.drawQuad(0.5f, 0.5f, 1, 1, backdrop);
			painter.layerId = 20;
			painter.glyphIndex = 1;
			painter.drawQuad(0.5138889f, 0.5367187f, 1.0222223f, 0.3953125f, frameTexture);
			painter.layerId = 20;
			painter.glyphIndex = 0;
			painter.drawQuad(0.5083333f, 0.284375f, 1.0277778f, 0.11015625f, frameTexture);
			painter.layerId = 20;
			painter.glyphIndex = 2;
			painter.drawQuad(0.5083333f, 0.771875f, 1.0152777f, 0.07890625f, frameTexture);
			// One of three baby penguins is picked by achievementCount % 3 and animated at one
			// frame per four ticks.
			int index = achievementCount % 3;
			AnimationTrack which = babyPenguin1;
			if (index==1) which = babyPenguin2;
			else if (index==2) which = babyPenguin3;

			painter.layerId = 20;
			painter.glyphIndex = tickCount/4 % which.frameIndices.length;
			painter.drawQuad(0.7888889f, 0.425f, 0.25277779f, 0.17109375f, which);
			painter.layerId = 20;
			painter.glyphIndex = 0;
			painter.drawQuad(0.47916666f, 0.5875f, 0.75277776f, 0.19296876f, dialogsMSprite);
			painter.advance();
			// Answers are checked in order ask, buy, dismiss, and the last match wins: -1 asks for
			// fish, 1 opens purchase 0 and -2 closes the dialog.
			int answer = 0;

			painter.setColor(Color.argb(255, 156, 171, 255));
			painter.layerId = 20;
			if (painter.handleInput(0.44166666f, 0.45625f, 0.4611111f, 0.06953125f, buttonTex)) {
				answer = -1;
			}
			painter.layerId = 20;
			if (painter.handleInput(0.44166666f, 0.3734375f, 0.4611111f, 0.06953125f, buttonTex)) {
				answer = 1;
			}
			painter.touched = true;
			// a touch anywhere else dismisses the dialog
			if (painter.handleInput(-1, -1, 0, 0, null)) {
				answer = -2;
			}
			painter.alignment = 1;
			painter.layerId = 20;
			final float v = 0.055f;
			final String titleText = App.instance.engine.titleFishIsOver.text;
			drawLabeledIcon(3, titleText, 0, 0.73f, v, v);
			painter.alignment = 1;
			painter.maxWidth = 0.8f;
			painter.layerId = 20;
			drawLabeledIcon(1, string, 0.2f, 0.66f, 0.026f, 0.026f);
			painter.layerId = 20;
			painter.alignment = 1;
			painter.maxWidth = 0.94166666f;
			drawLabeledIcon(2, s, -0.058333337f, 0.45625f, 0.03f, 0.03f);
			painter.layerId = 20;
			drawHighlight(0.44166666f, 0.3734375f, 0.08f);
			if (answer==-1) {
				requestFish(zeroAvatar);
			} else if (answer==1) {
				activity.showPurchaseDialog(0);
			} else if (answer==-2) {
				noFishDialog = false;
			}
		}
	}

	/**
	 * Without a signed-in id it starts the login and rerolls the menu variant (updateAchievements
	 * with false loads no avatars). Otherwise it logs the try and either posts a no-network toast
	 * or opens the friend request dialog with a want_fish payload and no set recipient.
	 */
	private void requestFish(boolean zeroAvatar) {
		if (zeroAvatar) {
			activity.loginFacebook();
			updateAchievements(false);
		} else {
			Engine.logError("Level_" + activity.gameState.getLevelId(), "Facebook", "Try ask fish");
			if (!Engine.isNetworkAvailable()) {
				activity.handler.post(new ToastRunnableAlertFirst(this));
			} else {
				FacebookHelper.showRequestsDialog(null, false,
						App.instance.engine.facebookAskFish.text, "{\"type\":\"want_fish\"}", App.instance.engine.toastMessageSent.text);
			}
		}
	}

	/**
	 * Same flow as requestFish, but the request carries a give_fish payload and is sent to userId.
	 */
	private void giveFish(boolean zeroAvatar, String userId) {
		if (zeroAvatar) {
			activity.loginFacebook();
			updateAchievements(false);
		} else {
			Engine.logError("Level_" + activity.gameState.getLevelId(), "Facebook", "Try give fish");
			if (!Engine.isNetworkAvailable()) {
				activity.handler.post(new ToastRunnableAlertSecond(this));
			} else {
				FacebookHelper.showRequestsDialog(userId, true,
						App.instance.engine.facebookGiveFish.text, "{\"type\":\"give_fish\"}", App.instance.engine.toastMessageSent.text);
			}
		}
	}

	private boolean drawPenguinButton(float x, float y, AnimationTrack txx, int res) {
		// Tilt angle swings ±0.08 rad. The res * 100 phase keeps buttons with different res out of
		// step. The item's alpha falls as the tilt grows: at angle 0.05, 255 - 160 = 95.
		float angle = 0.08f*FloatMath.sin((res*100+tickCount)*0.08f);
		int alpha = 255-(Math.abs((int)(3200.0f*angle))+0);
		// Offset of 0.08 along the tilted up direction puts the item on top of the buoy and lets
		// it lean with it.
		float dx = -0.08f*FloatMath.sin(angle);
		float dy = 0.08f*FloatMath.cos(angle);

		painter.setPendingAngle(angle);
		painter.glyphIndex = 0;
		painter.drawQuad(x, y, 0.25f,0.25f, activity.gameState.buoy);

		painter.setPendingAngle(angle);
		painter.glyphIndex = res;
		// The item is drawn twice at the same spot: first in grey, then in near-white with the
		// pulsing alpha.
		painter.setColor(Color.argb(255,100,100,100));
		painter.drawQuad(x+dx, y+dy, 0.25f,0.14f, txx);

		painter.setColor(Color.argb(alpha,250,250,250));
		painter.setPendingAngle(angle);
		painter.glyphIndex = res;
		painter.drawQuad(x+dx, y+dy, 0.25f,0.14f, txx);
		// The hit box is moved up by 0.08 to cover the item rather than the buoy.
		return painter.handleInput(x,y+0.08f,0.25f,0.2f, null);
	}

	public final void notifyUnlocked(int index) {
		// The pop-up keeps index as its achievement and counts its own frames. updateFrame plays
		// the queue head.
		LimitedCounter effect = new LimitedCounter(this, index);
		effects.add(effect);
	}

	/**
	 * Draws three pages of collectible pictures, 12 per page in four rows of three. A row with at
	 * least three pieces collected can start its bonus level.
	 */
	private void drawCollections() {
		drawBackdrop(painter, 5);
		drawTitle(App.instance.engine.logoCollections.text);
		drawHud(painter, false, 0);

		float[] cols = new float[]{0.19791667f, 0.34375f, 0.48958334f};
		painter.glyphIndex = 1;
		painter.drawQuad(0.51f,0.51f,0.98f, 0.47f, frameTexture);
		painter.glyphIndex = 2;
		painter.drawQuad(0.5f,0.78f,0.98f, 0.09f, frameTexture);
		boolean oldFlipped = flipped;
		flipped = false;
		pageIndex = drawPageSelector(painter, pageIndex, 2);
		flipped = oldFlipped;
		// First picture of the page: page 1 starts at picture 12.
		int times = pageIndex*12;

		final float a = 0.73333335f;
		final float b = 0.3375f;
		final float c = 0.1025f;
		drawRowFrames(painter);
		for (int rows=0;rows<rowY.length;rows++) {
			int count = 0;
			for (int columns=0;columns<cols.length;columns++) {
				// Picture index: for example page 1, row 2, column 0 gives 2 * 3 + 12 + 0 = 18.
				final int localCol = rows*3+times+columns;
				if (localCol<collectionsSprite.frameIndices.length) {
					// Bit localCol of collectionsPoint marks a collected picture. The others are
					// drawn dimmed, and count keeps the number collected in the row.
					if ((CoinItem.collectionsPoint.intValue & (1<<localCol))!=0) {
						count++;
					} else {
						painter.setColor(Color.argb(120,75,75,75));
					}
					painter.glyphIndex = localCol;
					painter.drawQuad(cols[columns],rowY[rows ],0.19166666f,0.1225f,collectionsSprite);
				}
			}
			if (painter.handleInput(a,rowY[rows ],b,c,buttonTex)) {
				if (count>=3) {
					// Bonus level ids start at 1000, with four per page: page 1, row 2 gives 1006.
					// Fewer than three pieces makes the tap do nothing.
					activity.gameState.setOverrideLevel(pageIndex*4+1000+rows);
					startLevel();
				}
			}
			painter.alignment = 1;
			drawLabeledIcon(2, count<3?App.instance.engine.collectionText3.text:App.instance.engine.collectionText4.text, 0.48333335f, rowY[rows ],0.03f,0.03f);
		}
		painter.alignment = 1;
		drawLabeledIcon(1, App.instance.engine.collectionText2.text, 0.45f, 0.76875f, 0.025f, 0.03f);
		checkBackPressed();
	}

	/**
	 * Shows the achievement grid, nine per page on seven pages, or the detail view of one
	 * achievement when lastAvatar is set. The total of 165 is three tiers for each of 55
	 * achievements.
	 */
	private void drawAwards() {
		drawBackdrop(painter, 7);
		drawTitle(App.instance.engine.logoAwards.text);
		drawHud(painter, false, 0);
		painter.glyphIndex = 1;
		painter.drawQuad(0.51f,0.51f,0.98f, 0.47f, frameTexture);
		painter.glyphIndex = 2;
		painter.drawQuad(0.5f,0.78f,0.98f, 0.09f, frameTexture);
		boolean oldFlipped = flipped;
		flipped = false;
		gridPage = drawPageSelector(painter, gridPage, 6);
		flipped = oldFlipped;
		int times = gridPage*9;
		drawLevelCell(times + 0, 0.23f, 0.64f);
		drawLevelCell(times + 1, 0.5F, 0.64f);
		drawLevelCell(times + 2, 0.77f, 0.64f);
		drawLevelCell(times + 3, 0.23f, 0.5F);
		drawLevelCell(times + 4, 0.5F, 0.5F);
		drawLevelCell(times + 5, 0.77f, 0.5F);
		drawLevelCell(times + 6, 0.23f, 0.36F);
		drawLevelCell(times + 7, 0.5F, 0.36F);
		drawLevelCell(times + 8, 0.77f, 0.36F);
		final int badges = badgeCount;
		painter.alignment = 1;
		// For example 33 badges give 33 * 100 / 165 = 20 percent. badgeCount is refreshed by
		// drawAwardDialog.
		currentItemName = String.format(App.instance.engine.awardsPercentage.text, badges, 165, badges * 100 / 165);
		final float w = 0.03F;
		drawLabeledIcon(1, currentItemName,0,0.75f,w,w);
		if (lastAvatar >= 0) {
			painter.glyphIndex = 1;
			painter.drawQuad(0.51f,0.49f,0.98f, 0.5F, frameTexture);
			painter.glyphIndex = 2;
			painter.drawQuad(0.5f,0.78f,0.97f, 0.09f, frameTexture);
			painter.glyphIndex = 0;
			painter.drawQuad(0.51f,0.17f,0.99f, 0.17f, frameTexture);

			// matchEnd is the tier state: 0 or less not reached, 1 or 2 beginner, 3 or 4 expert, 5
			// or 6 master. The odd values mean reached but not yet confirmed.
			final int counter = activity.gameState.achievements.achievements[lastAvatar].matchEnd;
			final boolean hiddenAchievement = counter<=0;

			currentItemName = App.instance.engine.achievementTexts[lastAvatar];
			// The text is split at "%d": the part before is the description and the rest is
			// formatted three times with the tier goals. For example "Jump %d times" gives "Jump "
			// and "%d times". Each text must contain "%d", or substring fails on -1.
			int sep = currentItemName.indexOf("%d");
			final String part2 = currentItemName.substring(0, sep);
			float width = 0.029f;
			painter.alignment = 1;
			painter.maxWidth = 0.8f;
			drawLabeledIcon(1, part2, 0.2f, 0.45F, width, width);
			final String part3;
			part3 = currentItemName.substring(sep);
			painter.alignment = 1;
			painter.maxWidth = 0.35f;
			drawLabeledIcon(1, String.format(part3, App.instance.engine.beginnerAwards[lastAvatar]), 0.1f, 0.35f, 0.032f, 0.03f);
			painter.alignment = 1;
			painter.maxWidth = 0.65f;
			drawLabeledIcon(1, String.format(part3, App.instance.engine.expertAwards[lastAvatar]), 0.35f, 0.35f, 0.032f, 0.03f);
			painter.alignment = 1;
			painter.maxWidth = 0.9f;
			drawLabeledIcon(1, String.format(part3, App.instance.engine.masterAwards[lastAvatar]), 0.65f, 0.35f, 0.032f, 0.03f);
			painter.alignment = 1;
			painter.maxWidth = 0.35f;
			drawLabeledIcon(2, App.instance.engine.awardsRankBeginner.text, 0.1f, 0.31f, 0.025f, 0.025f);
			painter.alignment = 1;
			painter.maxWidth = 0.65f;
			drawLabeledIcon(2, App.instance.engine.awardsRankExpert.text, 0.35f, 0.31f, 0.025f, 0.025f);
			painter.alignment = 1;
			painter.maxWidth = 0.9f;
			drawLabeledIcon(2, App.instance.engine.awardsRankMaster.text, 0.65f, 0.31f, 0.025f, 0.025f);

			int indexX = 0;
			// applyTarget returns an item icon index, negative when the prize has none, and leaves
			// the amount in lastValue for the "+n" label.
			indexX = activity.gameState.achievements.applyTarget(App.instance.engine.beginnerPrizes[lastAvatar], true);
			if (indexX>=0) {
				painter.glyphIndex = indexX;
				painter.drawQuad(0.27083334f,0.2625f,0.125f,0.0625f, badgeTexture);
				painter.alignment = 2;
				painter.maxWidth = 0.20833333f;
				int tag = activity.gameState.achievements.lastValue;
				drawLabeledIcon(3, tag>1?"+"+tag:"+1",0,0.2625f,0.04f,0.04f);
			}
			indexX = activity.gameState.achievements.applyTarget(App.instance.engine.expertPrizes[lastAvatar], true);
			if (indexX>=0) {
				painter.glyphIndex = indexX;
				painter.drawQuad(0.5416667f,0.2625f,0.125f,0.0625f, badgeTexture);
				painter.alignment = 2;
				painter.maxWidth = 0.47916666f;
				int tag = activity.gameState.achievements.lastValue;
				drawLabeledIcon(3, tag>1?"+"+tag:"+1",0,0.2625f,0.04f,0.04f);
			}
			indexX = activity.gameState.achievements.applyTarget(App.instance.engine.masterPrizes[lastAvatar], true);
			if (indexX>=0) {
				painter.glyphIndex = indexX;
				painter.drawQuad(0.8125f,0.2625f,0.125f,0.0625f, badgeTexture);
				painter.alignment = 2;
				painter.maxWidth = 0.75f;
				int tag = activity.gameState.achievements.lastValue;
				drawLabeledIcon(3, tag>1?"+"+tag:"+1",0,0.2625f,0.04f,0.04f);
			}

			if (!hiddenAchievement) {
				painter.glyphIndex = lastAvatar + 2;
				float wx = 0.55f;
				float wy = 0.3f;
				painter.drawQuad(0.50f, 0.59f,wx,wy,achievementsSprite);
			} else {
				// Frame 57 is the hidden tile with a "?" over it, used until the first tier is
				// reached.
				painter.glyphIndex = 57;
				float wx = 0.55f;
				float wy = 0.3f;
				painter.drawQuad(0.50f, 0.59f,wx,wy,achievementsSprite);
				drawLabeledIcon(2,"?", 0.5f, 0.59f,0.06f,0.04f);
			}

			painter.alignment = 1;
			drawLabeledIcon(3, App.instance.engine.achievementIds[lastAvatar], 0, 0.76f,0.07f,0.06f);
			painter.glyphIndex = 2;
			painter.advance();
			painter.touched = true;
			if (painter.handleInput(0.1f, 0.06f, 0.14f, 0.09f, buttonsTexture)) {
				lastAvatar = -1;
				// setScreen(13, false) runs the awards setup again without changing
				// previousScreen.
				setScreen(13, false);
			}
			painter.glyphIndex = 0;
			painter.drawQuad(0.1f, 0.06f, 0.14f, 0.09f, buttonsTexture);
		}
		else {
			if (checkBackPressed()) {
				// Leaving the grid confirms every pending tier: odd states become even, so
				// drawAwardDialog stops showing them.
				for (int i=0;i<55;i++) {
					PatternMatchState x = activity.gameState.achievements.achievements[i];
					if (x.matchEnd==1 || x.matchEnd==3 || x.matchEnd==5) {
						x.matchEnd += 1;
					}
				}
			}
		}
	}

	/**
	 * Draws one grid tile and selects it on tap. Indexes past the achievement array draw nothing,
	 * which covers the empty tiles on the last page.
	 */
	private void drawLevelCell(int i, float x, float y) {
		if (i < activity.gameState.achievements.achievements.length) {
			float ws = 0.16f;
			PatternMatchState achievement = activity.gameState.achievements.achievements[i];
			final boolean zeroFaded = achievement.matchEnd <=0;
			final boolean hasFade = achievement.matchEnd ==1 || achievement.matchEnd ==3 || achievement. matchEnd ==5;
			// Pending tiers are drawn lower (0.12 instead of 0.16) to mark them until confirmed.
			if (hasFade) {
				ws = 0.12f;
			}
			if (!zeroFaded) {
				final float w4 = 0.29f;
				painter.glyphIndex = i + 2;
				painter.drawQuad( x, y, w4,ws, achievementsSprite);
				// Expert (3 or 4) lays frame 0 over the icon and master (5 or more) lays frame 1.
				// The rank label is right-aligned to x + 0.1305.
				if (achievement.matchEnd >= 3) {
					float w3 = 0.02f;
					if (achievement.matchEnd <5) {
						painter.glyphIndex = 0;
						painter.drawQuad( x, y,w4,ws, achievementsSprite);
						painter.maxWidth = 0.13049999f+x;
						painter.alignment = 2;
						drawLabeledIcon(2,App.instance.engine.awardsRankExpert.text, 0,y-0.05f,w3,w3);
					} else {
						painter.glyphIndex = 1;
						painter.drawQuad( x, y,w4,ws, achievementsSprite);
						painter.maxWidth = 0.13049999f+x;
						painter.alignment = 2;
						drawLabeledIcon(2,App.instance.engine.awardsRankMaster.text, 0,y-0.05f,w3,w3);
					}
				}
			}
			else {
				painter.glyphIndex = 57;
				painter.drawQuad( x, y, 0.29f, ws, achievementsSprite);
				drawLabeledIcon(2,"?",x,y,0.06f,0.04f);
			}
			if (painter.handleInput(x, y, 0.29f, ws, null)) {
				lastAvatar = i;
			}
		}

	}

	private boolean checkBackPressed() {
		// Draws the bottom-left back button and returns to the main menu on tap, without recording
		// previousScreen. The result tells the caller the screen was left this frame.
		boolean back = false;
		painter.glyphIndex = 2;
		painter.touched = true;
		if (painter.handleInput(0.1f, 0.06f, 0.14f, 0.09f, buttonsTexture)) {
			setScreen(1, false);
			back = true;
		}
		painter.glyphIndex = 0;
		painter.drawQuad(0.1f, 0.06f, 0.14f, 0.09f, buttonsTexture);
		return back;
	}

    private void drawMainMenu(ru.cylaren.GameEngine.Widget widget) {
		// justPressed is consumed here: it opens the exit prompt, shows a full ad with 75% chance
		// only the first time, and is cleared so it acts once.
		if (widget.justPressed) {
			if (!App.instance.engine.isAdsDisabled() && !exitPrompted && activity.gameEngine.random.nextInt(100) < 75) {
				activity.showFullAd("game_exit");
			}
			exitPrompted = true;
			widget.justPressed = false;
		}
		int hour = activity.hourOfDay;
		// The factor 0 keeps r, g and b at colorFrom, so the tint is 255, 255, 255.
		int r = colorFrom[0] + (colorGreen[0] - colorFrom[0]) * 0 / 12;
		int g = colorFrom[1] + (colorGreen[1] - colorFrom[1]) * 0 / 12;
		int b = colorFrom[2] + (colorGreen[2] - colorFrom[2]) * 0 / 12;
		widget.layerId = 17;
		widget.glyphIndex = 2;
		widget.setColor(Color.argb(255, r, g, b));
		widget.drawQuad(0.5F, 0.26F, 1.0F, 1.2F, panelTexture);
		// animFrame rises 0.2 per frame, so each of the 8 wave frames lasts five frames. At 8 the
		// integer part is removed and the fraction is kept.
		int animIdx = (int) animFrame;
		if (animIdx >= bannerSprites.length) {
			animFrame -= (float) animIdx;
			animIdx = 0;
		}
		widget.setColor(Color.argb(178, 178, 178, 178));
		widget.layerId = 17;
		widget.drawQuad(2.5F, 0.4F, 5.0F, 3.0F, bannerSprites[animIdx]);
		animFrame += 0.2F;
		widget.glyphIndex = 6;
		widget.layerId = 17;
		widget.setColor(Color.argb(255, r, g, b));
		drawPanelCentered(widget, 0, 640, 325);
		widget.glyphIndex = 7;
		widget.layerId = 17;
		drawPanelCentered(widget, 0, 116, 130);
		widget.glyphIndex = 5;
		widget.layerId = 17;
		drawPanelCentered(widget, 212, 640, 222);
		drawBubbles(widget);
		drawHud(widget, false, 0);
		// Three foreground clouds drift at (i + 1) / 9000 per frame and wrap from 1.5 to -0.5.
		for (int i = 0; i < bubblesB.length; i++) {
			widget.glyphIndex = (i % 2) + 2;
			float angle = (float) i / 10.0F + 0.3F;
			widget.layerId = 17;
			widget.drawQuad(bubblesB[i], 0.65F - (float) i / 50.0F, angle, angle * 0.4F, bubbleTexture);
			bubblesB[i] += (float) (i + 1) / 9000.0F;
			if (bubblesB[i] > 1.5F) {
				bubblesB[i] = -0.5F;
			}
		}
		widget.glyphIndex = 5;
		widget.drawQuad(0.5F, 0.5F, 1.0F, 1.0F, fullScreenOverlay);
		float bounce = 0.0F;
		// Title bounce: cos(menuIndex / 5) * 0.3 / (menuIndex / 2 + 1). At menuIndex 0 it is 0.3,
		// and at 10 it is cos(2) * 0.3 / 6, about -0.021. It ends once menuIndex / 5 passes 4.71.
		if (menuIndex >= 0) {
			float t = (float) menuIndex / 5.0F;
			bounce = FloatMath.cos(t) * 0.3F / ((float) menuIndex / 2.0F + 1.0F);
			menuIndex++;
			if (t > 4.71F) {
				menuIndex = -1;
				bounce = 0.0F;
			}
		}
		// Glow alpha runs from 200 to about 233, since the sine term peaks at 0.06 * 555 = 33.3.
		int glow = Math.abs((int) (FloatMath.sin((float) tickCount * 0.05F) * 0.06F * 555.0F)) + 200;
		widget.glyphIndex = 1;
		widget.setColor(Color.argb(glow, 255, 255, 255));
		widget.drawQuad(0.49F, 0.79F + bounce, 0.8F, 0.29F, fullScreenOverlay);
		widget.drawQuad(0.49F, 0.36F, 0.38F, 0.11F, iceDepthSprite);
		widget.drawQuad(0.5F, 0.43F, 0.43F, 0.23F, iceSfxSprite);
		// Play opens pack selection (10) and Store opens the shop (9), both through goToScreen so
		// previousScreen is set.
		if (widget.handleInput(0.5F, 0.44F, 0.4F, 0.22F, buttonTexture)) {
			goToScreen(10);
		}
		widget.drawQuad(0.49F, 0.15F, 0.38F, 0.13F, iceDepthSprite);
		widget.drawQuad(0.5F, 0.21F, 0.42F, 0.22F, iceSfxSprite);
		if (widget.handleInput(0.5F, 0.22F, 0.4F, 0.22F, buttonTexture)) {
			goToScreen(9);
		}
		widget.glyphIndex = 0;
		widget.layerId = 17;
		widget.drawQuad(0.5F, 0.27F, 0.27F, 0.13F, lockTexture);
		widget.alignment = 1;
		widget.maxWidth = 1.0F;
		drawLabeledIcon(3, App.instance.engine.buttonPlay.text, 0.0F, 0.41125F, 0.0375F, 0.03625F);
		widget.justifySpace = 0.8F;
		widget.alignment = 1;
		widget.maxWidth = 1.0F;
		drawLabeledIcon(3, App.instance.engine.buttonStore.text, 0.0F, 0.18875F, 0.0375F, 0.03625F);
		widget.glyphIndex = 0;
		widget.layerId = 17;
		widget.drawQuad(0.45F, 0.52F, 0.15F, 0.15F, menuFlagSprite);
		// Flag frames 1 to 3 cycle every four ticks over the still frame 0.
		widget.glyphIndex = animTick / 4 % 3 + 1;
		widget.layerId = 17;
		widget.drawQuad(0.45F, 0.52F, 0.15F, 0.15F, menuFlagSprite);
		drawAnimal(0.51F, 0.5F, 1.0F);
		drawOptions(0);
		// The two bobbing buttons open awards (13) and collections (14) without recording
		// previousScreen.
		if (drawPenguinButton(0.15F, 0.35F, lockTexture, 1)) {
			setScreen(13, false);
		}
		if (drawPenguinButton(0.85F, 0.35F, lockTexture, 2)) {
			setScreen(14, false);
		}
		widget.glyphIndex = 2;
		if (widget.handleInput(0.08F, 0.05F, 0.14F, 0.09F, buttonsTexture)) {
			Engine.logError("Level_" + activity.gameState.getLevelId(), "Button", "Share");
			activity.handler.post(new ShareRunnable(this));
		}
		widget.glyphIndex = 15;
		widget.drawQuad(0.08F, 0.05F, 0.14F, 0.09F, buttonsTexture);
		// menuVariant * menuVariant is 4 only for 2 and -2; drawFacebookButton then shows its
		// follow state for -2 and its login state for 2.
		if (menuVariant * menuVariant == 4) {
			drawFacebookButton(0.22F, 0.05F);
		} else if (activity.hasBonusFlag) {
			widget.glyphIndex = 2;
			if (widget.handleInput(0.22F, 0.05F, 0.14F, 0.09F, buttonsTexture)) {
				rateLevel();
			}
			widget.glyphIndex = 12;
			widget.drawQuad(0.22F, 0.05F, 0.14F, 0.09F, buttonsTexture);
		}
		updateSnow();
		// Exit prompt drawn on layer 20 over the menu. The No check runs after Yes, so if both
		// match No wins. Yes mutes sound and ends the activity.
		if (exitPrompted) {
			String shareText = App.instance.engine.dialogExit.text;
			painter.layerId = 20;
			painter.setColor(Color.argb(200, 0, 0, 0));
			painter.glyphIndex = 0;
			painter.drawQuad(0.5F, 0.5F, 1.0F, 1.0F, backdrop);
			painter.layerId = 20;
			painter.glyphIndex = 0;
			painter.drawQuad(0.5F, 0.3125F, 0.99583334F, 0.10875F, frameTexture);
			painter.layerId = 20;
			painter.glyphIndex = 1;
			painter.drawQuad(0.50208336F, 0.5025F, 0.98125F, 0.275F, frameTexture);
			painter.layerId = 20;
			painter.glyphIndex = 2;
			painter.drawQuad(0.49375F, 0.67625F, 0.97291666F, 0.08F, frameTexture);
			painter.layerId = 20;
			painter.glyphIndex = 2;
			painter.drawQuad(0.3F, 0.51875F, 0.59166664F, 0.3075F, comicFrames);
			painter.layerId = 20;
			painter.glyphIndex = 10;
			painter.drawQuad(0.56041664F, 0.5475F, 0.7F, 0.23625F, buttonTex);
			int result = 0;
			painter.advance();
			painter.layerId = 20;
			if (painter.handleInput(0.70625F, 0.4F, 0.25208333F, 0.06875F, buttonTex)) {
				result = 1;
			}
			painter.layerId = 20;
			painter.touched = true;
			if (painter.handleInput(0.44166666F, 0.4F, 0.25208333F, 0.06875F, buttonTex)) {
				result = -1;
			}
			painter.alignment = 1;
			painter.maxWidth = 1.0F;
			painter.layerId = 20;
			drawLabeledIcon(2, App.instance.engine.buttonYes.text, 0.42708334F, 0.4F, 0.03F, 0.03F);
			painter.alignment = 1;
			painter.maxWidth = 0.8833333F;
			painter.layerId = 20;
			drawLabeledIcon(2, App.instance.engine.buttonNo.text, 0.0F, 0.4F, 0.03F, 0.03F);
			painter.alignment = 1;
			painter.maxWidth = 0.85F;
			painter.layerId = 20;
			drawLabeledIcon(1, shareText, 0.25F, 0.58F, 0.03F, 0.03F);
			if (result == 1) {
				activity.soundMuted = true;
				activity.finish();
			} else if (result == -1) {
				exitPrompted = false;
			}
		}
	}

	private void drawFacebookButton(float x, float y) {
		float baseAngle = 0.27F;
		// Pulse of ±0.4 grows the icon by up to 0.02 and sets alpha from 100 to 180.
		float pulse = FloatMath.sin((float) tickCount * 0.1F + baseAngle) * 0.4F;
		float extra = Math.abs(pulse) / 20.0F;
		int alpha = Math.abs((int) (pulse * 200.0F)) + 100;
		// A negative menuVariant selects the follow state, which drops the pulse and draws fully
		// opaque. In the login state the button is hidden once avatarState.id is set.
		int state = menuVariant < 0 ? 1 : 0;
		if (state != 0) {
			extra = 0.0F;
			alpha = 255;
		} else if (activity.avatarState.id != null) {
			return;
		}
		painter.setColor(Color.argb(alpha, 255, 255, 255));
		painter.glyphIndex = 0;
		painter.drawQuad(x, y, 0.16F + extra, 0.1F + extra, socialIconsSprite);
		if (painter.handleInput(x, y, 0.15F, 0.1F, null)) {
			if (state != 0) {
				// With no network only the no-network toast is posted, and no reward is granted.
				if (!Engine.isNetworkAvailable()) {
					activity.handler.post(new ToastRunnableAlertThird(this));
				} else {
					Engine.logError("Level_" + activity.gameState.getLevelId(), "Button", "FB Follow");
					// Bit 1 of rewards records the one-time reward: the first follow with network
					// gives 5 fish to slot 15.
					if ((LevelManager.rewards.intValue & 2) == 0) {
						activity.gameState.inventory.addItem(15, 5);
						LevelManager.rewards.setIntValue(LevelManager.rewards.intValue | 2);
					}
					activity.handler.post(new FollowRunnable(this));
				}
			} else {
				activity.loginFacebook();
				updateAchievements(false);
			}
		}
		// The fish badge is shown while the reward bit of the current state is unclaimed: bit 1
		// for follow, bit 0 for login.
		drawItemOverlay(x, y, extra, state != 0 ? 1 : 0);
	}

	private void drawItemOverlay(float x, float y, float size, int requiredFlag) {
		// Shift binds tighter than &, so this tests bit requiredFlag.
		if ((LevelManager.rewards.intValue & 1 << requiredFlag) == 0) {
			painter.glyphIndex = 11;
			painter.drawQuad(x + 0.09F, y + 0.015F, 0.14F + size, 0.07F + size, buttonTex);
			painter.glyphIndex = 15;
			painter.drawQuad(x + 0.09F, y + 0.015F, (0.16F + size) / 2.0F, (0.07F + size) / 2.0F, badgeTexture);
		}
	}

	private void drawBuoy(int mask, float x, int buoySlot) {
		int characterTab = 0;
		// Item in the buoy sequence: 0 to 2 are characters, 3 is the server ad, 4 to 7 are gifts 1
		// to 4. For example bgVariant 0x50f gives offset 5, so slot 0 shows gift 2 (5 - 3) and
		// slot 1 shows gift 3.
		int seq = ((bgVariant >> 8) % 8 + buoySlot) % 8;
		if (seq == 3) {
			// The ad picture is requested once, only after its texture is uploaded. Until then the
			// method returns without drawing anything.
			if ((adFlags & 1) == 0) {
				int frameIdx = adTexture.frameIndices[0];
				ru.cylaren.GameEngine.TextureEntry entry = activity.gameEngine.assetLoader.frames[frameIdx].texture;
				if (!entry.uploaded) {
					return;
				}
				activity.gameEngine.textureCache.requestUpdate(entry, "server_ad_0.png");
				adFlags |= 1;
			}
			// The ad needs only its mask bit, while other items also need their slot bit in
			// bgVariant. With the mask from drawResults only characters 1 and 2 and the ad can
			// pass.
			if ((1 << seq & mask) != 0 && drawPenguinButton(x, 0.15F, adTexture, 0)) {
				Engine.logError("Level_" + activity.gameState.getLevelId(), "Bouy", "AD");
				activity.handler.post(new OpenUrlRunnableSecond(this));
			}
		} else {
			int isGift = seq >= 3 ? 1 : 0;
			if ((bgVariant & 1 << buoySlot) != 0 && (1 << seq & mask) != 0 && drawPenguinButton(x, 0.15F, isGift != 0 ? giftTexture : itemTexture, isGift != 0 ? seq - 3 : seq)) {
				Engine.logError("Level_" + activity.gameState.getLevelId(), "Bouy", isGift != 0 ? "SHOP_BUY_GIFT" : "SHOP_BUY_CHARACTER");
				// A character opens tab 0 and a gift tab 3. fishTypes selects the item, and
				// flipped is set after goToScreen because setScreen(9) clears it.
				currentTab = isGift != 0 ? 3 : characterTab;
				fishTypes[currentTab] = isGift != 0 ? seq - 3 : seq;
				goToScreen(9);
				flipped = true;
			}
		}
	}

	private void drawAnimal(float x, float y, float size) {
		// A new clip is picked every 120 to 179 ticks: types 0 to 4 play animTextures[type], and 5
		// and 6 hold the reading pose.
		animTick++;
		if (animTick > animPeriod) {
			animPeriod = activity.gameEngine.random.nextInt(60) + 120;
			animTick = 0;
			animType = activity.gameEngine.random.nextInt(7);
		}
		// Types 0 to 2 draw the reading frame 0 first as a base. Type 0 then starts its clip at
		// frame 1 so frame 0 is not drawn twice.
		if (animType < 3) {
			painter.glyphIndex = 0;
			painter.layerId = 17;
			painter.drawQuad(x, y, size * 0.36F, size * 0.24F, animTextures[0]);
		}
		if (animType < 5) {
			// Three ticks per frame, held on the last frame once the clip runs out.
			int frame = animTick / 3;
			int base = animType == 0 ? 1 : 0;
			int frameIdx = base + frame;
			if (frameIdx >= animTextures[animType].frameIndices.length) {
				frameIdx = animTextures[animType].frameIndices.length - 1;
			}
			painter.glyphIndex = frameIdx;
			painter.layerId = 17;
			painter.drawQuad(x, y, size * 0.36F, size * 0.24F, animTextures[animType]);
		} else {
			painter.glyphIndex = 0;
			painter.layerId = 17;
			painter.drawQuad(x, y, size * 0.36F, size * 0.24F, animTextures[0]);
			painter.glyphIndex = 1;
			painter.layerId = 17;
			painter.drawQuad(x, y, size * 0.36F, size * 0.24F, animTextures[0]);
		}
	}

	private void drawBubbles(ru.cylaren.GameEngine.Widget widget) {
		// Five clouds, each brighter and more opaque than the one before (178 up to 238), drifting
		// at (i + 1) / 6000 per frame.
		for (int i = 0; i < bubblesA.length; i++) {
			widget.glyphIndex = i % 2;
			float angle = (float) i / 10.0F + 0.4F;
			widget.layerId = 17;
			widget.setColor(Color.argb(i * 15 + 178, i * 15 + 178, i * 15 + 178, i * 15 + 178));
			widget.drawQuad(bubblesA[i], 0.85F + (float) i / 20.0F, angle, angle * 0.4F, bubbleTexture);
			bubblesA[i] += (float) (i + 1) / 6000.0F;
			if (bubblesA[i] > 1.5F) {
				bubblesA[i] = -0.5F;
			}
		}
	}

	/**
	 * Draws the shop: the character tab (0) with a page per character, the fish tab (4) with four
	 * purchase rows, and the tab and back buttons shared by every tab. Tab 3 shows only the row
	 * frames and buttons.
	 */
	private void drawShop(ru.cylaren.GameEngine.Widget widget) {
		drawBackdrop(widget, 2);
		drawTitle(App.instance.engine.logoTabs[currentTab].text);
		drawHud(widget, false, 0);
		String bonusId;
		if (currentTab == 0) {
			widget.glyphIndex = 1;
			widget.drawQuad(0.51F, 0.51F, 0.98F, 0.47F, frameTexture);
			widget.glyphIndex = 2;
			widget.drawQuad(0.5F, 0.78F, 0.98F, 0.09F, frameTexture);
		} else if (currentTab == 4) {
			widget.glyphIndex = 1;
			widget.drawQuad(0.5152778F, 0.46796876F, 1.0F, 0.53828126F, frameTexture);
			widget.glyphIndex = 0;
			widget.drawQuad(0.50972223F, 0.13359375F, 1.0097222F, 0.13046876F, frameTexture);
			widget.glyphIndex = 2;
			widget.drawQuad(0.5F, 0.78F, 0.98F, 0.09F, frameTexture);
			widget.setColor(Color.argb(255, 156, 171, 255));
			// Without a signed-in id the ask-friends button becomes a connect button, with the
			// one-time fish badge.
			boolean notConnected = activity.avatarState.id == null;
			if (widget.handleInput(0.5069444F, 0.22734375F, 0.4611111F, 0.06953125F, buttonTex)) {
				requestFish(notConnected);
			}
			String connectText = notConnected ? App.instance.engine.buttonConnect.text : App.instance.engine.buttonAskFriends.text;
			widget.alignment = 1;
			widget.maxWidth = 1.0069444F;
			drawLabeledIcon(2, connectText, 0.006944418F, 0.22734375F, 0.03F, 0.03F);
			if (notConnected) {
				drawItemOverlay(0.60694444F, 0.22734375F, 0.0F, 0);
			}
		}
		if (currentTab == 0) {
			fishTypes[currentTab] = drawPageSelector(widget, fishTypes[currentTab], 2);
			int shopIdx = fishTypes[currentTab];
			bonusId = null;
			switch (shopIdx) {
			case 0:
				currentItemName = App.instance.engine.characterNamePenguin.text;
				bonusId = App.instance.engine.characterPenguinDesc.text;
				break;
			case 1:
				currentItemName = App.instance.engine.priceTexts[20];
				bonusId = App.instance.engine.boosterIds[20];
				break;
			case 2:
				currentItemName = App.instance.engine.priceTexts[21];
				bonusId = App.instance.engine.boosterIds[21];
				break;
			}
			// A character is locked while its bit in availChars is clear.
			int locked = (LevelManager.availChars.intValue & 1 << shopIdx) == 0 ? 1 : 0;
			ru.cylaren.GameEngine.AnimationTrack shopItemTex = itemTexture;
			String shopItemName = currentItemName;
			String shopItemType = App.instance.engine.characterSelect.text;
			// The current character gets a different tint value than the others, which use -1.
			int shopItemCost = LevelManager.curCharacter.value == shopIdx ? -1996488705 : -1;
			widget.glyphIndex = shopIdx;
			widget.drawQuad(0.5F, 0.6F, 0.55F, 0.3F, shopItemTex);
			widget.glyphIndex = 1;
			widget.drawQuad(0.5F, 0.6F, 0.55F, 0.3F, achievementsSprite);
			int clicked = 0;
			if (locked == 0) {
				widget.setColor(shopItemCost);
			}
			if (widget.handleInput(0.5F, 0.32F, 0.46F, 0.1F, buttonTex) || widget.handleInput(0.5F, 0.6F, 0.55F, 0.3F, null)) {
				clicked = 1;
			}
			if (locked == 0) {
				widget.alignment = 1;
				drawLabeledIcon(2, locked != 0 ? "Buy" : shopItemType, 0.0F, 0.32F, 0.035F, 0.035F);
			} else {
				drawHighlight(0.5F, 0.32F, 0.1F);
			}
			widget.alignment = 1;
			widget.maxWidth = 0.9F;
			drawLabeledIcon(1, shopItemName, 0.1F, 0.465F, 0.033333335F, 0.025F);
			widget.justifySpace = 0.5F;
			widget.alignment = 2;
			widget.maxWidth = 0.74F;
			drawLabeledIcon(2, bonusId, 0.0F, 0.5075F, 0.029166667F, 0.0225F);
			if (clicked > 0) {
				if (locked != 0) {
					// Product shopIdx + 19: for character 1 that is product 20. updateFrame turns
					// it back into character 1 (20 - 4 - 15) and unlocks it.
					activity.showPurchaseDialog(shopIdx + 16 - 1 + 4);
				} else {
					// An unlocked character is simply selected; setting its bit again changes
					// nothing.
					LevelManager.availChars.setIntValue(LevelManager.availChars.intValue | 1 << shopIdx);
					LevelManager.curCharacter.setIntValue(shopIdx);
				}
			}
		} else {
			drawRowFrames(widget);
			if (currentTab == 4) {
				widget.glyphIndex = 0;
				widget.drawQuad(0.21875F, rowY[0], 0.18125F, 0.13F, coinTexture);
				widget.glyphIndex = 1;
				widget.drawQuad(0.21875F, rowY[1], 0.18125F, 0.13F, coinTexture);
				widget.glyphIndex = 2;
				widget.drawQuad(0.21875F, rowY[2], 0.18125F, 0.13F, coinTexture);
				widget.glyphIndex = 3;
				widget.drawQuad(0.21875F, rowY[3], 0.18125F, 0.13F, coinTexture);
				drawLabeledIcon(3, Integer.toString(App.instance.engine.fishPrices[0]), 0.35416666F, rowY[0], 0.052083332F, 0.05F);
				drawLabeledIcon(3, Integer.toString(App.instance.engine.fishPrices[1]), 0.35416666F, rowY[1], 0.052083332F, 0.05F);
				drawLabeledIcon(3, Integer.toString(App.instance.engine.fishPrices[2]), 0.35416666F, rowY[2], 0.052083332F, 0.05F);
				drawLabeledIcon(3, Integer.toString(App.instance.engine.fishPrices[3]), 0.35416666F, rowY[3], 0.052083332F, 0.05F);
			}
		}
		int tabIdx = currentTab;
		if (currentTab == 4) {
			// Rows 0 to 3 open products 0 to 3, which updateFrame pays out as goldPrices fish.
			if (widget.handleInput(0.73333335F, rowY[0], 0.3375F, 0.1025F, buttonTex)) {
				activity.showPurchaseDialog(0);
			}
			drawHighlight(0.73333335F, rowY[0], 0.1F);
			if (widget.handleInput(0.73333335F, rowY[1], 0.3375F, 0.1025F, buttonTex)) {
				activity.showPurchaseDialog(1);
			}
			drawHighlight(0.73333335F, rowY[1], 0.1F);
			if (widget.handleInput(0.73333335F, rowY[2], 0.3375F, 0.1025F, buttonTex)) {
				activity.showPurchaseDialog(2);
			}
			drawHighlight(0.73333335F, rowY[2], 0.1F);
			if (widget.handleInput(0.73333335F, rowY[3], 0.3375F, 0.1025F, buttonTex)) {
				activity.showPurchaseDialog(3);
			}
			drawHighlight(0.73333335F, rowY[3], 0.1F);
		}
		widget.glyphIndex = 2;
		widget.touched = true;
		if (widget.handleInput(0.1F, 0.06F, 0.14F, 0.09F, buttonsTexture)) {
			// Back first returns to the tab stored in iceTarget and clears it. Only when none is
			// stored does it leave to screen previousScreen.
			if (iceTarget != -1) {
				currentTab = iceTarget;
				iceTarget = -1;
			} else {
				goToScreen(previousScreen);
			}
		}
		widget.glyphIndex = 0;
		widget.drawQuad(0.1F, 0.06F, 0.14F, 0.09F, buttonsTexture);
		widget.glyphIndex = 2;
		// The active tab button gets a tint so the current tab stands out.
		if (currentTab == 0) {
			widget.setColor(Color.argb(25, 255, 100, 255));
		}
		if (widget.handleInput(0.26F, 0.06F, 0.14F, 0.09F, buttonsTexture)) {
			currentTab = 0;
		}
		widget.glyphIndex = 25;
		widget.drawQuad(0.26F, 0.06F, 0.14F, 0.09F, buttonsTexture);
		widget.glyphIndex = 2;
		if (currentTab == 4) {
			widget.setColor(Color.argb(25, 255, 100, 255));
		}
		if (widget.handleInput(0.9F, 0.06F, 0.14F, 0.09F, buttonsTexture)) {
			currentTab = 4;
		}
		widget.glyphIndex = 28;
		widget.drawQuad(0.9F, 0.06F, 0.14F, 0.09F, buttonsTexture);
		updateSnow();
	}

	/**
	 * Arrows change the page by one, and the result is clamped to 0 through maxPage. The label
	 * shows page + 1 of maxPage + 1 and is drawn before the clamp.
	 */
	private int drawPageSelector(ru.cylaren.GameEngine.Widget widget, int page, int maxPage) {
		widget.glyphIndex = 4;
		widget.drawQuad(0.5F, 0.19F, 1.0F, 0.18F, coinTexture);
		widget.glyphIndex = 4;
		if (widget.handleInput(0.21F, 0.21F, 0.14F, 0.07F, buttonTex)) {
			page--;
		}
		widget.glyphIndex = 7;
		if (widget.handleInput(0.79F, 0.21F, 0.14F, 0.07F, buttonTex)) {
			page++;
		}
		widget.alignment = 1;
		drawLabeledIcon(3, Integer.toString(page + 1) + "/" + Integer.toString(maxPage + 1), 0.0F, 0.22F, 0.09F, 0.08F);
		if (page < 0) {
			page = 0;
		}
		if (page > maxPage) {
			page = maxPage;
		}
		return page;
	}

	private void drawRowFrames(ru.cylaren.GameEngine.Widget widget) {
		// Four row backgrounds, each 0.004 below its rowY centre.
		widget.glyphIndex = 9;
		widget.drawQuad(0.43125F, rowY[0] - 0.004F, 0.7125F, 0.12375F, buttonTex);
		widget.glyphIndex = 9;
		widget.drawQuad(0.43125F, rowY[1] - 0.004F, 0.7125F, 0.12375F, buttonTex);
		widget.glyphIndex = 9;
		widget.drawQuad(0.43125F, rowY[2] - 0.004F, 0.7125F, 0.12375F, buttonTex);
		widget.glyphIndex = 9;
		widget.drawQuad(0.43125F, rowY[3] - 0.004F, 0.7125F, 0.12375F, buttonTex);
	}

	/**
	 * Full-screen background frame layer plus the moving waves. It shares animFrame with the other
	 * screens so the waves do not jump on a screen change.
	 */
	private void drawBackdrop(ru.cylaren.GameEngine.Widget widget, int layer) {
		widget.glyphIndex = layer;
		widget.drawQuad(0.5F, 0.5F, 1.0F, 1.0F, backdrop);
		int animIdx = (int) animFrame;
		if (animIdx >= bannerSprites.length) {
			animFrame -= (float) animIdx;
			animIdx = 0;
		}
		widget.setColor(Color.argb(178, 178, 178, 178));
		widget.drawQuad(2.5F, 0.4F, 5.0F, 3.0F, bannerSprites[animIdx]);
		animFrame += 0.2F;
	}

	private void drawTitle(String text) {
		// Header plate at the top with the title in font 3, squeezed by justifySpace 0.65.
		painter.glyphIndex = 0;
		painter.drawQuad(0.49F, 0.91F, 0.7F, 0.17F, headerTexture);
		painter.justifySpace = 0.65F;
		painter.alignment = 1;
		drawLabeledIcon(3, text, 0.0F, 0.95F, 0.05F, 0.08F);
	}

	private void setMusic(MediaPlayer player) {
		// The old player is paused first, so only one track plays. The comic track (bgMusic)
		// restarts from its start while others resume where they stopped.
		pauseMusic();
		ambientMusic = player;
		if (player != null) {
			if (ambientMusic == bgMusic) {
				ambientMusic.seekTo(0);
			}
			// The player is kept even when music is off, so resumeMusic can start it once music is
			// switched on. null leaves nothing playing.
			if (LevelManager.musicEnabled.value == 1) {
				player.setLooping(true);
				if (!player.isPlaying()) {
					player.start();
				}
			}
		}
	}

	final void pauseMusic() {
		if (ambientMusic != null && ambientMusic.isPlaying()) {
			ambientMusic.pause();
		}
	}

	final void resumeMusic() {
		// Starts only when music is enabled, so a menu toggle that turns music on can restart the
		// last track.
		if (ambientMusic != null && !ambientMusic.isPlaying() && LevelManager.musicEnabled.value == 1) {
			ambientMusic.start();
		}
	}

    final void goToScreen(int i) {
        // 40% of screen changes reroll the buoy offset to 0 to 7 and enable slots 0 to 3.
        if (activity.gameEngine.random.nextInt(100) < 40) {
            bgVariant = activity.gameEngine.random.nextInt(8) << 8 | 0x0f;
        }
        // Always records the screen being left in previousScreen; setScreen(…, false) does not.
        setScreen(i, true);
    }

    /**
     * Runs the entry work for a screen, then sets currentScreen. Some entries divert to the comic
     * screen and return early, and that diverted call sets currentScreen itself.
     */
    private void setScreen(int screen, boolean remember) {
        // bestScore 0 restarts the fade in animateTransition on every screen change.
        bestScore = 0;
        animating = !App.instance.engine.isAdsDisabled();

        if (screen == 0) {
            Engine.logEvent("/logo");
        } else if (screen == 1) {
            menuIndex = 0;
            // The launch ad is shown only when coming from the splash screen (currentScreen 0),
            // with 75% chance.
            if (!App.instance.engine.isAdsDisabled() && currentScreen == 0 && activity.gameEngine.random.nextInt(100) < 75) {
                activity.showFullAd("menu_launch");
            }

            activity.gameEngine.physicsWorld.overlaysHidden = true;
            Engine.logEvent("/mainMenu");
            setMusic(menuMusic);
            spawnMenuParticles();
        } else if (screen == 10) {
            updateAchievements(true);
            activity.gameEngine.physicsWorld.overlaysHidden = true;
            Engine.logEvent("/selectPack");
            int pack = LevelManager.getCurPack();
            // With only the first pack bought and progress past level 20, pack selection opens on
            // a random pack.
            if (LevelManager.getMaxPack() == 0 && activity.gameState.getLevelId() > 20) {
                pack = activity.gameEngine.random.nextInt(2);
            }

            // Pack 0 gives 1.5 and pack 1 gives 0.5, the scroll values of the two pack pages.
            menuScale = menuScaleTarget = 1.5F - (float) pack;
            setMusic(this.mapMusic);
        } else if (screen == 2) {
            updateAchievements(true);
            int nextPack = LevelManager.getCurPack() + 1;
            // The story comic of the next pack comes before the map if its bit is still clear.
            // Pack 0 uses comic 1 and pack 1 uses comic 2.
            if ((comixShown.intValue & (1 << nextPack)) == 0) {
                cutsceneIndex = nextPack;
                goToScreen(8);
                return;
            }

            activity.gameEngine.physicsWorld.overlaysHidden = true;
            Engine.logEvent("/selectLevel");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

            for (int lvl = 0; lvl < this.levelProgress.length; ++lvl) {
                int progress = prefs.getInt("LevelProgress" + lvl, 0);
                levelProgress[lvl] = progress;
            }

            LevelManager manager = activity.gameState;
            // One map page holds 25 levels: for example level 30 gives 1.5 - 1 = 0.5.
            scrollOffset = gravity = 1.5F - (float) (LevelManager.getCurLevel() / 25);
            if (activity.levelFinished) {
                // A finished level starts the marker walk to the next level on the map.
                lastStep = 0;
            }

            setMusic(this.mapMusic);
        } else if (screen == 4) { //load next level & ads
            // The tutorial comic (0) is played before the first game until its bit is set.
            if ((comixShown.intValue & 1) == 0) {
                cutsceneIndex = 0;
                goToScreen(8);
                return;
            }

            int levelId = activity.gameState.getLevelId();
            int group = levelId / 32;
            int bit = levelId % 32;
            if (group < levelComixFlags.length && (levelComixFlags[group].intValue & (1 << bit)) == 0) {
                int count = App.instance.engine.storyLevelIds.length;

                int j;
                // Looks for a story whose id minus one is this level, up to the -1 entry. Ids
                // after that entry are kept for the random draw below.
                for (j = 0; j < count; j++) {
                    int id = App.instance.engine.storyLevelIds[j];
                    if (levelId == id - 1) {
                        levelName = App.instance.engine.storyTexts[j];
                        levelIndex = App.instance.engine.storyPictureIndexes[j];
                        cutsceneIndex = 3;
                        goToScreen(8);
                        return;
                    }
                    if (id == -1) {
                        break;
                    }
                }
                // Without a match, a level above 0 has a 15% chance of a random story from index j
                // to the end.
                if (levelId > 0 && count > j && activity.gameEngine.random.nextInt(100) < 15) {
                    int randId = j + activity.gameEngine.random.nextInt(count - j);
                    levelName = App.instance.engine.storyTexts[randId];
                    levelIndex = App.instance.engine.storyPictureIndexes[randId];
                    cutsceneIndex = 3;
                    goToScreen(8);
                    return;
                }
            }

            if (!App.instance.engine.isAdsDisabled()) {
                // With ads on, the banner is shown on 40% of runs and the own ad on 50%.
                animating = activity.gameEngine.random.nextInt(100) < 40;
                adsReady = activity.gameEngine.random.nextInt(100) < 50;
            }

            if (bestHeight != -1) {
                animating = false;
            }

            activity.gameEngine.physicsWorld.overlaysHidden = false;
            Engine.logEvent("/game");
            spawnGameParticles();
            //bgk sound
            setMusic(gameMusic[activity.gameState.getLevelId() % 4]);
            // The first five levels never show the banner.
            if (activity.gameState.getLevelId() < 5) {
                animating = false;
            }
        } else if (screen == 6) {

            animating = false;
            // A new random number for this game over picks the offer, the tutorial and the dialog
            // penguin in drawGameOver.
            achievementCount = activity.gameEngine.random.nextInt(1000);
            spawnMenuParticles();
            Engine.logEvent("/gameOver");
            setMusic((MediaPlayer) null);
            if (bonusDone) {
                // Share of the course still left, in percent. For example startY 0, finishY 1000
                // and y 800 give 20, which starts the countdown at 150. The range is strictly 0 to 30.
                float pct = (LevelManager.finishY - PenguinController.instance.self.body.y) * 100.0F / (LevelManager.finishY - LevelManager.startY);
                saveMeCountdown = pct > 0.0F && pct < 30.0F ? 150 : 0;
                // Levels below maxTrainLevel never offer it.
                if (activity.gameState.getLevelId() < App.instance.engine.maxTrainLevel.value) {
                    saveMeCountdown = 0;
                }
            } else {
                saveMeCountdown = 0;
            }
        } else if (screen == 7) {
            updateAchievements(true);
            animating = false;
            Engine.logEvent("/pause");
            setMusic((MediaPlayer) null);
        } else if (screen == 8) {
            animating = false;
            Engine.logEvent("/showComix");
            setMusic(bgMusic);
        } else if (screen == 9) {
            animating = false;
            spawnMenuParticles();
            flipped = false;
            Engine.logEvent("/shop");
        } else if (screen == 13) {
            Engine.logEvent("/achievs");
            activity.gameState.achievements.updateStates();
            setMusic((MediaPlayer) null);
        } else if (screen == 14) {
            Engine.logEvent("/trophies");
            setMusic((MediaPlayer) null);
        }

        if (remember) {
            previousScreen = currentScreen;
        }

        currentScreen = screen;
    }

    final void updateAchievements(boolean load) {
        // Avatars are loaded once until reset(): the player into slot 0 and up to three friends
        // into slots 1 to 3.
        int i = 0;
        if (load && !avatarsLoaded && activity.avatarState.id != null && activity.avatarUsers != null) {
            avatarsLoaded = true;
            loadAvatar(0, activity.avatarState.id);
            int size = activity.avatarUsers.size();
            // Slot 0 is the player, so friends are capped at achievIcons.length - 1.
            int count = size > achievIcons.length - 1 ? achievIcons.length - 1 : size;
            for (; i < count; i++) {
                loadAvatar(i + 1, activity.avatarUsers.valueAt(i).userId);
            }
        }
        // Runs on every call, with or without avatar loading, so each call may change which social
        // button the main menu shows.
        menuVariant = activity.gameEngine.random.nextInt(3);
        if (!activity.loggedIn) {
            menuVariant = 2;
        }
        if (Promo.isActive()) {
            // A negative value switches drawFacebookButton to its follow state.
            menuVariant *= -1;
            activity.refreshAds();
            activity.refreshBanner();
        }
    }

    // loads a picture into the texture behind the given avatar sprite
    private void loadAvatar(int index, String id) {
        // The picture is swapped into the texture behind frame 0 of the avatar track. A texture
        // not yet uploaded is skipped, and since avatarsLoaded is already set, that slot waits for
        // reset().
        int textureIndex = achievIcons[index].frameIndices[0];
        TextureEntry texture = activity.gameEngine.assetLoader.frames[textureIndex].texture;
        if (texture.uploaded) {
            activity.gameEngine.textureCache.requestUpdate(texture, PingvinActivity.avatarFileName(id));
        }
    }

    private void spawnMenuParticles() {
        // Screen-space snow for menu screens: random spots, sizes 0.02 to 0.035, and 0 to 2 bursts
        // each.
        for (int i = 0; i < menuParticleCount; i++) {
            float px = activity.gameEngine.random.nextFloat();
            float py = activity.gameEngine.random.nextFloat();
            float size = 0.015F * activity.gameEngine.random.nextFloat() + 0.02F;
            activity.gameEngine.physicsWorld.setBurstCount(activity.gameEngine.random.nextInt(3));
            particleInstances[i] = activity.gameEngine.physicsWorld.emitFadingParticle(snowSprite, px, py, size, size / 2.0F);
        }
    }

    private void updateSnow() {
        // Needs spawnMenuParticles to have filled the slots, which setScreen does for screens 1, 6
        // and 9.
        for (int i = 0; i < menuParticleCount; i++) {
            Particle particle = particleInstances[i];
            // Fall speed depends on the slot: slot 0 falls 5 / 200 / 30 per frame. Flakes wrap
            // from the bottom back to the top.
            float speed = (i % 20 + 5) / 200.0F;
            particle.y -= speed / 30.0F;
            if (particle.y < 0.0F) {
                particle.y = 1.0F;
            }
            particle.progress = i / 1000.0F;
            // Below 0.2 the progress grows with depth, so flakes fade as they near the bottom.
            if (particle.y < 0.2F) {
                particle.progress += (0.2F - particle.y) * 3.0F;
            }
            float param = particle.y * 3.14F * 2.0F * (i % 10 + 1);
            float x = particle.x;
            particle.x = FloatMath.sin(param + i) / (i + 400) + x;
        }
    }

    private void spawnGameParticles() {
        ru.cylaren.GameEngine.Camera cam = activity.gameEngine.physicsWorld.view;
        // Flyers left from before a pause or menu have faded and their particles went back to the pool.
        java.util.Arrays.fill(hudSprites, null);
        // 10% of runs reroll the count: 40% of those pick 0 to 20 and the rest use 1.
        if (activity.gameEngine.random.nextInt(100) < 10) {
            particleCount = activity.gameEngine.random.nextInt(100) < 40 ? activity.gameEngine.random.nextInt(21) : 1;
        }

        for (int i = 0; i < particleCount; i++) {
            // World-space flakes spread over the view width around the camera, 200 units high and
            // dragLimit deep.
            float px = activity.gameEngine.random.nextFloat() * cam.viewWidth - cam.viewWidth / 2.0F + cam.camX;
            float py = activity.gameEngine.random.nextFloat() * 200.0F - 50.0F + cam.camY;
            float pz = activity.gameEngine.random.nextFloat() * cam.dragLimit + cam.camZ;
            float size = activity.gameEngine.random.nextFloat() * 1.0F + 2.0F;

            activity.gameEngine.physicsWorld.setPendingDelay(activity.gameEngine.random.nextFloat());
            activity.gameEngine.physicsWorld.setBurstCount(activity.gameEngine.random.nextInt(3));

            particleInstances[i] = activity.gameEngine.physicsWorld.emitParticle(snowSprite, px, py, pz, size, size, 16);
        }

    }

    private void updateGameParticles() {
        ru.cylaren.GameEngine.Camera cam = activity.gameEngine.physicsWorld.view;
        int au1 = activity.gameState.currentWarning;

        for (int i = 0; i < particleCount; i++) {
            Particle particle = particleInstances[i];
            // Negative progress means the particle has finished, so a new one is spawned in the
            // same slot.
            if (particle.progress < 0.0F) {
                float px = activity.gameEngine.random.nextFloat() * cam.viewWidth - cam.viewWidth / 2.0F + cam.camX;
                float py = activity.gameEngine.random.nextFloat() * 200.0F - 50.0F + cam.camY;
                float pz = activity.gameEngine.random.nextFloat() * cam.dragLimit + cam.camZ;
                float size = activity.gameEngine.random.nextFloat() * 1.0F + 2.0F;

                activity.gameEngine.physicsWorld.setBurstCount(activity.gameEngine.random.nextInt(3));

                particleInstances[i] = activity.gameEngine.physicsWorld.emitParticle(snowSprite, px, py, pz, size, size, 16);
                particle = particleInstances[i];
            }

            // Size grows each frame, and the size also drives the sway phase. currentWarning adds
            // an integer sideways drift of au1 * i / 3.
            particle.size += (float) (((i % 20 + 5) * 4) / 30.0F * frameDelta);
            float param = particle.size * 3.14F * 2.0F * (float) (i % 10 + 1) / 24000.0F;
            particle.x += FloatMath.sin(param + (float) i) * 50.0F / (float) (i + 400) + (float) (au1 * i / 3);
            particle.y += FloatMath.cos(param + (float) i) * 50.0F / (float) (i + 400);
        }

    }

    private void updateFlyers() {
        Camera cam = activity.gameEngine.physicsWorld.view;
        Random rand = activity.gameEngine.random;

        for (int i = 0; i < hudSprites.length; ++i) {
            Particle particle = hudSprites[i];
            if (particle == null) {
                // Each free slot spawns a flyer with 3% chance per frame. Left flyers start at the
                // right edge, right flyers at the left, and half of all flyers start above the
                // view instead.
                if (rand.nextFloat() < 0.03F) {
                    float px = cam.viewWidth * 0.9F + cam.camX;
                    float py = rand.nextFloat() * cam.viewHeight * 2.0F - cam.viewHeight / 2.0F + cam.camY;
                    float pz = rand.nextFloat() * 50.0F;
                    float size = rand.nextFloat() * 8.0F + 10.0F;
                    int col = Color.argb(rand.nextInt(50) + 100, rand.nextInt(500) + 200, rand.nextInt(500) + 200, rand.nextInt(500) + 200);
                    activity.gameEngine.physicsWorld.setPendingColor(col);
                    activity.gameEngine.physicsWorld.setPendingAngle(0.0F);
                    hudSprites[i] = activity.gameEngine.physicsWorld.emitParticle(rand.nextBoolean() ? leftFlyerSprite : rightFlyerSprite, px, py, pz, size, size / 2.0F, 3);
                    particle = hudSprites[i];
                    if (particle.animation == rightFlyerSprite) {
                        particle.x = -cam.viewWidth * 0.9F + cam.camX;
                    }

                    if (rand.nextBoolean()) {
                        particle.x = rand.nextFloat() * cam.viewWidth * 2.0F - cam.viewWidth + cam.camX;
                        particle.y = rand.nextFloat() * cam.viewHeight + cam.viewHeight + cam.camY;
                    }
                }
            } else if ((particle.animation == leftFlyerSprite && particle.x < cam.camX - cam.viewWidth * 0.9F) || (particle.animation == rightFlyerSprite && particle.x > cam.camX + cam.viewWidth * 1.2F) || particle.y < cam.camY - cam.viewHeight * 0.3F) {
                particle.progress = -1.0F;
                hudSprites[i] = null;
            } else {
                particle.progress = i / 1000.0F;
                // Speed is (i * 3 + 6) / 30 per frame, so slot 0 moves 0.2 and slot 7 moves 0.9.
                // The animation frame follows the x position.
                float speed = (float) (i * 3 + 6) / 30.0F;
                particle.x += particle.animation == leftFlyerSprite ? -speed * frameDelta : speed * frameDelta;
                particle.burst = Math.abs((int) particle.x) % leftFlyerSprite.frameIndices.length;
            }
        }

    }

    private void drawLoadingBar(Widget r) {
        int total = this.activity.gameEngine.textureCache.loaded;
        // With nothing queued the bar is skipped and loadingBarShown keeps its value.
        if (total != 0) {
            // For example 30 uploads of 60 give 0.5: the fill is 0.4 wide, centred at 0.3, so it
            // starts at the bar's left edge of 0.1.
            float percent = (float) this.activity.gameEngine.getUploadCount() / (float) total;
            if (percent < 0.95F) {
                this.loadingBarShown = true;
                r.glyphIndex = 4;
                r.setColor(Color.argb(120, 150, 150, 150));
                r.drawQuad(0.5F, 0.05F, 0.8F, 0.01F, fullScreenOverlay);
                r.glyphIndex = 4;
                r.setColor(Color.argb(120, 60, 150, 60));
                r.drawQuad(0.1F + 0.4F * percent, 0.05F, 0.8F * percent, 0.01F, fullScreenOverlay);
            } else {
                this.loadingBarShown = false;
            }
        }
    }

    final void startResults(int bonus, int extra, int coinCount, boolean beaten) {
        // bestHeight 0 starts the results sequence, which updateFrame draws in place of play on
        // screen 4.
        bestHeight = 0;
        animating = false;
        bonusScore = bonus;
        coins = coinCount;
        extraScore = extra;
        displayedScore = 0;
        scoreBeaten = beaten;
        setMusic((MediaPlayer) null);
    }

    private void drawResults(Widget r) {
        int i;
        int s1, s2;


        bestHeight++;
        // After frame 30 a random bird jingle plays at low pitch with 2% chance per frame, and
        // surely at frame 60.
        if (bestHeight > 30 && (activity.gameEngine.random.nextInt(100) < 2 || bestHeight == 60)) {
            i = activity.gameEngine.random.nextInt(4);
            activity.gameEngine.sound.pitch = 0.1F;
            activity.gameEngine.sound.play(jingles[i]);
        }

        if (bestHeight < 85) {
            //fly-in animation
            float f = (float) bestHeight / 30.0F * 1.5F;
            if (f > 1.0F) {
                f = 1.0F;
            }

            // Character 0 shows one of three penguin banners by level. Other characters use frame
            // character + 2.
            if (LevelManager.curCharacter.intValue == 0) {
                r.glyphIndex = activity.gameState.getLevelId() % 3;
            } else {
                r.glyphIndex = LevelManager.curCharacter.intValue + 2;
            }

            r.drawQuad(0.5F, 0.6F, 1.0F * f, 0.45F * f, banners);
            if (bestHeight == 84) {
                // bestScore 0 at frame 84 restarts the fade just as the board appears.
                bestScore = 0;
            }
        } else {
            drawBackdrop(r, 0);
            drawTitle(App.instance.engine.logoClear.text);
            drawHud(r, false, 0);
            //doors
            r.glyphIndex = 1;
            r.drawQuad(0.50625F, 0.54125F, 0.9770833F, 0.39F, frameTexture);
            //banner
            r.glyphIndex = 2;
            r.drawQuad(0.5F, 0.78F, 0.97F, 0.09F, frameTexture);

            r.glyphIndex = 0;
            r.drawQuad(0.50416666F, 0.27875F, 0.9875F, 0.1375F, frameTexture);

            if (scoreBeaten) {
                // The stamp shrinks from 8 times size to normal at frame 99. At frame 100 it plays
                // the record sound and fires 40 to 59 effect bursts.
                float sc = 8.0F - (float) (bestHeight - 85) * 0.5F;
                if (sc < 1.0F) {
                    sc = 1.0F;
                }

                r.glyphIndex = 1;
                r.drawQuad(0.70416665F, 0.575F, 267.0F * sc / 480.0F, 301.0F * sc / 800.0F, clearSprite);
                r.glyphIndex = 0;
                r.drawQuad(0.77916664F, 0.59375F, 88.0F * sc / 480.0F, 103.0F * sc / 800.0F, clearSprite);
                String shareText = "Just scored " + (this.extraScore + this.coins + this.bonusScore) + " in level #" + (this.activity.gameState.getLevelId() + 1) + "!";
                if (bestHeight == 100) {
                    this.activity.gameEngine.sound.pitch = 1.8F + this.activity.gameEngine.random.nextFloat() * 0.3F;
                    this.activity.gameEngine.sound.play(this.recordSound);

                    int p = this.activity.gameEngine.random.nextInt(20) + 40;

                    for (i = 0; i < p; ++i) {
                        this.activity.levelOverlay.effects2.acquire();
                    }
                }
            } else {
                drawAnimal(0.7F, 0.62F, 1.4F);
                drawFacebookButton(0.8333333F, 0.375F);
            }
            // Rank 0..5; a full catch gives 5, so rankTexts needs six entries and CoinItem.sharedCount
            // must be nonzero.
            i = CoinItem.collectedCount * 5 / CoinItem.sharedCount;
            // Slide-in positions in 480-wide pixels, 25 per frame: the heading starts at frame 115
            // and stops at 80 px. For example frame 117 gives 50 px.
            s1 = (bestHeight - 85 - 30) * 25;
            if (s1 > 80) {
                s1 = 80;
            }

            r.alignment = 0;
            this.drawLabeledIcon(3, this.scoreBeaten ? App.instance.engine.clearboardSignet.text : App.instance.engine.clearboardCongrats[i].text, (float) s1 / 480.0F, 0.73125F, 0.072916664F, 0.085F);
            s2 = (bestHeight - 85 - 40) * 25;
            r.setColor(Color.argb(Math.abs((int) (FloatMath.sin((float) this.tickCount * 0.05F) * 0.06F * 555.0F)) + 200, 255, 255, 255));
            r.glyphIndex = i;
            if (s2 > 148) {
                s2 = 148;
            }
            //box
            r.drawQuad((float) s2 / 480.0F, 0.575F, 0.3875F, 0.155F, cellTexture);
            // The tally line starts sliding in at frame 140 and stops at 73 px.
            s2 = (bestHeight - 85 - 55) * 25;
            int inc;
            // Counts fish by 3, then bonus by 8, then extra by 1, then shows the final line. For
            // example coins 10, bonus 40, extra 5: 0 to 12, then 20 up to 52, then 53 to 55. The
            // cap below fixes any overshoot.
            if (this.coins - this.displayedScore >= 0) {
                if (s2 >= 73) {
                    inc = 3;
                    r.alignment = 2;
                    r.maxWidth = 0.71F;
                    this.drawLabeledIcon(1, Integer.toString(this.coins - this.displayedScore), 0.0F, 0.46875F, 0.033333335F, 0.0325F);
                } else {
                    inc = 0;
                }
                this.drawLabeledIcon(1, App.instance.engine.clearboardScoringFish.text, (float) (s2 > 73 ? 73 : s2) / 480.0F, 0.46875F, 0.033333335F, 0.0325F);
            } else if (this.coins + this.bonusScore - this.displayedScore >= 0) {
                inc = 8;
                r.alignment = 2;
                r.maxWidth = 0.71F;
                this.drawLabeledIcon(1, Integer.toString(this.coins + this.bonusScore - this.displayedScore), 0.0F, 0.46875F, 0.033333335F, 0.0325F);
                this.drawLabeledIcon(1, App.instance.engine.clearboardScoringTime.text, 0.15208334F, 0.46875F, 0.033333335F, 0.0325F);
            } else if (this.coins + this.extraScore + this.bonusScore - this.displayedScore > 0) {
                inc = 1;
                r.alignment = 2;
                r.maxWidth = 0.71F;
                this.drawLabeledIcon(1, Integer.toString(this.coins + this.extraScore + this.bonusScore - this.displayedScore), 0.0F, 0.46875F, 0.033333335F, 0.0325F);
                this.drawLabeledIcon(1, App.instance.engine.clearboardScoringFlag.text, 0.15208334F, 0.46875F, 0.033333335F, 0.0325F);
            } else {
                inc = 0;
                r.alignment = 1;
                r.maxWidth = 0.8F;
                this.drawLabeledIcon(1, App.instance.engine.clearboardScoringFinal.text, 0.0F, 0.46875F, 0.033333335F, 0.0325F);
            }

            // dotted line
            this.drawLabeledIcon(1, ".............................................", 0.15208334F, 0.44F, 0.039583333F, 0.0325F);
            int sc2 = this.coins + this.extraScore + this.bonusScore;
            if (this.displayedScore < sc2) {
                if (this.ratePanelShown == 0 && inc != 0) {
                    // The tick sound plays on every third shown value, and not while the rating
                    // panel is open.
                    if (this.displayedScore % 3 == 0) {
                        this.bonusTarget = this.activity.gameEngine.sound.play(countSound);
                    }
                }

                this.displayedScore += inc;
            }

            if (this.displayedScore > sc2) {
                this.displayedScore = sc2;
            }

            r.alignment = 1;
            r.maxWidth = 0.8F;
            this.drawLabeledIcon(3, Integer.toString(this.displayedScore), 0.0F, 0.3775F, 0.06666667F, 0.0525F);

            if (this.ratePanelShown == 0) {
                // bits of the characters that are still locked
                i = ~LevelManager.availChars.intValue & 2 | ~LevelManager.availChars.intValue & 4;
                if (this.activity.settings.adLoaded[0]) {
                    // Bit 3 allows the server ad buoy when the first ad slot has loaded.
                    i |= 8;
                }

                this.drawBuoy(i, 0.25F, 0);
                this.drawBuoy(i, 0.75F, 1);
            }

            i = -1;
            if (!this.activity.gameState.isLevelOverridden()) {
                LevelManager manager = this.activity.gameState;
                i = LevelManager.getCurLevel();
                // Only the last level of each 25-level group (24, 49, 74, 99) keeps its index. The
                // first continue there opens the rating panel (ratePanelShown 1), and the second
                // advances.
                if (i != 24 && i != 49 && i != 74 && i != 99) {
                    i = -1;
                }
            }

            // Rating panel: medal frames join as the group ends at 24, 49, 74 and 99 are passed,
            // with a rate button in the middle.
            if (this.ratePanelShown > 0) {
                //banner achievements
                drawBackdrop(r, 0);
                this.drawTitle(App.instance.engine.logoLike.text);
                r.glyphIndex = 1;
                r.drawQuad(0.51F, 0.49F, 0.98F, 0.5F, frameTexture); //doors
                r.glyphIndex = 2;
                r.drawQuad(0.5F, 0.78F, 0.97F, 0.09F, frameTexture);
                r.glyphIndex = 0;
                r.drawQuad(0.51F, 0.17F, 0.99F, 0.17F, frameTexture);
                r.glyphIndex = 10;
                r.drawQuad(0.57F, 0.41F, 0.71F, 0.21F, buttonTex);
                r.alignment = 1;
                r.maxWidth = 0.85F;
                this.drawLabeledIcon(1, App.instance.engine.dialogRating.text, 0.3F, 0.47F, 0.03F, 0.03F);
                //medals
                r.glyphIndex = 4;
                r.drawQuad(0.51666665F, 0.65125F, 0.48958334F, 0.235F, cutsceneTexture);
                r.glyphIndex = 3;
                r.drawQuad(0.51666665F, 0.65125F, 0.48958334F, 0.235F, comicFrames);
                if (i >= 99) {
                    r.glyphIndex = 4;
                }
                r.drawQuad(0.51666665F, 0.65125F, 0.48958334F, 0.235F, comicFrames);
                if (i >= 49) {
                    r.glyphIndex = 1;
                }
                r.drawQuad(0.51666665F, 0.65125F, 0.48958334F, 0.235F, comicFrames);
                r.glyphIndex = 6;
                r.drawQuad(0.51666665F, 0.65125F, 0.48958334F, 0.235F, comicFrames);
                if (i >= 74) {
                    r.glyphIndex = 2;
                }
                r.drawQuad(0.51666665F, 0.65125F, 0.48958334F, 0.235F, comicFrames);
                if (i >= 99) {
                    r.glyphIndex = 7;
                }
                r.drawQuad(0.51666665F, 0.65125F, 0.48958334F, 0.235F, comicFrames);
                if (i >= 24) {
                    r.glyphIndex = 0;
                }
                r.drawQuad(0.51666665F, 0.65125F, 0.48958334F, 0.235F, comicFrames);
                r.glyphIndex = 1;
                r.drawQuad(0.5F, 0.65F, 0.55F, 0.3F, achievementsSprite);
                r.maxWidth = 0.85F;
                this.drawLabeledIcon(2, "Penguin Jump", 0.57F, 0.57F, 0.03F, 0.022F);

                if (r.handleInput(0.5F, 0.27875F, 0.36458334F, 0.08875F, buttonTex)) {
                    this.rateLevel();
                }

                r.maxWidth = 1.0F;
                r.alignment = 1;
                this.drawLabeledIcon(2, App.instance.engine.buttonRate.text, 0.0F, 0.27875F, 0.035F, 0.03F);
            }

            // The continue button is active after a finished level, at a group end before its
            // panel, or on a bonus level. Otherwise a back button is drawn too.
            boolean enabled = this.activity.levelFinished || i >= 0 && this.ratePanelShown == 0 || this.activity.gameState.isLevelOverridden();
            int pulse = this.tickCount;
            r.touched = enabled;
            if (this.drawPulsingButton(r, pulse)) {
                // A bonus level returns to collections. After the panel the game advances and
                // opens the map. A plain level advances and starts the next level, and a finished
                // one opens the map.
                if (i < 0 || this.ratePanelShown != 0) {
                    if (!this.activity.gameState.isLevelOverridden()) {
                        if (this.ratePanelShown > 0) {
                            this.activity.setPaused(true);
                            this.activity.gameState.advanceLevel();
                            this.goToScreen(2);
                            this.activity.levelFinished = false;
                        } else if (!this.activity.levelFinished) {
                            this.activity.gameState.advanceLevel();
                            this.startLevel();
                        } else {
                            this.goToScreen(2);
                            this.activity.levelFinished = false;
                        }
                    } else {
                        this.activity.setPaused(true);
                        this.setScreen(14, false);
                    }

                    this.bestHeight = -1;
                    this.ratePanelShown = 0;
                } else {
                    // The first continue at a group end only opens the rating panel, so the player
                    // sees it once before advancing.
                    this.ratePanelShown = 1;
                    this.activity.gameEngine.sound.play(this.levelUpSound);
                }
            }

            if (!enabled) {
                r.glyphIndex = 2;
                r.touched = true;
                if (r.handleInput(0.1F, 0.06F, 0.14F, 0.09F, buttonsTexture)) {
                    // Back from the rating panel still advances the level, so the group end is not
                    // replayed.
                    if (this.ratePanelShown > 0) {
                        this.activity.gameState.advanceLevel();
                    }

                    this.activity.setPaused(true);
                    this.bestHeight = -1;
                    this.ratePanelShown = 0;
                    this.goToScreen(2);
                    this.activity.levelFinished = false;
                }

                r.glyphIndex = 0;
                r.drawQuad(0.1F, 0.06F, 0.14F, 0.09F, buttonsTexture);
            }
        }
    }

    private void rateLevel() {
        // Without network only a toast is posted, and the rating is not opened.
        if (!Engine.isNetworkAvailable()) {
            this.activity.handler.post(new ToastRunnableAlertFourth(this));
        } else {
            Engine.logError("Level_" + this.activity.gameState.getLevelId(), "Button", "Rate");
            this.activity.handler.post(new RateRunnable(this));
        }

    }

    private static void drawTextAt(FishMenu menu, int size, String text, float y, float width, float height) {
        // Award pop-up text is placed at x 0.27 on any menu.
        menu.drawLabeledIcon(size, text, 0.27F, y, width, height);
    }

	private void drawScoreboard() {
		painter.glyphIndex = 1;
		painter.drawQuad(0.5069444444444444f, 0.4925f, 0.975f, 0.3460937500000000f, frameTexture);
		painter.glyphIndex = 2;
		painter.drawQuad(0.5f, 0.71f, 0.97f, 0.09f, frameTexture);
		painter.glyphIndex = 0;
		painter.drawQuad(0.504166666666667f, 0.269062500000000f, 0.9916666666666666f, 0.103906250000000f, frameTexture);
		// Without a signed-in id the board shows a connect prompt, and the player's own row is
		// drawn with no name or score.
		boolean noAccount = (activity.avatarState.id == null);
		
		if (noAccount) {
			painter.glyphIndex = 10;
			painter.drawQuad(0.5486111111111111f, 0.496875f, 0.69722222222222229f, 0.1843750000000000f, buttonTex);
			painter.glyphIndex = 2;
			painter.drawQuad(0.2861111111111111f, 0.4671875000000000f, 0.55f, 0.2609375000000000f, comicFrames);
			painter.alignment = 1;
			painter.maxWidth = 0.8f;
			drawLabeledIcon(1, App.instance.engine.dialogScoreboard.text, 0.27f, 0.55f, 0.025f, 0.025f);
			drawFacebookButton(0.7777777777777778f, 0.363281250000000f);
		}
		
		int localScore = 0;
		if (!noAccount) {
			localScore = activity.avatarState.score;
			// Avatars are refreshed now and then, with chance 2 in 300 per frame.
			if (activity.gameEngine.random.nextInt(300) < 2) {
				updateAchievements(true);
			}
		}
		int drawnCount = 0;
		
		if (activity.avatarUsers != null) {
			int otherCount = activity.avatarUsers.size();
			if (otherCount > achievIcons.length - 1) {
				otherCount = achievIcons.length - 1;
			}
			
			for (int x = 0; x < otherCount; x++) {
				// Friends are drawn from the last entry to the first. The entry's key is the score
				// compared with the player's, and drawFriendRow shows it shifted right by 8.
				int rowY = otherCount - x - 1;
				int score = activity.avatarUsers.keyAt(rowY);
				ScoreEntry2 user = activity.avatarUsers.valueAt(rowY);
				
				// drawnCount counts friends placed above the player. For example scores 900, 500,
				// 100 with the player at 600 put the friends in rows 0, 2 and 3 and the player in
				// row 1.
				if (score > localScore) {
					drawnCount++;
				}
				// Leaves a one-row gap for the local player's row once it is passed
				float rowOffset = -0.07f + (x + ((drawnCount <= x) ? 1: 0)) * -0.1f;
				drawFriendRow(rowOffset, user.userId, user.userName, score, rowY + 1, user);
			}
		}
		
		if (!noAccount) {
			drawFriendRow(-0.07f + drawnCount * -0.1f, activity.avatarState.id, activity.avatarState.name, activity.avatarState.score, 0, null);
		} else {
			drawFriendRow(-0.07f + drawnCount * -0.1f, activity.avatarState.id, null, 0, 0, null);
		}
	}
	
	private void drawFriendRow(float rowY, String playerId, String playerName, int score, int showBack, ScoreEntry2 scoreNode) {
		painter.glyphIndex = 0;
		// The player's row (rank 0) is lighter than friend rows.
		int shade = (showBack == 0) ? 110: 50;
		painter.setColor(Color.argb(shade, shade, shade, shade));
		painter.drawQuad(0.49861111111111112f, 0.733593750000000f + rowY, 0.78472222222222221f, 0.08671875000000000f, backdrop);
		
		if (playerName != null) {
			int space = playerName.indexOf(" ");
			if (space != -1) {
				// Only the first word of the name is shown.
				playerName = playerName.substring(0, space);
			}
			
			painter.alignment = 1;
			drawLabeledIcon(1, playerName, -0.07f, 0.754687500000000f + rowY, 0.023f, 0.023f);
			painter.alignment = 1;
			drawLabeledIcon(3, Integer.toString(score >> 8), -0.07f, 0.718750000000000f + rowY, 0.032f, 0.032f);
		}
		
		painter.glyphIndex = 57;
		painter.drawQuad(0.19861111111111112f, 0.732812500000000f + rowY, 0.200000f, 0.110156250000000f, achievementsSprite);
		painter.glyphIndex = 58;
		painter.drawQuad(0.19861111111111112f, 0.732812500000000f + rowY, 0.200000f, 0.110156250000000f, achievementsSprite);
		painter.glyphIndex = 0;
		// showBack is the rank, so achievIcons must be longer than the number of rows drawn. This
		// is why drawScoreboard caps friends at achievIcons.length - 1.
		painter.drawQuad(0.204166666666667f, 0.733593750000000f + rowY, 0.158333333333333f, 0.07734375f, achievIcons[showBack]);
		
		// A fish can be given to the same friend at most once an hour
		if (scoreNode != null && scoreNode.timestamp == -1) {
			if (Engine.isNetworkAvailable()) {
				// timestamp is -1 until checked, then 1 when a fish may be given and 0 when not.
				// Without network the button stays hidden.
				long timestamp = PreferenceManager.getDefaultSharedPreferences(App.instance).getLong("fb_user_give_fish_date_" + playerId, 0);
				int minutes = (int)((new Date().getTime() - timestamp) / 1000 / 60);
				if (minutes > 60) {
					scoreNode.timestamp = 1;
				} else {
					scoreNode.timestamp = 0;
				}
			} else {
				scoreNode.timestamp = 0;
			}
		}
		
		// The player's row offers asking for fish, and a friend's row offers giving one when
		// allowed.
		if (scoreNode == null || scoreNode.timestamp == 1) {
			painter.glyphIndex = 0;
			if (scoreNode == null) {
				painter.setColor(Color.argb(255, 208, 228, 255));
			}
			if (painter.handleInput(0.75f, 0.7320312f + rowY, 0.2625f, 0.0656250f, buttonTex)) {
				boolean noId = activity.avatarState.id == null;
				if (scoreNode == null) {
					requestFish(noId);
				} else {
					giveFish(noId, playerId);
					// The time is stored only when signed in, since without an id giveFish starts
					// the login instead.
					if (!noId) {
						scoreNode.timestamp = 0;
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.instance).edit();
						editor.putLong("fb_user_give_fish_date_" + playerId, new Date().getTime());
						editor.commit();
					}
				}
			}
			painter.glyphIndex = (showBack == 0) ? 4 : 7;
			painter.drawQuad(0.7875f, 0.730468750000000f + rowY, 0.106944444444444f, 0.03125000000000f, buttonTex);
			painter.glyphIndex = 31;
			painter.drawQuad(0.7f, 0.733593750000000f + rowY, 0.206944444444444f, 0.088281250000000f, buttonsTexture);
		}
	}
	
	private boolean drawTierPanel(float renderPass) {
		// Steps through five tutorial hand frames, two time units each, and returns true once the
		// time reaches 10. At 0.04 per frame in the comic that is 250 frames.
		painter.glyphIndex = 2;
		painter.drawQuad(0.5f, 0.5f, 1.0f, 0.64f, backdrop);
		boolean hiddenTier = false;
		
		if (renderPass < 2.0f) {
			painter.glyphIndex = 0;
			painter.drawQuad(0.4f, 0.50f, 0.8f, 0.640000f, bannerTex);
			painter.alignment = 1;
			drawLabeledIcon(3, App.instance.engine.tutorialLeftText.text, 0.10f, 0.26f, 0.04f, 0.04f);
			hiddenTier = false;
		} else {
			if (renderPass < 4.0f) {
				painter.glyphIndex = 1;
				painter.drawQuad(0.4f, 0.50f, 0.8f, 0.640000f, bannerTex);
				painter.alignment = 1;
				drawLabeledIcon(3, App.instance.engine.tutorialRightText.text, 0.10f, 0.26f, 0.04f, 0.04f);
				hiddenTier = false;
			} else {
				if (renderPass < 6.0f) {
					painter.glyphIndex = 2;
					painter.drawQuad(0.4f, 0.50f, 0.8f, 0.640000f, bannerTex);
					painter.alignment = 1;
					drawLabeledIcon(3, App.instance.engine.tutorialBackwardText.text, 0.10f, 0.26f, 0.04f, 0.04f);
					hiddenTier = false;
				} else {
					if (renderPass < 8.0f) {
						painter.glyphIndex = 3;
						painter.drawQuad(0.4f, 0.50f, 0.8f, 0.640000f, bannerTex);
						painter.alignment = 1;
						drawLabeledIcon(3, App.instance.engine.tutorialForwardText.text, 0.10f, 0.26f, 0.04f, 0.04f);
						hiddenTier = false;
						
					} else {
						painter.glyphIndex = 4;
						painter.drawQuad(0.4f, 0.50f, 0.8f, 0.640000f, bannerTex);
						painter.alignment = 1;
						drawLabeledIcon(3, App.instance.engine.tutorialCenterText.text, 0.10f, 0.26f, 0.04f, 0.04f);
						hiddenTier = !(renderPass < 10.0f);
					}
				}
			}
		}
		return hiddenTier;
	}


	
	// Places a sprite by its top-left corner in a 480x800 layout
	private static void drawScaledSprite(Widget widget, int x, int y, int width, int height, int glyphIndex, AnimationTrack track) {
		// For example x 15, y 15, width 452, height 301 put the centre at 241 / 480 across and 1 -
		// 165.5 / 800 up.
		widget.glyphIndex = glyphIndex;
		widget.drawQuad(((float)x + (float)width * 0.5F) / 480.0F, 1.0F - ((float)y + (float)height * 0.5F) / 800.0F, (float)width / 480.0F, (float)height / 800.0F, track);
	}



	// Places a sprite by its center in a 480x800 layout
	private static void drawComicPanel(Widget widget, int x, int y, int width, int height, int glyphIndex, AnimationTrack track) {
		// x and y are the centre, with y measured from the top, so y 332 gives 468 / 800 from the
		// bottom.
		widget.glyphIndex = glyphIndex;
		widget.drawQuad((float)x / 480.0F, (float)(800 - y) / 800.0F, (float)width / 480.0F, (float)height / 800.0F, track);
	}
	

	private void drawMapObjects(Widget widget) {
		// Draws the nodes of the activity's pending task. Each node's track is looked up once and
		// cached in obj.data. A name starting with '@' is text whose font index is in obj.x, and
		// other names draw frame obj.x of their track.
		if (activity.pendingTask != null) {
			NodeArray nodes = activity.pendingTask.nodes;
			if (nodes != null && nodes.items != null) {
				for (int x = 0; x < nodes.items.length; x++) {
					Node2 obj = nodes.items[x];
					AnimationTrack track;
					if (obj.data == null) {
						// Names starting with '@' are text labels drawn with an atlas font
						if (obj.name.charAt(0) == '@') {
							obj.data = atlasTextures[obj.x];
							obj.visible = true;
						} else {
							obj.data = activity.gameEngine.assetLoader.getTrackByName(obj.name);
							obj.visible = false;
						}
					}
					// The node fields are read as a 480 by 800 box: y is x, width is y from the
					// top, height is width and flags is height.
					float drawX = (float)obj.y / 480.0F;
					float drawY = (float)(800 - obj.width) / 800.0F;
					float width = (float)obj.height / 480.0F;
					float height = (float)obj.flags / 800.0F;
					if (!obj.visible) {
						if (obj.data == null) {
							// A name the loader cannot find falls back to the backdrop track, and
							// the frame index is clamped to the track.
							track = backdrop;
						} else {
							track = (AnimationTrack)obj.data;
						}
						int spriteIndex = obj.x;
						if (spriteIndex >= track.frameIndices.length) {
							spriteIndex = track.frameIndices.length - 1;
						}
						if (spriteIndex < 0) {
							spriteIndex = 0;
						}
						widget.glyphIndex = spriteIndex;
						widget.drawQuad(drawX, drawY, width, height, track);
					} else {
						drawLabeledIcon(obj.x, obj.name.substring(1), drawX, drawY, width, height);
					}
				}
			}
		}
	}


	private void drawAwardDialog(Widget widget) {
		// Runs only when the widget's step is -1. It recounts badges, and the first pending tier
		// it meets is shown as a dialog before the loop stops.
		if (widget.step == -1) {
			badgeCount = 0;
			for (int i = 0; i < 55; i++) {
				PatternMatchState pattern = activity.gameState.achievements.achievements[i];
				if (pattern.matchEnd > 0) {
					// One badge per tier reached: a master tier counts 3.
					badgeCount++;
					if (pattern.matchEnd >= 3) {
						badgeCount++;
						if (pattern.matchEnd >= 5) {
							badgeCount++;
						}
					}
				}
				// Levels 1, 3 and 5 are reached but not yet confirmed by the player
				if (pattern.matchEnd == 1 || pattern.matchEnd == 3 || pattern.matchEnd == 5) {
					drawBackdrop(widget, 0);
					drawTitle(App.instance.engine.logoAwards.text);
					widget.glyphIndex = 1;
					widget.drawQuad(0.5100000000000000f, 0.490000000000000f, 0.980000f, 0.500000f, frameTexture);
					widget.glyphIndex = 2;
					widget.drawQuad(0.5f, 0.78f, 0.97f, 0.09f, frameTexture);
					widget.glyphIndex = 0;
					widget.drawQuad(0.51f, 0.17f, 0.99f, 0.17f, frameTexture);
					widget.glyphIndex = 10;
					widget.drawQuad(0.57f, 0.41f, 0.71f, 0.21f, buttonTex);
					widget.glyphIndex = 2;
					widget.drawQuad(0.3f, 0.4f, 0.67f, 0.34f, comicFrames);
					currentItemName = App.instance.engine.achievementTexts[i];
					// The text's "%d" is filled with matchStart.
					currentItemName = String.format(currentItemName, pattern.matchStart);
					
					widget.alignment = 1;
					widget.maxWidth = 0.85f;
					drawLabeledIcon(1, currentItemName, 0.3f, 0.47f, 0.03f, 0.03f);
					
					widget.glyphIndex = i + 2;
					widget.drawQuad(0.5f, 0.65f, 0.55f, 0.3f, achievementsSprite);
					// The beginner prize is the default and is replaced by the expert or master
					// prize when that tier is the pending one.
					int badgeId = activity.gameState.achievements.applyTarget(App.instance.engine.beginnerPrizes[i], true);

					if (pattern.matchEnd == 3) {
						badgeId = activity.gameState.achievements.applyTarget(App.instance.engine.expertPrizes[i], true);
						widget.glyphIndex = 0;
						widget.drawQuad(0.5f, 0.65f, 0.55f, 0.3f, achievementsSprite);
						widget.maxWidth = 0.85f;
						drawLabeledIcon(2, App.instance.engine.awardsRankExpert.text, 0.57f, 0.56f, 0.03f, 0.03f);
					} else if (pattern.matchEnd == 5) {
						badgeId = activity.gameState.achievements.applyTarget(App.instance.engine.masterPrizes[i], true);
						widget.glyphIndex = 1;
						widget.drawQuad(0.5f, 0.65f, 0.55f, 0.3f, achievementsSprite);
						widget.maxWidth = 0.85f;
						drawLabeledIcon(2, App.instance.engine.awardsRankMaster.text, 0.57f, 0.56f, 0.03f, 0.03f);
					}

					if (badgeId >= 0) {
						widget.glyphIndex = badgeId;
						widget.drawQuad(0.750000f, 0.275f, 0.125000f, 0.0625000f, badgeTexture);
						widget.alignment = 0;
						widget.maxWidth = 1.0f;
						int stars = activity.gameState.achievements.lastValue;
						drawLabeledIcon(3, (stars > 1) ? "+" + stars: "+1", 0.8333333f, 0.275f, 0.040000f, 0.040000f);
					}
					
					widget.advance();
					if (widget.handleInput(0.5f, 0.28f, 0.36f, 0.09f, buttonTex)) {
						// OK turns the odd pending state into the even confirmed one, so the next
						// pending tier shows on a later frame.
						pattern.matchEnd = pattern.matchEnd + 1;
					}
					
					widget.alignment = 1;
					drawLabeledIcon(2, App.instance.engine.buttonOk.text, 0, 0.28f, 0.05f, 0.04f);
					break;
				}
			}
		}
	}
	
	
	private void clearPendingRequests() {
		// Does nothing while any request slot is still full. Once all are handled it clears the
		// saved ready flag and drops the array.
		for (int i = 0, count = activity.serverRequests.length; i < count; i++) {
			if (activity.serverRequests[i] != null) {
				return;
			}
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance);
		prefs.edit();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("AppRequests_Ready", false);
		editor.commit();
		activity.serverRequests = null;
	}
	
	public final void addFlashEffect(int decay) {
		// Three slots used in turn: the oldest flash is overwritten. The timer starts at 300, so
		// decay 3 lasts 100 frames.
		flashDecay[flashIndex] = decay;
		flashTimers[flashIndex] = 75 << 2;
		flashIndex = (flashIndex + 1) % flashTimers.length;
	}


	private void drawFlashes(Widget widget) {
		boolean active = false;
		for (int i = 0; i < flashTimers.length; i++) {
			int timer = flashTimers[i];
			if (timer > 0) {
				// Size grows 512 per frame and reaches full size after four frames, while alpha
				// falls from 255 with the timer.
				int x = (75 * 4 - timer) * 2048 / 4;
				int scale;
				if (x > 2048) {
					scale = 2048;
				} else {
					scale = x;
				}
				widget.glyphIndex = i % activity.gameState.ink.frameIndices.length;
				int alpha = (timer * 255) / (75 * 4);
				widget.setColor(Color.argb(alpha, alpha, alpha, alpha));
				widget.drawQuad(0.5f, 0.5f, scale * (1.0f / 2048), scale * (1.0f / 2048), activity.gameState.ink);
				flashTimers[i] = timer - flashDecay[i];
				active = true;
			}
		}
		
		// A '1' is appended when flashing starts and a '2' when all flashes end, and the
		// achievement patterns read them.
		if (active && !flashing) {
			activity.gameState.achievements.appendChar('1');
		} else if (!active && flashing) {
			activity.gameState.achievements.appendChar('2');
		}
		flashing = active;
	}
	
	
	final boolean hasActiveFlashes() {
		boolean active = false;
		for (int i = 0; i < flashTimers.length; i++) {
			if (flashTimers[i] > 0) {
				active = true;
				break;
			}
		}
		return active;
	}
	
	public final void reset() {
		adFlags = 0;
		avatarsLoaded = false;
	}

    // Draws the level-select map: pack backgrounds, level cells, avatars on their levels,
    // the character marker, the page scroller and the fish request dialog.
    private void drawLevelSel(Widget destObject) {
        // Draws the level map: pack pages, level cells, avatars, the character marker, the stage
        // gate, the page scroller and friend requests.
        ++this.frameCounter;
        this.frameCounter %= 1024;

        int bgColor = Color.argb(255, colorFrom[0], colorFrom[1], colorFrom[2]);
        // Pack 1 uses colorGreen for the background, and pack 0 uses colorFrom.
        if (LevelManager.getCurPack() != 0) {
            bgColor = Color.argb(255, colorGreen[0], colorGreen[1], colorGreen[2]);
        }
        destObject.glyphIndex = 2;
        destObject.setColor(bgColor);
        destObject.drawQuad(0.5f, 0.5f, 1.01f, 1.01f, panelTexture);
        int logoTex = (int) this.animFrame;
        if (logoTex >= this.bannerSprites.length) {
            this.animFrame -= logoTex;
            logoTex = 0;
        }
        destObject.setColor(Color.argb(178, 178, 178, 178));
        destObject.drawQuad(0.5f + this.scrollOffset, 0.4f, 5, 3, this.bannerSprites[logoTex]);
        this.animFrame += 0.2f;
        int curCol = LevelManager.getCurPack();
        // Number of levels passed in the current pack.
        int prgid = LevelManager.maxLevels[curCol].intValue;

        // Stage dialog is offered only at 25, 50 and 75 passed levels
        int collectStage;
        if (!(prgid == 25 || prgid == 50 || prgid == 75)) {
            collectStage = 0;
        } else {
            collectStage = prgid / 25;
        }

        if (this.activity.unlockedAll) {
            collectStage = 0;
        }
        if (collectStage > 0) {
            // Bit (stage - 1) + pack * 3 of rewards keeps the gate. For example pack 1 at 50
            // levels tests bit 4. Buying product 5 clears it in updateFrame.
            int mask = 1 << ((prgid / 25 - 1) + curCol * 3);
            if ((LevelManager.rewards.intValue & mask) == 0) collectStage = 0;
        }

        destObject.glyphIndex = 6;
        destObject.setColor(bgColor);
        drawPanelCentered(destObject, 0, 640, 152);
        destObject.glyphIndex = 7;
        drawPanelCentered(destObject, 0, 116, 130);
        destObject.glyphIndex = 5;
        drawPanelCentered(destObject, 41, 640, 222);
        destObject.glyphIndex = 4;
        // Parallax: this layer moves at 0.3 of the scroll.
        destObject.drawQuad(0.828125f + (this.scrollOffset + 0.0f - 1 - 0.5f) * 0.3f, 0.846875f, 0.503125f, 0.209375f, panelTexture);
        destObject.glyphIndex = 1;
        // Map pages 0 to 3 sit side by side, each at scrollOffset + page - 1.5.
        drawPanelAt(destObject, 0, 1, 188, 647, 700);
        destObject.glyphIndex = 0;
        drawPanelAt(destObject, 1, 40, 200, 590, 678);
        destObject.glyphIndex = 1;
        drawPanelAt(destObject, 2, 1, 188, 647, 700);
        destObject.glyphIndex = 0;
        drawPanelAt(destObject, 3, 40, 200, 590, 678);

        destObject.glyphIndex = 3;
        drawPanelAt(destObject, 0, -171, 152, 400, 208);
        destObject.glyphIndex = 3;
        drawPanelAt(destObject, 2, -171, 152, 400, 208);
        destObject.glyphIndex = 3;
        drawPanelAt(destObject, 4, -171, 152, 400, 208);
        curCol = LevelManager.getCurPack();
        if (curCol == 0) {
            destObject.glyphIndex = 10;
            drawIfUnlocked(destObject, 16, 257, 203, 170);
            destObject.glyphIndex = 14;
            drawIfUnlocked(destObject, 500, 453, 233, 316);

            destObject.glyphIndex = 9;
            drawPanelAt(destObject, 0, 432, 307, 277, 152);
            destObject.glyphIndex = 11;
            drawPanelAt(destObject, 0, 246, 622, 246, 196);

            // Decor appears as quarters of the pack are passed: drawIfLevelReached compares passed
            // / 25 with its page number.
            drawIfLevelReached(destObject, 3, panelTexture, 13, 0.97f, 0.34f, 0.46f, 0.28f);
            drawIfLevelReached(destObject, 3, panelTexture, 12, 0.05f, 0.6f, 0.4f, 0.5f);
            drawIfLevelReached(destObject, 2, panelTexture, 8, 0.52f, 0.21f, 0.32f, 0.32f);
        } else {
            drawIfLevelReached(destObject, 1, seaTexture, 9, 0.24f, 0.84f, 0.45f, 0.3f);

            drawIfLevelReached(destObject, 1, seaTexture, 8, 0.34f, 0.58f, 0.56f, 0.14f);

            drawIfLevelReached(destObject, 1, seaTexture, 2, 0.94f, 0.34f, 0.37f, 0.23f);
            drawIfLevelReached(destObject, 1, seaTexture, 10, 0.93f, 0.42f, 0.18f, 0.1f);
            drawIfLevelReached(destObject, 1, seaTexture, 7, 1.02f, 0.38f, 0.16f, 0.09f);
            drawSprite(destObject, 0, seaTexture, 0, 0.53f, 0.25f, 0.32f, 0.26f);
            drawSprite(destObject, 0, seaTexture, 11, 0.85f, 0.58f, 0.26f, 0.15f);
            drawSprite(destObject, 0, seaTexture, 12, 0.87f, 0.63f, 0.16f, 0.09f);
            drawIfLevelReached(destObject, 3, seaTexture, 1, 0.72f, 0.81f, 0.14f, 0.06f);
            drawIfLevelReached(destObject, 3, seaTexture, 14, 0.11f, 0.74f, 0.34f, 0.29f);
            drawIfLevelReached(destObject, 3, seaTexture, 13, 0.95f, 0.33f, 0.42f, 0.33f);
            drawIfLevelReached(destObject, 3, seaTexture, 3, 0.24f, 0.61f, 0.28f, 0.12f);
            drawIfLevelReached(destObject, 3, seaTexture, 4, 0.27f, 0.66f, 0.12f, 0.06f);
            drawIfLevelReached(destObject, 2, seaTexture, 2, 0.85f, 0.59f, 0.21f, 0.15f);
            drawIfLevelReached(destObject, 2, seaTexture, 5, 0.86f, 0.63f, 0.13f, 0.08f);
            drawIfLevelReached(destObject, 2, seaTexture, 11, 0.5f, 0.25f, 0.24f, 0.13f);
            drawIfLevelReached(destObject, 2, seaTexture, 6, 0.51f, 0.28f, 0.13f, 0.05f);
        }

        // Cages
        if (curCol != 0) {
            this.drawSprite(destObject, 2, this.cageSprite, 1, 0.82f, 0.22f, 0.12f, 0.09f);
            this.drawSprite(destObject, 0, this.cageSprite, 1, 0.83f, 0.21f, 0.10f, 0.08f);
            this.drawSprite(destObject, 1, this.cageSprite, 1, 0.85f, 0.82f, 0.11f, 0.09f);
            this.drawSprite(destObject, 3, this.cageSprite, 1, 0.85f, 0.82f, 0.11f, 0.09f);
        }
        // A baby penguin is shown caged while level 25, 50, 75 or 100 is still locked.
        if (LevelManager.isLevelLocked(25))
            this.drawSprite(destObject, 0, babyPenguin1, this.frameCounter / 4 % babyPenguin1.frameIndices.length, 0.83f, 0.21f, 0.10f, 0.07f);
        if (LevelManager.isLevelLocked(50))
            this.drawSprite(destObject, 1, babyPenguin2, this.frameCounter / 4 % babyPenguin2.frameIndices.length, 0.85f, 0.82f, 0.10f, 0.07f);
        if (LevelManager.isLevelLocked(75))
            this.drawSprite(destObject, 2, babyPenguin3, this.frameCounter / 4 % babyPenguin3.frameIndices.length, 0.82f, 0.22f, 0.10f, 0.08f);
        if (LevelManager.isLevelLocked(100))
            this.drawSprite(destObject, 3, this.bubbleSpritesD, this.frameCounter / 4 % this.bubbleSpritesD.frameIndices.length, 0.85f, 0.82f, 0.10f, 0.07f);

        if (curCol != 0) {
            this.drawSprite(destObject, 2, this.cageSprite, 0, 0.82f, 0.22f, 0.12f, 0.09f);
            this.drawSprite(destObject, 0, this.cageSprite, 0, 0.83f, 0.21f, 0.10f, 0.08f);
            this.drawSprite(destObject, 1, this.cageSprite, 0, 0.85f, 0.82f, 0.11f, 0.09f);
            this.drawSprite(destObject, 3, this.cageSprite, 0, 0.85f, 0.82f, 0.11f, 0.09f);
        }

        curCol = LevelManager.getCurPack();
        prgid = LevelManager.maxLevels[curCol].intValue;

        // Floating decorations beside the levels not reached yet
        AnimationTrack T = this.activity.gameState.decors;
        // Decor floats by every second level not yet reached, circling 0.006 to 0.018 wide. The
        // direction depends on index parity, and each circle takes 1024 / (index % 3 + 1) frames.
        for (int step = prgid + 1; step < this.levelPositions.length / 2; step += 2) {
            int index = step / 2;

            int snowcol = 0;
            if (step * 2 >= 100) snowcol = 2;

            int snowx = this.levelPositions[(step) * 2];
            int snowy = this.levelPositions[(step) * 2 + 1];

            float radius = 0.006f * ((index % 3) + 1);
            float angle = (frameCounter / 1024f) * 6.28f * ((index % 3) + 1) * (((index % 2) * 2) - 1);

            float tx = (snowx / (float) 640) - 0.18f + radius * FloatMath.cos(angle);
            float ty = 0.24000001f + (snowy / (float) 960) + radius * FloatMath.sin(angle);
            painter.setPendingAngle(index);

            drawSprite(painter, snowcol, T, (index) % T.frameIndices.length, tx + 0.3f, 0.2f + (1.0f - ty), 0.6f, 0.4f);
        }

        int lvl = LevelManager.getCurLevel();

        // Отображение уровней
        int menuFor = -1;
        // Levels 0 to 49 sit on the first map page and 50 to 99 on the page two to the right.
        // Passed levels show a progress frame clamped to 5.
        for (int level = 0; level < levelPositions.length / 2; level ++) {
            int menuCol = 0;
            if (level * 2 >= 100) menuCol = 2;
            int menux = this.levelPositions[(level) * 2];
            int menuy = this.levelPositions[(level) * 2 + 1];
            int drawCellFlags = this.levelProgress[curCol * 100 + level];
            if (level <= prgid) {
                if (drawCellFlags > 5) drawCellFlags = 5;
                destObject.glyphIndex = drawCellFlags;
                destObject.drawQuad((40 + menux) / (float) 640 + (this.scrollOffset + menuCol - 1.0f - 0.5f), 1.0f - (-19 + menuy) / (float) 960, 0.125f, 0.040625f, this.cellTexture);
            }
            menux -= 20;
            menuy += 60;
            // Taps are ignored while the marker walks, and under a stage gate only passed levels
            // can be tapped.
            if ((collectStage == 0 || level <= prgid) && this.lastStep == -1 &&
                    destObject.handleInput(this.scrollOffset + menuCol - 1.0f - 0.5f + (55 + menux) / (float) 640, 1.0f - (-55 + menuy) / (float) 960, 110f / (float) 640, 110f / (float) 960, null)) {
                // menuFor records the tapped level so a friend's avatar on it can pop.
                this.activity.gameState.setOverrideLevel(level);
                menuFor = level;
            }
        }

        destObject.glyphIndex = 5;
        destObject.drawQuad(0.5f, 0.5f, 1.0f, 1.0f, this.fullScreenOverlay);

        // Avatars placed on the levels they belong to
        if (activity.avatarUsers != null) {
            int count = this.activity.avatarUsers.size();
            if (count > this.achievIcons.length - 1) count = this.achievIcons.length - 1;
            for (int i = 0; i < count; i ++) {
                int uid = this.activity.avatarUsers.keyAt(i);
                String uname = this.activity.avatarUsers.valueAt(i).userName;
                int space = uname.indexOf(" ");
                if (space != -1)
                    uname = uname.substring(0, space);

                // The key's low 8 bits are a level id. Pack 0 shows ids 0 to 99 and pack 1 shows
                // 100 to 199, moved into 0 to 99.
                int menu = uid & 0xff;

                if (!((curCol != 0 || menu <= 99) && (curCol != 1 || menu > 99) && (curCol <= 0 || menu <= 199)))
                    continue;

                if (menu > 99) {
                    menu -= 100;
                }

                int menuCol = 0;
                if (menu * 2 >= 100) menuCol = 2;

                int menux = this.levelPositions[(menu) * 2] + 55 - 26;
                int menuy = this.levelPositions[(menu) * 2 + 1] + 30 - 50;

                float menux_ = this.scrollOffset + menuCol - 1.0f - 0.5f + (menux) / (float) 640;
                float menuy_ = 1.0f - (menuy) / (float) 960;

                if (this.entryTimers[i] > 0) {
                    this.entryTimers[i]++;
                    if (this.entryTimers[i] >= 60) {
                        this.entryTimers[i] = 0;
                    }
                }

                // Sizes are divided by scale. It is 1.5 at rest and, during a pop, falls to 0.5 at
                // its floor (at t 30 it would be 0.375), so the avatar grows up to three times.
                float scale = 45.0f / (0.1f * (this.entryTimers[i] * 60 - this.entryTimers[i] * this.entryTimers[i]) + 30.0f);
                if (scale < 0.5f) scale = 0.5f;

                // A tap on this avatar's level starts its pop unless one is already running.
                if (menuFor == menu && this.entryTimers[i] == 0)
                    this.entryTimers[i]++;

                destObject.setColor(Color.argb(255, 255, 255, 255));
                // layerId is raised before each part of a popping avatar so it draws over the
                // others.
                if (this.entryTimers[i] > 0) destObject.layerId++;
                destObject.glyphIndex = 57;
                destObject.drawQuad(menux_, menuy_, 0.16f / scale, 0.132f / scale, this.achievementsSprite);
                if (this.entryTimers[i] > 0) destObject.layerId++;
                destObject.glyphIndex = 58;
                destObject.drawQuad(menux_, menuy_, 0.16f / scale, 0.132f / scale, this.achievementsSprite);

                destObject.glyphIndex = 0;
                destObject.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
                if (this.entryTimers[i] > 0) destObject.layerId++;
                destObject.drawQuad(menux_ + (0.005f) / scale, menuy_ + (0.001f) / scale, 0.12f / scale, 0.09f / scale, this.achievIcons[i + 1]);

                destObject.maxWidth = menux_ + 0.52f;
                destObject.alignment = 1;
                if (this.entryTimers[i] > 0) destObject.layerId++;
                drawLabeledIcon(2, uname, menux_ - 0.5f, menuy_ + (0.07f) / scale, 0.021875f / scale, 0.024375f / scale);
            }
        }

        if (activity.avatarState.id != null) {
            if (this.activity.gameEngine.random.nextInt(300) < 2) this.updateAchievements(true);
            destObject.glyphIndex = 57;
            destObject.drawQuad(0.07f, 0.926f, 0.16f, 0.132f, this.achievementsSprite);
            destObject.glyphIndex = 0;
            destObject.drawQuad(0.075f, 0.927f, 0.12f, 0.09f, this.achievIcons[0]);
            destObject.alignment = 0;
            String uname = activity.avatarState.name;
            int space = uname.indexOf(" ");
            if (space != -1)
                uname = uname.substring(0, space);
            drawLabeledIcon(2, uname, 0.02f, 0.99f, 0.014583333f, 0.01625f);
        }

        int clevel = LevelManager.curCharacter.intValue;
        // The marker stands on the current level. During a walk it moves in a straight line to the
        // next pair over 120 frames: at lastStep 60 it is halfway. Level 99 wraps to pair 0.
        int lvl2 = lvl * 2;
        int ctx = this.levelPositions[(lvl2)];
        int cty = this.levelPositions[(lvl2 + 1)] + 30;
        int ccol = 0;
        if (lvl2 >= 100) ccol = 2;
        if (this.lastStep >= 0) {
            int tx = this.levelPositions[(lvl2 + 2) % this.levelPositions.length];
            int ty = this.levelPositions[(lvl2 + 3) % this.levelPositions.length] + 30;
            ctx = (ctx * (120 - this.lastStep) + tx * this.lastStep) / 120;
            cty = (cty * (120 - this.lastStep) + ty * this.lastStep) / 120;
            ++this.lastStep;

            if (this.lastStep >= 120) {
                this.lastStep = -1;
                this.activity.levelFinished = false;
                // The walk ends by selecting the next level.
                this.activity.gameState.setOverrideLevel(lvl + 1);
            }
        }
        destObject.glyphIndex = (this.frameCounter / 2) % this.avatarFrames[clevel].frameIndices.length;
        destObject.drawQuad((32 + ctx) / (float) 640 + (ccol + this.scrollOffset - 1.0f - 0.5f), 1.0f - (-80 + cty) / (float) 960, 0.25f, 0.1875f, this.avatarFrames[clevel]);

        int doStart;
        // Controls are drawn only while the marker is not walking.
        if (this.lastStep == -1) {
            if (collectStage > 0) {
                float sx = this.scrollOffset + collectStage - 1.5f;
                destObject.glyphIndex = 2;
                destObject.drawQuad(0.5f + sx, 0.47875f, 1.0f, 0.83f, this.packsTexture);
                destObject.glyphIndex = 1;
                destObject.drawQuad(0.5f + sx, 0.475f, 0.38958332f, 0.29625f, this.packsTexture);

                doStart = destObject.handleInput(0.5f + sx, 0.475f, 0.38958332f, 0.29625f, null) ? 1 : 0;

                destObject.alignment = 1;
                destObject.maxWidth = 1.0f + sx;
                drawLabeledIcon(3, App.instance.engine.buttonUnlock.text, sx, 0.48f, (float) 5 / (float) 60, 0.06625f);
            } else {
                doStart = 0;
            }
            // Continue starts the current level, but on the gated level it opens the unlock
            // purchase instead.
            if (drawPulsingButton(destObject, this.frameCounter)) {
                if (collectStage > 0 && prgid == lvl) {
                    doStart = 1;
                } else {
                    this.activity.gameState.setOverrideLevel(lvl);
                    startLevel();
                }
            }
            destObject.glyphIndex = 2;
            destObject.touched = true;
            // Back goes to pack selection.
            if (destObject.handleInput(0.1f, 0.06f, 0.14f, 0.09f, this.buttonsTexture))
                goToScreen(10);
            destObject.glyphIndex = 0;
            destObject.drawQuad(0.1f, 0.06f, 0.14f, 0.09f, this.buttonsTexture);

            destObject.glyphIndex = 30;
            destObject.drawQuad(0.35f, 0.06f, 0.10f, 0.06f, this.buttonsTexture);
            destObject.glyphIndex = 30;
            destObject.drawQuad(0.45f, 0.06f, 0.10f, 0.06f, this.buttonsTexture);
            destObject.glyphIndex = 30;
            destObject.drawQuad(0.55f, 0.06f, 0.10f, 0.06f, this.buttonsTexture);
            destObject.glyphIndex = 30;
            destObject.drawQuad(0.65f, 0.06f, 0.10f, 0.06f, this.buttonsTexture);

            // Highlights one of the four page dots by scroll range.
            if (this.scrollOffset < -1.0f) {
                destObject.glyphIndex = 29;
                destObject.drawQuad(0.65f, 0.06f, 0.10f, 0.06f, this.buttonsTexture);
            } else if (this.scrollOffset < 0.0f) {
                destObject.glyphIndex = 29;
                destObject.drawQuad(0.55f, 0.06f, 0.10f, 0.06f, this.buttonsTexture);
            } else if (this.scrollOffset < 1.0f) {
                destObject.glyphIndex = 29;
                destObject.drawQuad(0.45f, 0.06f, 0.10f, 0.06f, this.buttonsTexture);
            } else if (this.scrollOffset < 2.0f) {
                destObject.glyphIndex = 29;
                destObject.drawQuad(0.35f, 0.06f, 0.10f, 0.06f, this.buttonsTexture);
            }

            // Scroller
            if ((destObject.flags & 0x01) != 0) this.lastTouchX = destObject.xs[0];
            if ((destObject.adjustFlags & 0x01) != 0) {
                this.scrollOffset = (this.gravity - this.lastTouchX + destObject.xTargets[0]);
            } else {
                int off = Math.round(this.scrollOffset - ((this.lastTouchX < destObject.xTargets[0]) ? 0.2f : 0.8f));
                if (off < -2) off = -2;
                if (off > 1) off = 1;
                float drawScrollOffset = off + 0.5f - this.scrollOffset;
                if (drawScrollOffset > 0.1f) drawScrollOffset = 0.1f;
                if (drawScrollOffset < -0.1f) drawScrollOffset = -0.1f;
                this.gravity = (this.scrollOffset + drawScrollOffset);
                this.scrollOffset = this.gravity;
            }
            if (this.scrollOffset < -1.5f) {
                this.scrollOffset = -1.5f;
            }
            if (this.scrollOffset > 1.5f) this.scrollOffset = 1.5f;

            // The level label moves right by 60 px when the player's avatar fills the corner.
            this.drawHud(destObject, true, activity.avatarState.id == null ? 0 : 60);

            // Shows the first complete friend request as a dialog, one per 60 frames. A request
            // icon comes from fishTextures[i], so i must stay below 3.
            if (destObject.step == -1 && activity.serverRequests != null) {
                if (this.fishCooldown > 0) --this.fishCooldown;
                else {
                    int length = activity.serverRequests.length;
                    for (int i = 0; i < length && activity.serverRequests != null; i ++) {
                        ProfileData profileData = activity.serverRequests[i];
                        if (profileData == null || profileData.fromId == null || profileData.fromName == null || profileData.type == null) continue;
                        this.drawBackdrop(destObject, 4);
                        this.drawTitle(App.instance.engine.logoRequest.text);
                        this.drawHud(destObject, false, 0);
                        destObject.glyphIndex = 1;
                        destObject.drawQuad(0.51f, 0.49F, 0.98f, 0.5f, this.frameTexture);
                        destObject.glyphIndex = 2;
                        destObject.drawQuad(0.5f, 0.78f, 0.97f, 0.09f, this.frameTexture);
                        destObject.glyphIndex = 0;
                        destObject.drawQuad(0.51f, 0.17f, 0.99f, 0.17f, this.frameTexture);
                        boolean wantType = "want_fish".equals(profileData.type);
                        destObject.alignment = 1;
                        drawLabeledIcon(3, wantType ? App.instance.engine.titleFriendAskFish.text : App.instance.engine.titleFriendGiveFish.text, 0.05f, 0.75f, 0.065f, 0.065f);

                        destObject.glyphIndex = 10;
                        destObject.drawQuad(0.57f, 0.445f, 0.71f, 0.21f, this.buttonTex);
                        destObject.glyphIndex = 2;
                        destObject.drawQuad(0.3f, 0.435f, 0.67f, 0.34f, this.comicFrames);

                        String name = profileData.fromName;
                        int space = name.indexOf(" ");
                        if (space != -1)
                            name = name.substring(0, space);
                        String desc = String.format(wantType ? App.instance.engine.dialogFriendAskFish.text : App.instance.engine.dialogFriendGiveFish.text, name);

                        destObject.alignment = 1;
                        destObject.maxWidth = 0.85f;
                        drawLabeledIcon(1, desc, 0.30f, 0.49166664f, 0.03f, 0.03f);

                        destObject.glyphIndex = 0;
                        destObject.drawQuad(0.30277777f, 0.6251562f, 0.35f, 0.1609375f, this.coinTexture);
                        destObject.alignment = 2;
                        destObject.maxWidth = 0.26527777f;
                        drawLabeledIcon(3, Integer.toString(App.instance.engine.friendFishSetting.value), 0.0f, 0.590625f, 0.072222225f, 0.05625f);

                        destObject.glyphIndex = wantType ? 7 : 4;
                        destObject.drawQuad(0.5486111f, 0.6275f, 0.1875f, 0.06640625f, this.buttonTex);

                        destObject.glyphIndex = 57;
                        destObject.drawQuad(0.7513889f, 0.6228125f, 0.19722222f, 0.11640625f, this.achievementsSprite);
                        destObject.glyphIndex = 58;
                        destObject.drawQuad(0.7513889f, 0.6228125f, 0.19722222f, 0.11640625f, this.achievementsSprite);
                        destObject.glyphIndex = 0;
                        destObject.drawQuad(0.7569444f, 0.624375f, 0.15555556f, 0.08203125f, this.fishTextures[i]);

                        destObject.maxWidth = 1.26f;
                        destObject.alignment = 1;
                        drawLabeledIcon(2, name, 0.26f, 0.69f, 0.025f, 0.025f);

                        destObject.advance();
                        if (destObject.handleInput(0.52f, 0.3f, 0.36f, 0.09f, this.buttonTex)) {
                            // A want_fish request opens a give_fish reply, and any other type adds
                            // friendFishSetting fish at once.
                            if (wantType) {
                                Engine.logError("Level_" + this.activity.gameState.getLevelId(), "Facebook", "Try responce fish");
                                FacebookHelper.showRequestsDialog(profileData.fromId, true, App.instance.engine.facebookGiveFish.text, "{\"type\":\"give_fish\""+"}", App.instance.engine.toastMessageSent.text);
                            } else {
                                Engine.logError("Level_" + this.activity.gameState.getLevelId(), "Facebook", "Receive fish");
                                this.activity.gameState.inventory.addItem(15, App.instance.engine.friendFishSetting.value);
                            }
                            // The slot is emptied before clearPendingRequests, which drops the
                            // array once every slot is empty. The loop condition checks for that.
                            activity.serverRequests[i] = null;
                            clearPendingRequests();
                            fishCooldown = 60;
                        }

                        destObject.alignment = 1;
                        drawLabeledIcon(2, App.instance.engine.buttonCancel.text, 0.03f, 0.30f, 0.05f, 0.04f);
                        destObject.touched = true;
                        // Tapping anywhere else cancels the request.
                        if (destObject.handleInput(-1, -1, 0, 0, null)) {
                            activity.serverRequests[i] = null;
                            clearPendingRequests();
                            fishCooldown = 60;
                        }
                        break;
                    }
                }
            }
        } else {
            doStart = 0;
        }
        // Tapping the gate or continuing on the gated level opens product 5, the stage unlock.
        if (doStart != 0) {
            this.activity.showPurchaseDialog(5);
        }
    }

    private void drawIfLevelReached(Widget destObject, int cg, AnimationTrack texture, int i, float x, float y, float w, float h) {
        // Drawn only once the pack's passed levels / 25 reach cg: for example cg 2 needs 50
        // levels.
        int curpack = LevelManager.getCurPack();
        if (LevelManager.maxLevels[curpack].intValue / 25 >= cg)
            this.drawSprite(destObject, cg, texture, i, x, y, w, h);
    }

    private void drawIfUnlocked(Widget destObject, int count, int x, int y, int w) {
        int curCol = LevelManager.getCurPack();
        // Drawn once at least 25 levels of the pack are passed.
        if (LevelManager.maxLevels[curCol].intValue / 25 > 0) {
            this.drawPanelAt(destObject, 1, count, x, y, w);
        }
    }

    private void drawSprite(Widget destObject, int index, AnimationTrack tex, int frame, float x, float y, float w, float h) {
        // index is the map page, so x is shifted by scrollOffset + index - 1.5.
        destObject.glyphIndex = frame;
        destObject.drawQuad(this.scrollOffset + index - 1.0f - 0.5f + x, y, w, h, tex);
    }

    private void drawPanelAt(Widget destObject, int s, int x, int y, int w, int h) {
        // Converts a top-left box in the 640 by 960 map layout to a centred box. w / 2 is integer
        // division, so odd widths lose half a pixel.
        destObject.drawQuad((x + w / 2) / (float) 640 + (this.scrollOffset + s - 1.0f - 0.5f), 1.0f - (y + h / 2) / (float) 960, w / (float) 640, h / (float) 960, this.panelTexture);
    }

    private void drawPanelCentered(Widget destObject, int y, int w, int h) {
        // Anchored at the left edge: width 640 centres at 0.5 and width 116 at 58 / 640.
        destObject.drawQuad((w / 2) / (float) 640, 1.0f - (y + h / 2) / (float) 960, w / (float) 640, h / (float) 960, this.panelTexture);
    }

    private void drawLabeledIcon(int i, String str, float x, float y, float w, float h) {
        // The text cell is scaled by the font's cached ratios and the line height is 1.15 * h. The
        // box's left edge is x - w / 2. Needs initFontMetrics for font i, so only fonts 1 to 3
        // work.
        float s10 = h * glyphWidths[i * 3 + 0];
        float s20 = y + glyphWidths[i * 3 + 1] * h;
        float s30 = w * glyphWidths[i * 3 + 2];
        painter.setGlyphMap(counters[i]);
        painter.drawWrappedText(atlasTextures[i], str, x - w / 2.0f, s20, s30, s10, h * 1.15f);
    }

    private boolean drawPulsingButton(Widget painter, int tick) {
        // Bottom-right continue button. The alpha pulses from 0 to 222 and the size grows up to
        // 0.02. It returns the tap of this frame.
        float angle = (float)FloatMath.sin(tick * 0.1f) * 0.4f;
        float inset = Math.abs(angle) / 20.0f;
        int alpha = Math.abs((int) (angle * 555.0f)) + 0;
        painter.setColor(Color.argb(alpha, 255, 255, 255));
        painter.glyphIndex = 2;
        float x = 0.9f, y = 0.06f, w = 0.14f, h = 0.09f;
        boolean clicked = painter.handleInput(x, y, w + inset, h + inset, buttonsTexture);
        painter.glyphIndex = 11;
        painter.setColor(Color.argb(alpha, 255, 255, 255));
        painter.drawQuad(x, y, w + inset, h + inset, buttonsTexture);
        return clicked;
    }

    private void drawPackSelect(Widget painter) {
        painter.glyphIndex = 2;
        // Blend runs 0 at pack 0, 100 at pack 1, and up to 300. Colors go from colorFrom to
        // colorGreen and then towards colorBlue. For example menuScaleTarget 1.0 gives blend 50: R
        // 255, G 230, B 205.
        int blend = (int)((1.5f - menuScaleTarget) * 100.0f);
        int sliderVal;
        int sliderR;
        int sliderG;
        int copyPos;
        int u;
        int[] from = colorFrom;
        int[] mid = colorGreen;
        int[] to = colorBlue;
        if (blend < 100) {
            copyPos = 0;
            sliderR = from[copyPos] + (mid[copyPos] - from[copyPos]) * blend / 100;
            u = 1;
            sliderG = from[u] + (mid[u] - from[u]) * blend / 100;
            int v = 2;
            sliderVal = from[v] + blend * (mid[v] - from[v]) / 100;
        } else {
            blend = blend - 100 > 100 ? 100 : blend - 100;
            sliderR = mid[0] + (to[0] - mid[0]) * blend / 100;
            sliderG = mid[1] + (to[1] - mid[1]) * blend / 100;
            sliderVal = mid[2] + blend * (to[2] - mid[2]) / 100;
        }
        painter.setColor(Color.argb(255, sliderR, sliderG, sliderVal));
        painter.drawQuad(0.5f, 0.3f, 1.01f, 0.651f, panelTexture);
        int frameIndex = (int) animFrame;
        if (frameIndex >= bannerSprites.length) {
            animFrame -= frameIndex;
            frameIndex = 0;
        }
        painter.setColor(Color.argb(178, 178, 178, 178));
        painter.drawQuad(0.5f + menuScaleTarget, 0.4f, 5.0f, 3.0f, bannerSprites[frameIndex]);
        animFrame += 0.2f;

        // Drag the pages while touched, otherwise ease towards the nearest page.
        if ((painter.flags & 1) != 0) {
            packPressX = painter.xs[0];
        }
        if ((painter.adjustFlags & 1) != 0) {
            menuScaleTarget = menuScale - packPressX + painter.xTargets[0];
        } else {
            int snap = Math.round(menuScaleTarget - (packPressX < painter.xTargets[0] ? 0.2f : 0.8f));
            snap = snap < -2 ? -2 : snap;
            snap = snap > 1 ? 1 : snap;
            float step = snap + 0.5f - menuScaleTarget;
            step = step > 0.1f ? 0.1f : step;
            step = step < -0.1f ? -0.1f : step;
            menuScale = step + menuScaleTarget;
            menuScaleTarget = menuScale;
        }

        if (menuScaleTarget < -1.5f) {
            menuScaleTarget = -1.5f;
        }
        if (menuScaleTarget > 1.5f) {
            menuScaleTarget = 1.5f;
        }

        // A value above 1.0 selects pack 0, and anything else pack 1.
        LevelManager.setCurPack(menuScaleTarget > 1.0f ? 0 : 1);

        painter.glyphIndex = 6;
        painter.setColor(Color.argb(255, sliderR, sliderG, sliderVal));
        painter.drawQuad(0.5f, 0.77f, 1.0f, 0.46f, panelTexture);
        painter.glyphIndex = 3;
        painter.drawQuad(0.5f, 0.56f, 1.0f, 0.2f, fullScreenOverlay);
        painter.glyphIndex = 7;
        painter.drawQuad(0.18f, 0.89f, 0.38f, 0.25f, panelTexture);
        for (int i = 0; i < bubblesA.length; ++i) {
            painter.glyphIndex = i % 2;
            float h = 0.4f + i / 10.0f;
            painter.setColor(Color.argb(178 + 15 * i, 178 + 15 * i, 178 + 15 * i, 178 + 15 * i));
            painter.drawQuad(bubblesA[i], 0.85f + i / 20.0f, h, h * 0.4f, bubbleTexture);
            bubblesA[i] += (i + 1) / 6000.0f;
            if (bubblesA[i] > 1.5f) {
                bubblesA[i] = -0.5f;
            }
        }
        float savedOffset = scrollOffset;
        // scrollOffset is borrowed so labels and cards follow this scroll, and it is put back
        // after the cards.
        scrollOffset = menuScaleTarget - 1.5f;

        // Page 0: game
        int actionTapped = 0;
        // Each card rides a circle of radius 4 and is centred when its page is current. For
        // example card 0 at scroll -1 moves by 4 * sin(-0.25), about -0.99, and 4 * cos(-0.25) -
        // 4, about -0.12.
        float animX = 4.0f * FloatMath.sin(0 + 0.25f * scrollOffset);
        float animY = 4.0f * FloatMath.cos(0 + 0.25f * scrollOffset) - 4.0f;

        painter.alignment = 1;
        painter.maxWidth = 1.0f + scrollOffset;
        drawLabeledIcon(3, App.instance.engine.logoPackMeteorite.text, scrollOffset, 0.8125f, 0.08541667f, 0.0775f);
        painter.glyphIndex = 3;
        painter.drawQuad(0.48f + animX, 0.42f + animY, 1.07f, 0.64f, packsTexture);
        if (painter.handleInput(0.48f + animX, 0.42f + animY, 0.6f, 0.5f, null)) {
            actionTapped = 1;
        }

        animX = 4.0f * FloatMath.sin(0.0f + 0.25f * scrollOffset + 0.25f);
        animY = 4.0f * FloatMath.cos(0.0f + 0.25f * scrollOffset + 0.25f) - 4.0f;

        painter.alignment = 1;
        painter.maxWidth = 2.0f + scrollOffset;
        drawLabeledIcon(3, App.instance.engine.logoPackPoachers.text, scrollOffset + 1.0f, 0.8125f, 0.08541667f, 0.0775f);
        painter.glyphIndex = 4;
        painter.drawQuad(0.5f + animX, 0.43f + animY, 0.87f, 0.64f, packsTexture);
        if (painter.handleInput(0.5f + animX, 0.43f + animY, 0.6f, 0.5f, null)) {
            actionTapped = 1;
        }
        // The second pack shows a lock and an unlock label until a pack beyond the first is owned.
        if (LevelManager.getMaxPack() <= 0) {
            painter.glyphIndex = 2;
            painter.drawQuad(0.5f + animX, 0.37875f + animY, 1.0f, 0.83f, packsTexture);
            painter.glyphIndex = 0;
            painter.drawQuad(0.5f + animX, 0.33f + animY, 0.65f, 0.17f, headerTexture);
            painter.glyphIndex = 1;
            painter.drawQuad(0.5f + animX, 0.375f + animY, 0.38958332f, 0.29625f, packsTexture);
            painter.alignment = 1;
            painter.maxWidth = 2.05f + scrollOffset;
            drawLabeledIcon(3, App.instance.engine.buttonUnlock.text, scrollOffset + 1.0f, 0.35999998f, 0.083333336f, 0.06625f);
        }

        animX = 4.0f * FloatMath.sin(0.0f + 0.25f * scrollOffset + 0.5f);
        animY = 4.0f * FloatMath.cos(0.0f + 0.25f * scrollOffset + 0.5f) - 4.0f;

        painter.alignment = 1;
        painter.maxWidth = 3.0f + scrollOffset;
        drawLabeledIcon(3, App.instance.engine.logoPackComingSoon.text, scrollOffset + 2.0f, 0.8125f, 0.08541667f, 0.0775f);
        painter.glyphIndex = 0;
        painter.drawQuad(0.51f + animX, 0.43f + animY, 0.85f, 0.63f, packsTexture);
        painter.glyphIndex = 2;
        painter.drawQuad(0.5f + animX, 0.37875f + animY, 1.0f, 0.83f, packsTexture);
        drawFacebookButton(0.51f + animX, 0.39f + animY);

        scrollOffset = savedOffset;

        painter.glyphIndex = 2;
        if (drawPulsingButton(painter, tickCount)) {
            goToScreen(2);
        }
        if (actionTapped != 0) {
            // Pack 0 or an owned second pack opens the map. Otherwise product 19 opens, which
            // updateFrame turns into advancePack.
            if (menuScaleTarget > 1.0f || LevelManager.getMaxPack() > 0) {
                goToScreen(2);
            } else {
                activity.showPurchaseDialog(19);
            }
        }
        painter.glyphIndex = 5;
        painter.drawQuad(0.5f, 0.5f, 1.0f, 1.0f, fullScreenOverlay);
        painter.glyphIndex = 2;
        painter.touched = true;
        if (painter.handleInput(0.1f, 0.06f, 0.14f, 0.09f, buttonsTexture)) {
            goToScreen(1);
        }
        painter.glyphIndex = 0;
        painter.drawQuad(0.1f, 0.06f, 0.14f, 0.09f, buttonsTexture);

        painter.glyphIndex = 26 + 4;
        painter.drawQuad(0.35f, 0.06f, 0.10f, 0.06f, buttonsTexture);
        painter.glyphIndex = 26 + 4;
        painter.drawQuad(0.45f, 0.06f, 0.10f, 0.06f, buttonsTexture);
        painter.glyphIndex = 26 + 4;
        painter.drawQuad(0.55f, 0.06f, 0.10f, 0.06f, buttonsTexture);
        painter.glyphIndex = 26 + 4;
        painter.drawQuad(0.65f, 0.06f, 0.10f, 0.06f, buttonsTexture);
        // Highlights the page dot by scroll range, as on the level map.
        if (menuScaleTarget < -1.0f) {
            painter.glyphIndex = 26 + 3;
            painter.drawQuad(0.65f, 0.06f, 0.10f, 0.06f, buttonsTexture);
        } else if (menuScaleTarget < 0.0f) {
            painter.glyphIndex = 26 + 3;
            painter.drawQuad(0.55f, 0.06f, 0.10f, 0.06f, buttonsTexture);
        } else if (menuScaleTarget < 1.0f) {
            painter.glyphIndex = 26 + 3;
            painter.drawQuad(0.45f, 0.06f, 0.10f, 0.06f, buttonsTexture);
        } else if (menuScaleTarget < 2.0f) {
            painter.glyphIndex = 26 + 3;
            painter.drawQuad(0.35f, 0.06f, 0.10f, 0.06f, buttonsTexture);
        }
        drawHud(painter, false, 0);
    }

    private void drawHud(Widget painter, boolean left, int revolveOffset) {

        // When left is set it also shows "pack: level" at top left, shifted by revolveOffset
        // pixels of 480.
        if (left) {
            String pkg = LevelManager.getCurPack() == 0 ? App.instance.engine.logoPackMeteorite.text : App.instance.engine.logoPackPoachers.text;
            StringBuilder levelBuilder = new StringBuilder(String.valueOf(pkg)).append(": ");
            int displayLevel = LevelManager.getCurLevel() + 1;
            String levelText = levelBuilder.append(Integer.toString(displayLevel)).toString();
            drawLabeledIcon(3, levelText, (revolveOffset + 26) / 480.0f,
                    0.9575f, 0.04375f, 0.0425f);
        }
        // The shown fish count runs towards the real one, pulsing while it changes.
        int fishCount = activity.gameState.inventory.getCoins();
        int alpha = 255;
        float alphaLow = 0;
        if (shownFishCount != fishCount) {
            // Each frame the shown count moves 10% of the way. When integer rounding stops it, it
            // jumps to the real count: shown 195 with real 200 gives 195 again, so it becomes 200.
            // While it moves, the counter pulses and ticks every third frame.
            int blend = (shownFishCount * 90 + fishCount * 10) / 100;
            shownFishCount = blend != shownFishCount ? blend : fishCount;
            float alphaHigh = (float)FloatMath.sin(tickCount * 0.1f) * 0.4f;
            alphaLow = Math.abs(alphaHigh) / 20.0f;
            alpha = Math.abs((int) (alphaHigh * 555)) + 0;
            if (tickCount % 3 == 0) {
                activity.gameEngine.sound.play(countSound);
            }
        }
        painter.setColor(Color.argb(alpha, 255, 255, 255));
        painter.alignment = 2;
        painter.maxWidth = 0.88958335f;
        drawLabeledIcon(3, Integer.toString(shownFishCount),
                0.0f, 0.9575f, 0.04375f + alphaLow, 0.0425f + alphaLow);
        painter.setColor(Color.argb(alpha, 255, 255, 255));
        painter.glyphIndex = 15;
        painter.drawQuad(0.93958336f, 0.95375f, 0.0875f, 0.04125f, badgeTexture);
    }

    public final void init() {
        // Sets up a new run: countdown from jumpTime, a new fish swarm, and waves built from the
        // level's start and finish in fixed point times 2048.
        baseSpeed = PenguinController.jumpTime.value;
        bonusStarted = false;
        bonusDone = true;
        swarm = new FishSwarm();
        int dx = (int) (LevelManager.startX * 2048.0f);
        int dy = (int) (LevelManager.startY * 2048.0f);
        int dz = (int) (LevelManager.finishY * 2048.0f);
        waves = new WaveSpawner(dx, dy, dz, activity.gameState.getLevelId());
        titleTicks = 0;
    }

    private static float fadeAmount(int i) {
        // Slides the title from -0.2 to 0.05 over 20 ticks, holds until tick 100, and slides back
        // by tick 120. After that it returns -1001 to end the title. For example tick 10 gives
        // 0.025 - 0.1 = -0.075.
        float offset = 0.05f;
        if (i < 120) {
            if (i < 20) {
                float ratio = i / 20.0f;
                offset = 0.05f * ratio + (1.0f - ratio) * -0.2f;
            } else if (i >= 100) {
                float ratio = (i - 100) / 20.0f;
                offset = 0.05f * (1.0f - ratio) + -0.2f * ratio;
            }
        } else {
            offset = -1001.0f;
        }
        return offset;
    }

    private void animateTransition() {
        // bestScore doubles as the fade step. At 0 it copies the world particles (index 0 is
        // skipped) with velocityX lowered by 100. From 32 to 224 the tint moves from tintRange's
        // start to its end. From 256 on it holds full tint and stops replaying copies.
        if (bestScore < 255) {
            if (bestScore == 0) {
                if (animations == null) {
                    // The 2048 copies are allocated once and reused by every later fade.
                    animations = new Particle2[2048];
                    for (int i = 0; i < animations.length; ++i) {
                        animations[i] = new Particle2();
                    }
                }
                coinCount = 0;
                int numTrails = activity.gameEngine.physicsWorld.batch.count;
                Particle2[] trails = activity.gameEngine.physicsWorld.batch.particles;
                for (int i = 1; i < numTrails; ++i) {
                    Particle2 animation = animations[coinCount];
                    trails[i].copyTo(animation);
                    animation.velocityX -= 100;
                    ++coinCount;
                    if (coinCount >= animations.length) {
                        break;
                    }
                }
            } else {
                // For example step 128 gives 0 + 255 * 128 / 255 = 128 for each channel.
                int tintA = tintRange[0] + (tintRange[4] - tintRange[0]) * bestScore / 255;
                int tintR = tintRange[1] + (tintRange[5] - tintRange[1]) * bestScore / 255;
                int tintG = tintRange[2] + (tintRange[6] - tintRange[2]) * bestScore / 255;
                int tintB = tintRange[3] + (tintRange[7] - tintRange[3]) * bestScore / 255;
                activity.gameEngine.physicsWorld.tintAlpha = tintA;
                activity.gameEngine.physicsWorld.tintRed = tintR;
                activity.gameEngine.physicsWorld.tintGreen = tintG;
                activity.gameEngine.physicsWorld.tintBlue = tintB;
            }
            bestScore += 32;
        } else {
            coinCount = 0;
            activity.gameEngine.physicsWorld.tintAlpha = 255;
            activity.gameEngine.physicsWorld.tintRed = 255;
            activity.gameEngine.physicsWorld.tintGreen = 255;
            activity.gameEngine.physicsWorld.tintBlue = 255;
        }
    }

    private void drawOptions(int layout) {
        float[] array = optionButtonsA;
        if (layout == 1) {
            array = optionButtonsB;
        }
        Widget graphics = painter;
        int k;
        // The gear frame is 2 when open and 3 when closed. A tap toggles the row.
        if (menuOpen) {
            k = 0;
        } else {
            k = 1;
        }
        k += 2;
        graphics.glyphIndex = k;
        painter.drawQuad(array[0], 0.05f, 0.14f, 0.09f, buttonsTexture);
        if (painter.handleInput(array[0], 0.05f, 0.14f, 0.09f, null)) {
            menuOpen = !menuOpen;
        }
        painter.glyphIndex = 14;
        painter.drawQuad(array[0], 0.05f, 0.14f, 0.09f, buttonsTexture);
        if (menuOpen) {
            int a7;
            painter.glyphIndex = 2;
            if (painter.handleInput(array[1], 0.05f, 0.14f, 0.09f, buttonsTexture)) {
                // Language switches between 0 and 1 and is applied to the engine's texts at once.
                a7 = (LevelManager.language.intValue + 1) % 2;
                LevelManager.language.setIntValue(a7);
                App.instance.engine.applyLocale(a7);
            }
            painter.glyphIndex = LevelManager.language.intValue + 32;
            painter.drawQuad(array[1], 0.05f, 0.14f, 0.09f, buttonsTexture);
            painter.glyphIndex = 2;
            if (painter.handleInput(array[2], 0.05f, 0.14f, 0.09f, buttonsTexture)) {
                LevelManager.soundEnabled.setIntValue(1 - LevelManager.soundEnabled.intValue);
                activity.gameEngine.sound.setEnabled(LevelManager.soundEnabled.intValue == 1);
            }
            painter.glyphIndex = 19 - LevelManager.soundEnabled.intValue;
            painter.drawQuad(array[2], 0.05f, 0.14f, 0.09f, buttonsTexture);
            painter.glyphIndex = 2;
            if (painter.handleInput(array[3], 0.05f, 0.14f, 0.09f, buttonsTexture)) {
                LevelManager.musicEnabled.setIntValue(1 - LevelManager.musicEnabled.intValue);
                if (LevelManager.musicEnabled.intValue == 0) {
                    pauseMusic();
                } else {
                    resumeMusic();
                }
            }
            painter.glyphIndex = 8 - LevelManager.musicEnabled.intValue;
            painter.drawQuad(array[3], 0.05f, 0.14f, 0.09f, buttonsTexture);
            painter.glyphIndex = 2;
            if (painter.handleInput(array[4], 0.05f, 0.14f, 0.09f, buttonsTexture)) {
                sensitivityOpen = !sensitivityOpen;
            }
            painter.glyphIndex = 23;
            painter.drawQuad(array[4], 0.05f, 0.14f, 0.09f, buttonsTexture);
            if (sensitivityOpen) {
                // One slider drives both movement factors between their limits.
                float t = (PenguinController.yAcceleration.value - moveKyMin.value) / (moveKyMax.value - moveKyMin.value);
                painter.glyphIndex = 21;
                float n15 = painter.updateSlider(array[4], 0.21f, 0.08f, 0.22f, buttonsTexture, buttonsTexture, t);
                float b = (1.0f - n15) * moveKyMin.value + moveKyMax.value * n15;
                PenguinController.yAcceleration.setFloatValue(b);
                float n16 = n15 * moveKxMax.value + (1.0f - n15) * moveKxMin.value;
                PenguinController.xAcceleration.setFloatValue(n16);
            }
        }
    }

    private void drawGameOver(Widget painter) {
        int i;
        // Shows the save-me offer while the countdown runs. Otherwise the game-over board shows
        // either a booster offer or a scoreboard or tutorial.
        if (saveMeCountdown <= 0) {
            int count = 0;
            int bonusBit = 0;
            // Booster 0 is offered unless bit 3 of unlockFlags is set. Store items follow, one per
            // clear bit 0 to 2, and bonusBit ends as the offer count.
            if ((activity.gameState.inventory.unlockFlags & 8) == 0) {
                achievementIds[0] = 0;
                bonusBit = bonusBit + 1;
            }
            i = 0;
            int bitMask = 1;
            while (i < 3) {
                int bonusKind = activity.gameState.storeItems[i];
                if (bonusKind != -1) {
                    if ((activity.gameState.inventory.unlockFlags & bitMask) == 0) {
                        achievementIds[bonusBit++] = bonusKind;
                    }
                }
                ++i;
                bitMask = bitMask << 1;
            }
            // Training levels, no offers, or one game over in three show the scoreboard or
            // tutorial instead of an offer.
            boolean bonusScreen = activity.gameState.getLevelId() < App.instance.engine.maxTrainLevel.value || bonusBit <= 0;
            if (!bonusScreen) {
                bonusScreen = achievementCount % 3 == 0;
            }
            if (!bonusScreen) {
                drawBackdrop(painter, 3);
            } else {
                painter.setColor(Color.argb(240, 30, 30, 30));
                painter.glyphIndex = 3;
                painter.drawQuad(0.5f, 0.5f, 1.0f, 1.0f, backdrop);
                // Alternates by achievementCount / 3: even shows the scoreboard and odd shows the
                // tutorial panel.
                boolean evenPhase = (achievementCount / 3 % 2) == 0;
                if (evenPhase) {
                    painter.glyphIndex = 0;
                    painter.drawQuad(0.5f, 0.5f, 1.0f, 0.63f, backdrop);
                    drawScoreboard();
                } else if (drawTierPanel(menuFade)) {
                    menuFade = 0.0f;
                } else {
                    menuFade += 0.05f;
                }
            }
            drawTitle(App.instance.engine.logoGameOver.text);
            drawHud(painter, false, 0);
            painter.glyphIndex = 2;
            painter.touched = true;
            if (painter.handleInput(0.08f, 0.05f, 0.14f, 0.09f, buttonsTexture)) {
                goToScreen(2);
            }
            painter.glyphIndex = 0;
            painter.drawQuad(0.08f, 0.05f, 0.14f, 0.09f, buttonsTexture);
            if (drawPulsingButton(painter, tickCount)) {
                startLevel();
            }
            if (bonusScreen) {
                drawOptions(1);
            } else {
                painter.glyphIndex = 1;
                painter.drawQuad(0.51f, 0.49f, 0.98f, 0.5f, frameTexture);
                painter.glyphIndex = 2;
                painter.drawQuad(0.5f, 0.78f, 0.97f, 0.09f, frameTexture);
                painter.glyphIndex = 0;
                painter.drawQuad(0.51f, 0.17f, 0.99f, 0.17f, frameTexture);
                painter.glyphIndex = 10;
                painter.drawQuad(0.52916664f, 0.446875f, 0.6944444f, 0.21015625f, buttonTex);
                painter.glyphIndex = 0;
                painter.drawQuad(0.18055555f, 0.40625f, 0.6319444f, 0.33125f, comicFrames);
                // Offer picked by the game-over number: 2 offers with achievementCount 7 give
                // offer 1. Purchase id and texts are offset by 4.
                count = achievementIds[achievementCount % bonusBit];
                painter.glyphIndex = count;
                float w = 0.34444445f;
                float h = 0.13671875f;
                float imgX = 0.5138889f;
                float imgY = 0.6351563f;
                painter.drawQuad(imgX, imgY, w, h, badgeTexture);
                painter.alignment = 1;
                drawLabeledIcon(3, App.instance.engine.priceTexts[count + 4],
                        0.05f, 0.75f, 0.065f, 0.065f);
                painter.alignment = 1;
                painter.maxWidth = 0.8f;
                drawLabeledIcon(1, App.instance.engine.boosterIds[count + 4],
                        0.25f, 0.51f, 0.03f, 0.03f);
                painter.glyphIndex = 0;
                if (painter.handleInput(0.5416667f, 0.29609376f, 0.4486111f, 0.09140625f, buttonTex)) {
                    activity.showPurchaseDialog(count + 4);
                }
                drawHighlight(0.5416667f, 0.29609376f, 0.1f);
                drawOptions(1);
            }
        } else {
            drawHud(painter, false, 0);
            painter.glyphIndex = 2;
            painter.touched = true;
            if (painter.handleInput(0.08f, 0.05f, 0.14f, 0.09f, buttonsTexture)) {
                saveMeCountdown = 0;
            }
            painter.glyphIndex = 0;
            painter.drawQuad(0.08f, 0.05f, 0.14f, 0.09f, buttonsTexture);
            painter.setColor(Color.argb(80, 80, 80, 80));
            painter.glyphIndex = 0;
            painter.drawQuad(0.5f, 0.5f, 1.0f, 1.0f, backdrop);
            painter.glyphIndex = 5;
            painter.drawQuad(0.5f, 0.5f, 1.0f, 1.0f, fullScreenOverlay);
            painter.glyphIndex = 5;
            painter.drawQuad(0.5f, 0.5f, 1.0f, 1.0f, fullScreenOverlay);
            painter.glyphIndex = 1;
            painter.drawQuad(0.5013889f, 0.4796875f, 0.63055557f, 0.1515625f, frameTexture);
            painter.glyphIndex = 0;
            painter.drawQuad(0.49861112f, 0.35468748f, 0.62777776f, 0.1015625f, frameTexture);
            painter.glyphIndex = 2;
            painter.drawQuad(0.49583334f, 0.58984375f, 0.62083334f, 0.06875f, frameTexture);
            if (painter.handleInput(0.49722221f, 0.44062498f, 0.45694444f, 0.075f, buttonTex)) {
                // Product 6 becomes id 2 in updateFrame, which revives the penguin and resumes the
                // run.
                activity.showPurchaseDialog(6);
            }
            painter.alignment = 1;
            drawLabeledIcon(2, App.instance.engine.buttonBuy.text,
                    0.0f, 0.44062498f, 0.03f, 0.03f);
            // Shown seconds: 150 frames show 6.
            drawLabeledIcon(3, Integer.toString(saveMeCountdown / 25),
                    0.5f, 0.535f, 0.08f, 0.08f);
        }
    }

    private boolean startLevel() {
        int level = activity.gameState.getLevelId();
        int minFish = App.instance.engine.fishToStartGame.value;
        // A level starts if it is below the free count or the wallet holds minFish. Otherwise
        // noFishDialog is set and false is returned.
        if (level < App.instance.engine.maxTrainLevel.value || activity.gameState.inventory.spendCoins(minFish)) {
            Engine.logError("Level_" + activity.gameState.getLevelId(), "LevelStart",
                    "fishes under " + ((activity.gameState.inventory.getCoins() / 50 + 1) * 50));
            activity.gameEngine.sound.volume = 0.6f;
            activity.gameEngine.sound.play(startSound);
            // Only level 0 starts the tilt tutorial.
            cueIndex = level != 0 ? -1 : 0;
            activity.loadLevel();
            goToScreen(4);
            return true;
        }
        this.noFishDialog = true;
        Engine.logError("Level_" + activity.gameState.getLevelId(), "NoFish", "CantStarLevel");
        return false;
    }

    private void drawHighlight(float cx, float cy, float speed) {
        // The highlight pulses by up to 0.016 wider and lower.
        float oscAbs = Math.abs(0.4f * FloatMath.sin(tickCount * 0.1f + 0.0f)) / 25.0f;
        painter.glyphIndex = 16;
        painter.drawQuad(cx, cy, 0.15f + oscAbs, speed - oscAbs, buttonsTexture);
    }

    /**
     * Per-frame UI driver. currentScreen holds the current screen number and picks which screen
     * updateFrame draws; the returned value is the delay for the next frame.
     */
    public final int updateFrame(EngineContext drawState, float timeDelta2) {

        // Assigned first, because every helper below draws through painter.
        painter = drawState.pointers;

        // No widget yet: no drawing, and the next frame comes in 30 ms.
        if (painter == null) return 30;

        frameDelta = 30f * timeDelta2;

        // Touch position relative to (0.5, 0.05) feeds the activity's steering. Without a touch
        // each axis decays by 0.7 per frame.
        activity.touchOriginX = 0.5f; activity.touchOriginY = 0.05f;

        for (int i=0; i<1; i++){
            if ((painter.flags & (1<<i)) != 0){
            	activity.touchDeltaX = painter.xs[i] - activity.touchOriginX;
            } else if ((painter.adjustFlags & (1<<i)) != 0){
            	activity.touchDeltaX = painter.xTargets[i] - activity.touchOriginX;
            } else {
            	activity.touchDeltaX *= 0.7f;
            }
        }
        for (int i=0; i<1; i++){
            if ((painter.flags & (1<<i)) != 0){
            	activity.touchDeltaY = painter.ys[i] - activity.touchOriginY;
            } else if ((painter.adjustFlags & (1<<i)) != 0){
            	activity.touchDeltaY = painter.yTargets[i] - activity.touchOriginY;
            } else {
            	activity.touchDeltaY *= 0.7f;
            }
        }

        bannerHeight = activity.getBannerHeight();

        // Replays the frozen copies from animateTransition so the old scene shows during the fade.
        for (int i=0; i<coinCount; i++) {
            activity.gameEngine.physicsWorld.addQuad(animations[i]);
        }

        // finished purchases are applied here
    	if (currentScreen!=0) {
    		StatusReceiver.restorePendingPurchases(App.instance, App.instance.engine);

    		// One finished purchase is handled per frame.
    		PurchaseRecord result = App.instance.engine.productQueue.poll();
    		if (result!=null) {
    			int levelNum = result.level;
    			// Level 0 in a record stands for the current level.
    			if(levelNum==0) levelNum = activity.gameState.getLevelId();

    			if (App.instance.engine.purchaseDialog!=null) {
    				// Any error while closing the purchase dialog is ignored, so the purchase is
    				// still applied.
    				try {
						App.instance.engine.dialogShowing = false;
						App.instance.engine.purchaseDialog.dismiss();
					} catch (Exception e) {
					}
    			}

    			activity.handler.post(new ToastRunnableNotice(this));
    			Engine.logError("Level_" + levelNum, App.instance.engine.boosterIds[result.product], result.details);

    			// Products 0 to 3 are fish packs, added to slot 15 with the new count saved at
    			// once. Products from 4 on become id product - 4.
    			if (result.product<4) {
    				int amount = App.instance.engine.goldPrices[result.product];
    				activity.gameState.inventory.addItem(0x0f, amount);
					final Inventory inventory = activity.gameState.inventory;
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
					editor.putInt("ItemCount"+0x0f, inventory.slots[0x0f].count);
					editor.commit();
    			} else {
    				int productId = result.product-4;
    				// Id 2 is the save-me revive: back to play, countdown reset and the penguin
    				// bounced back.
    				if(productId==2){
    					if(PenguinController.instance!=null) {
    						goToScreen(4);
    						activity.setPaused(false);
    						baseSpeed = PenguinController.jumpTime.value;
    						bonusStarted = false;
    						bonusDone = false;
    						PenguinController.instance.bounceBack();
    					}
    				} else if (productId==1) {
    					// Id 1 lifts the stage gate: 25, 50 or 75 passed clears bit stage + pack *
    					// 3, so pack 1 at 50 clears bit 4.
    					final int parent = LevelManager.getCurPack();

    					int fishType = LevelManager.maxLevels[parent].intValue;
    					int index = (fishType == 25)?0:(fishType == 50)?1:(fishType == 75)?2:-1;
    					index++;
    					if (index>0) {
	    					int bitMask = 1<<((index-1) + (parent*3));
	    					LevelManager.rewards.setIntValue(LevelManager.rewards.intValue & (~bitMask));
    					}
    				} else if (productId<=14){
    					activity.gameState.inventory.slots[productId].unlocked = true;
    					activity.gameState.inventory.unlockItem(productId, levelNum, activity, false);
    				} else if (productId==15) {
    					LevelManager.advancePack();
    				} else if (productId>15) {
    					productId -= 15;
    					LevelManager.availChars.setIntValue(LevelManager.availChars.intValue | 1<<productId);
    					LevelManager.curCharacter.setIntValue(productId);
    				}
    			}
    		}
    	}

        // The game scene's backdrop, overlay and waves draw only when overlays are not hidden.
        // Menu screens hide them in setScreen.
        if (currentScreen!=0 && !activity.gameEngine.physicsWorld.overlaysHidden) {
        	painter.scale = 1f;
        	painter.offsetY = 0f;
        	painter.layerId = 1;
        	// Background frame changes every 10 levels and wraps over the backdrop's frames.
        	painter.glyphIndex = activity.gameState.getLevelId()/10%backdrop.frameIndices.length;
            painter.drawQuad(0.5f,0.5f,1,1,(activity.gameState.iceVariant == 0)?backdrop:backdropAlt);
            if (animating) {
	            painter.scale = 1f-bannerHeight;
	            painter.offsetY = bannerHeight;
            }
            if(activity.overlayId!=0) {
            	painter.layerId = 6;
            	painter.glyphIndex = 0;
            	painter.setPendingAngle(this.activity.overlayAmount);
            	painter.overrideTexture = this.activity.gameEngine.spriteRenderer.getTexture(this.activity.overlayId);
            	painter.drawQuad(0.5f,0.5f,1,1,this.wave0Sprite);
            }
            waves.drawWaves(painter, this.activity.gameState);

            // Snow, flyers, swarm and flashes run only during play.
            if (currentScreen==4) {
            	updateGameParticles();
            	updateFlyers();
	            swarm.drawSwarm(painter, this.activity.gameState, frameDelta);
	            drawFlashes(painter);
            }
        }

        if (animating) {
            painter.scale = 1f-bannerHeight;
            painter.offsetY = bannerHeight;
        }

        // The banner shows only on the main menu, level map, pack selection, awards and
        // collections.
        if (animating && (currentScreen==2||currentScreen==10||currentScreen==1||currentScreen==13||currentScreen==14)) {
        	activity.showBanner();
        } else {
        	activity.hideBanner();
        }

        // splash screen fading in piece by piece
        if (currentScreen == 0) {
        	painter.scale = 1f;
        	painter.offsetY = 0f;

        	Widget g = painter;

        	// After about 30 frames and once the engine is initialized, fonts 1 to 3 are set up
        	// once. A skip request then moves to the main menu.
        	if (alpha>1 && App.instance.engine.initialized) {
        		if (!introStarted) {
        			introStarted = true;

        			initFontMetrics(1);
        			initFontMetrics(2);
        			initFontMetrics(3);

        	        activity.handler.post(new ReloadRunnable(this));
        		}
        		if (introSkipRequested) {
        			goToScreen(1);
        		}
        	}
        	alpha+=1/30f;

        	g.glyphIndex = 4;
            g.drawQuad(0.5f,0.5f, 1.0f,1.0f, fullScreenOverlay);

            g.glyphIndex = 5;
            g.drawQuad(0.5f,0.5f, 1.0f,1.0f, fullScreenOverlay);

            int pp = 116;
            if (alpha>0.1f) {
            	// Each layer fades in over 0.1 of progress, about 3 frames, after its threshold.
            	// For example progress 0.15 gives the first layer 255 * 0.05 / 0.1 = 127.
            	int val = Math.min((int)(255 * (alpha - 0.1f) / 0.1f), 255);
            	g.setColor(Color.argb(val, val, val, val));
            	g.glyphIndex = 7;
            	drawPanelCentered(g,0,pp,130);
            }
            if (alpha>0.2f) {
            	int val = Math.min((int)(255 * (alpha - 0.2f) / 0.1f), 255);
            	g.setColor(Color.argb(val, val, val, val));
            	drawBubbles(g);
            }
        	if (alpha>0.3f) {
            	int val = Math.min((int)(255 * (alpha - 0.3f) / 0.1f), 255);
            	g.setColor(Color.argb(val, val, val, val));

            	g.glyphIndex = 2;
            	g.drawQuad(0.5f,0.13f, 1f,0.27f, fullScreenOverlay);
            }
            if (alpha>0.4f) {
            	int val = Math.min((int)(255 * (alpha - 0.4f) / 0.1f), 255);
            	g.setColor(Color.argb(val, val, val, val));

            	g.glyphIndex = 3;
            	g.drawQuad(0.5f,0.3f, 1f,0.17f, fullScreenOverlay);
            }
            if (alpha>0.5f) {
            	int val = Math.min((int)(255 * (alpha - 0.5f) / 0.1f), 255);
            	g.setColor(Color.argb(val, val, val, val));

            	g.glyphIndex = 0;
            	g.drawQuad(0.57f,0.46f, 0.69f,0.52f, fullScreenOverlay);
            }
            if (alpha>0.6f) {
            	int val = Math.min((int)(255 * (alpha - 0.6f) / 0.1f), 255);
            	g.setColor(Color.argb(val, val, val, val));

            	g.glyphIndex = 1;
            	g.drawQuad(0.47f,0.84f, 0.77f,0.29f, fullScreenOverlay);
            }

            // The fade runs on the splash too, since bestScore starts at 0.
            drawLoadingBar(painter);
            animateTransition();
        	return 30;
        }

        int delay;
    	if(currentScreen == 1) {
    		drawMainMenu(painter);
    		delay = 30;
    	} else if(currentScreen == 2) {
    		drawLevelSel(painter);
    		delay = 30;
    	} else if (currentScreen == 4) {
    		Widget g = painter;

    		// The second title line trails the first by 30 ticks. Both stop once the second slide
    		// returns -1001.
    		final float a0 = fadeAmount(titleTicks);
    		final float a1 = fadeAmount(titleTicks-30);

    		if (a1 > -1000f) {
	    		drawLabeledIcon(3, App.instance.engine.gameLevelNumber.text, a0, 0.95f, 0.07f, 0.07f);
	    		drawLabeledIcon(3, Integer.toString(1+LevelManager.getCurPack()) + "-" + Integer.toString(1+LevelManager.getCurLevel()), a1,0.87f, 0.07f, 0.07f);
	            titleTicks++;
    		}

            // With 5 shared coins a sprite frame per collected count is shown, so cellTexture
            // needs frames 0 to 5; otherwise the text shows collected/total.
            if (CoinItem.sharedCount==5) {
            	g.glyphIndex = CoinItem.collectedCount;
            	g.drawQuad(0.9f,0.95f, 0.2f,0.1f, cellTexture);
            } else {
            	currentItemName = Integer.toString(CoinItem.collectedCount) + "/" + Integer.toString(CoinItem.sharedCount);
                g.alignment = 2;
                drawLabeledIcon(2, currentItemName, 0.8f, 0.95f, 0.05f, 0.05f);
            }

            // debug sliders for the scene light colour
            if (lightingEdit.value!=0) {
	        	g.setColor(Color.argb(150, 150, 150, 150));
	        	g.glyphIndex = 21;
	        	alphaRed = g.updateSlider(0.05f, 0.5f, 0.1f, 0.9f, buttonsTexture, buttonsTexture, alphaRed);

	        	g.setColor(Color.argb(150, 150, 150, 150));
	        	g.glyphIndex = 21;
	        	alphaGreen = g.updateSlider(0.15f, 0.5f, 0.1f, 0.9f, buttonsTexture, buttonsTexture, alphaGreen);

	        	g.setColor(Color.argb(150, 150, 150, 150));
	        	g.glyphIndex = 21;
	        	alphaBlue = g.updateSlider(0.25f, 0.5f, 0.1f, 0.9f, buttonsTexture, buttonsTexture, alphaBlue);

	        	activity.gameEngine.physicsWorld.tintRed = (int)(alphaRed*255f);
	        	activity.gameEngine.physicsWorld.tintGreen = (int)(alphaGreen*255f);
	        	activity.gameEngine.physicsWorld.tintBlue = (int)(alphaBlue*255f);
	        }

            if (bestHeight >= 0) {
            	drawResults(g);
            } else {

            	// Starts the run once the countdown is over, only once and only with a live
            	// penguin.
            	if (!bonusStarted && baseSpeed<=0) {
            		if(PenguinController.instance!=null) {
            			bonusStarted = true;
                		PenguinController.instance.jump(1f);
            		}
            	}

            	// countdown before the bonus run starts
            	if (baseSpeed>0) {
            		// Shown number: for example baseSpeed 1.4 gives (int)(50 * 1.4 / 1.4) / 10 =
            		// 5. It falls by 1/30 per frame, and the other behaviours' clocks are held at
            		// 0.
            		drawLabeledIcon(3, Integer.toString((int)(50f*baseSpeed/1.4f)/10), 0.5f,0.5f, 0.1f, 0.1f);
                	baseSpeed-=0.033333335f*frameDelta;
                	StarfishBehavior.elapsedTime = 0f;
                	FlyingFish.baseTime = 0f;
                	PenguinController.instance.phase = 0f;
            	}

            	// tilt tutorial: arrow and hint until the penguin passes the mark
            	if (cueIndex!=-1) {
            		// After the last cue the index stays on it, so the last hint keeps showing.
            		if(cueIndex>= cueTypes.length)cueIndex = cueTypes.length-1;
                	int type = cueTypes[cueIndex];
                	int level = cueLengths[cueIndex];
                	float vy = 0f;
                	int texN = 1;
                	float angl = 0f;
                	if (type==0) {
                    	// Each cue is passed when the penguin crosses its mark, for example startY
                    	// + 320 for length 32. The penguin is then steered onto the mark and the
                    	// next cue begins.
                    	float top = LevelManager.startY + level*10;
                    	if (PenguinController.instance.self.body.y>top) {
                    		PenguinController.instance.steerToward(PenguinController.instance.self.body.x, top);
                    		cueIndex++;
                    	}
                    	// vy measures how far the device tilt already follows the cue. A stronger
                    	// tilt fades the arrow.
                    	vy = 0.7f + PingvinActivity.getTiltForce()/9.8f;
                    	PenguinController.instance.direction = 0;
                    	angl = 0f;
                    	texN = 2;
                	} else if (type==1) {
                    	float top = LevelManager.startX + level*10;
                    	if (PenguinController.instance.self.body.x>top) {
                    		PenguinController.instance.steerToward(top, PenguinController.instance.self.body.y);
                    		cueIndex++;
                    	}
                    	vy = 4f*(-PingvinActivity.getGravityX()/9.8f);
                    	PenguinController.instance.direction = 3;
                    	angl = -1.5707964f;
                    	texN = 4;
                	} else if (type==2) {
                    	float top = LevelManager.startX + level*10;
                    	if (PenguinController.instance.self.body.x<top) {
                    		PenguinController.instance.steerToward(top, PenguinController.instance.self.body.y);
                    		cueIndex++;
                    	}
                    	vy = 4f*(PingvinActivity.getGravityX()/9.8f);
                    	PenguinController.instance.direction = 2;
                    	angl = 1.5707964f;
                    	texN = 3;
                	} else if (type==3) {
                    	float top = LevelManager.startY + level*10;
                    	if (PenguinController.instance.self.body.y<top) {
                    		PenguinController.instance.steerToward(PenguinController.instance.self.body.x, top);
                    		cueIndex++;
                    	}
                    	texN = 0;
                    	vy = 0.8f + -PingvinActivity.getTiltForce()/9.8f;
                    	angl = -3.1415927f;
                    	PenguinController.instance.direction = 1;
                	}

                	g.glyphIndex = texN;
                	g.setColor(Color.argb(120, 120, 120, 120));
                	g.drawQuad(0.18f, 0.19f, 0.44f, 0.4f, bannerTex);
                	g.glyphIndex = 5;
                	g.setPendingAngle(angl);

                	if (vy<0f) vy = 0f;
                	// fade is 1 - vy clamped to 0 to 1. A larger fade speeds up the arrow's pulse.
                	float fade = 1f - (vy>1f?1f:vy);

                	tutorialTimer = fade/3f + tutorialTimer;
                	if (tutorialTimer>6.2831855f) tutorialTimer-=6.2831855f;

                	float size = Math.abs(0.4f*FloatMath.sin(tutorialTimer))/5f;

                	int shade = (int)(fade*255f);
                	// The shade terms are multiplied by 0, so the arrow color stays fixed.
                	g.setColor(Color.argb(150 + (shade*0)/255,255 + (shade*0)/255,1 + (shade*0)/255,1 + (shade*0)/255));

                	g.drawQuad(0.5f, 0.8f, 0.5f+size, size+0.25f, bannerTex);
                }

            	g.glyphIndex = 2;
            	g.touched = true;
                if (g.handleInput(0.9f,0.06f, 0.14f,0.09f, buttonsTexture)) {
                	goToScreen(7);
                	activity.setPaused(true);
                }

                g.glyphIndex = 10;
            	g.drawQuad(0.9f,0.06f, 0.14f,0.09f, buttonsTexture);

            	// Game over pauses. A bonus level returns to collections, and any other level
            	// opens the game-over screen.
            	if(PenguinController.gameOver) {
            		activity.setPaused(true);
            		if(activity.gameState.isLevelOverridden()) {
                		setScreen(14, false);
            		} else {
            			goToScreen(6);
            		}
				}
            }
            // Play runs with 20 ms frames and results with 30 ms.
            if (bestHeight == -1) {
            	delay = 20;
            } else {
            	delay = 30;
            }
    	} else if(currentScreen == 6) {
    		drawGameOver(painter);
    		delay = 30;
    	} else if(currentScreen == 7) {
    		Widget g = painter;

        	g.setColor(Color.argb(150, 30, 30, 30));
            g.glyphIndex = 3;
            g.drawQuad(0.5f,0.5f, 1f,1f, backdrop);

            drawTitle(App.instance.engine.logoPause.text);
            drawHud(g, false, 0);

            g.glyphIndex = 2;
            g.touched = true;
            // Back from pause: a bonus level returns to collections, and any other level to the
            // map.
            if (g.handleInput(0.08f,0.05f, 0.14f,0.09f, buttonsTexture)) {
            	if(activity.gameState.isLevelOverridden()) {
            		setScreen(14, false);
        		} else {
        			goToScreen(2);
        		}
            }
            g.glyphIndex = 0;
            g.drawQuad(0.08f,0.05f, 0.14f,0.09f, buttonsTexture);

            drawScoreboard();

    		if(this.drawPulsingButton(g, this.tickCount)) {
				activity.setPaused(false);
				goToScreen(4);
			}

    		drawOptions(1);
    		delay = 30;
    	} else if (currentScreen == 8) {
    		// comics; the first tap shows the skip hint, the second one ends them
    		Widget g = painter;
    		boolean done = false;
    		g.touched = true;
            // Taps anywhere: the first sets cutsceneDone and the second ends the comic.
            if (g.handleInput(0.5f,0.5f,1.0f,1.0f, null)) {
				if (!cutsceneDone) {
					cutsceneDone = true;
				} else {
					done = true;
				}
            }

            // Reward comic: the panel slides in over time 0 to 1, the reward at 2 to 3, the
            // penguin at 3 to 4, and the text fades in at 5 to 6. cutsceneDone is cleared every
            // frame, so it ends only on a tap after time 10.
            if (!done && this.cutsceneIndex==3) {
            	g.glyphIndex = 0;
            	g.setColor(Color.argb(255, 0, 0, 0));
            	g.drawQuad(0.5f,0.5f,1.0f,1.0f, this.backdrop);

            	float t1 = cutsceneTime/1f;
            	if (t1<0f) t1 = 0f;
            	if (t1>1f) t1 = 1f;
            	float panelX = 1.5f*(1f-t1) + t1*0.5f;
            	g.glyphIndex = 0;
            	g.setColor(Color.argb(100, 100, 100, 100));
            	g.drawQuad(panelX, 0.6f, 1f, 0.3f, this.backdrop);

            	float t2 = (cutsceneTime-2f)/1f;
            	if (t2<0f) t2 = 0f;
            	if (t2>1f) t2 = 1f;
            	float rewardX = -0.5f*(1f-t2) + t2*0.485f;
            	// Indices past achievementsSprite move to itemTexture starting at frame 1, then
            	// to giftTexture. With 8 reward frames, index 8 draws extra frame 1.
            	if (levelIndex >= achievementsSprite.frameIndices.length) {
            		int extra = levelIndex - achievementsSprite.frameIndices.length + 1;
            		if (extra >= itemTexture.frameIndices.length) {
            			g.glyphIndex = extra - itemTexture.frameIndices.length;
            			g.drawQuad(rewardX, 0.6f, 0.7f, 0.32f, giftTexture);
            		} else {
            			g.glyphIndex = extra;
            			g.drawQuad(rewardX, 0.6f, 0.7f, 0.32f, itemTexture);
            		}
            	} else {
            		g.glyphIndex = levelIndex;
            		g.drawQuad(rewardX, 0.6f, 0.7f, 0.32f, achievementsSprite);
            	}

            	float t3 = (cutsceneTime-3f)/1f;
            	if (t3<0f) t3 = 0f;
            	if (t3>1f) t3 = 1f;
            	float titleY = -0.5f*(1f-t3) + t3*0.2f;
            	g.glyphIndex = 2;
            	g.drawQuad(0.3f, titleY, 0.8f, 0.4f, comicFrames);

            	float t4 = (cutsceneTime-5f)/1f;
            	if (t4<0f) t4 = 0f;
            	int shade = (int)((t4>1f?1f:t4)*255f);
            	g.setColor(Color.argb(shade, shade, shade, shade));
            	g.glyphIndex = 10;
            	g.drawQuad(0.55f, 0.25f, 0.75f, 0.25f, buttonTex);
            	g.alignment = 1;
            	g.maxWidth = 0.82f;
            	g.setColor(Color.argb(shade, shade, shade, shade));
            	drawLabeledIcon(1, levelName, 0.25f, 0.335f, 0.03f, 0.03f);

            	cutsceneTime+=0.1f;
            	done = cutsceneTime>10f && cutsceneDone;
            	cutsceneDone = false;
            }

            // The tutorial clears cutsceneDone, so taps cannot skip it. It ends when the hand
            // panels finish, after 250 frames.
            if (!done && this.cutsceneIndex==0) {
            	cutsceneDone = false;
            	g.setColor(Color.argb(0xFF,0,0,0));
	            g.drawQuad(0.5f,0.5f,1.0f,1.0f, this.backdrop);
            	if(drawTierPanel(this.cutsceneTime)){
            		done = true;
            	} else {
            		cutsceneTime+=0.04f;
            	}
            }

            // Comic 2 runs through three timed layouts and ends at time 22, about 733 frames at
            // 0.03 per frame.
            if (!done && this.cutsceneIndex==2) {
            	g.setColor(Color.argb(0xFF,0,0,0));
	            g.drawQuad(0.5f,0.5f,1.0f,1.0f, this.backdrop);
            	if (cutsceneTime<7f) {
            		this.drawScaledSprite(g,15, 187, 455, 602, 3, cutsceneTexture);
            		if (cutsceneTime>2f) {
            			this.drawScaledSprite(g,338, 15, 131, 305, 1, cutsceneTexture);
            		}
            		if (cutsceneTime>3f) {
            			this.drawScaledSprite(g,15, 575, 157, 213, 2, cutsceneTexture);
            		}
            		if (cutsceneTime>5f) {
            			this.drawScaledSprite(g,15, 15, 359, 163, 0, cutsceneTexture);
            		}
            		cutsceneTime+=0.03f;
            	} else if(cutsceneTime<12.5f){
            		this.drawScaledSprite(g, 15, 15, 452, 301, 4, cutsceneTexture);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 3, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 4, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 1, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 6, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 2, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 7, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 0, comicFrames);
            		if (cutsceneTime>8f) {
            			this.drawScaledSprite(g, 15, 326, 452, 461, 11, cutsceneTexture);
            		}
            		cutsceneTime+=0.03f;
            	} else if (!(cutsceneTime<22f)) {
            		done = true;
            	} else {
            		this.drawComicPanel(g, 241, 332, 464, 341, 2, seaTexture);
            		this.drawComicPanel(g, 241, 115, 466, 210, 6, seaTexture);
            		this.drawComicPanel(g, 241, 182, 465, 237, 3, fullScreenOverlay);
            		this.drawComicPanel(g, 250, 281, 350, 413, 4, packsTexture);
            		if (cutsceneTime>15f) {
            			this.drawComicPanel(g, 240, 651, 463, 279, 12, cutsceneTexture);
            		}
            		cutsceneTime+=0.03f;
            	}
            }

            // Comic 1 runs through three timed layouts and ends at time 31.
            if (!done && this.cutsceneIndex==1) {
            	g.setColor(Color.argb(0xFF,0,0,0));
	            g.drawQuad(0.5f,0.5f,1.0f,1.0f, this.backdrop);
            	if (cutsceneTime<7f) {
            		this.drawScaledSprite(g,15, 187, 455, 602, 3, cutsceneTexture);
            		if (cutsceneTime>2f) {
            			this.drawScaledSprite(g,338, 15, 131, 305, 1, cutsceneTexture);
            		}
            		if (cutsceneTime>3f) {
            			this.drawScaledSprite(g,15, 575, 157, 213, 2, cutsceneTexture);
            		}
            		if (cutsceneTime>5f) {
            			this.drawScaledSprite(g,15, 15, 359, 163, 0, cutsceneTexture);
            		}
            	} else if(cutsceneTime<12.5f){
            		this.drawScaledSprite(g, 15, 15, 452, 301, 4, cutsceneTexture);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 3, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 4, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 1, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 6, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 2, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 7, comicFrames);
            		this.drawScaledSprite(g, 15, 15, 452, 301, 0, comicFrames);
            		if (cutsceneTime>8f) {
            			this.drawScaledSprite(g, 15, 326, 149, 461, 5, cutsceneTexture);
            		}
            		if (cutsceneTime>9.5f) {
            			this.drawScaledSprite(g, 177, 326, 289, 459, 6, cutsceneTexture);
            		}
            	} else if(cutsceneTime<31f){
            		this.drawScaledSprite(g, 15, 15, 257, 318, 7, this.cutsceneTexture);
            		if (cutsceneTime>15f) {
	            		this.drawScaledSprite(g, 15, 340, 452, 310, 9, this.cutsceneTexture);
            		}
            		if (cutsceneTime>19f) {
	            		this.drawScaledSprite(g, 15, 660, 452, 125, 10, this.cutsceneTexture);
            		}
            		// last panel grows in from the right edge
            		if (cutsceneTime>22.5f) {
            			// Scale 1 until time 24, then time - 23, up to 3 at time 26. The x start
            			// keeps the right edge at 466.
            			float s;
            			if (cutsceneTime<24f) {
            				s = 1f;
            			} else {
            				s = cutsceneTime-23f;
            			}
            			if (s>3f) s = 3f;
            			float w = 185f*s;
            			this.drawScaledSprite(g, (int)(466f-w), 15, (int)w, (int)(318f*s), 8, this.cutsceneTexture);
            		}
            	} else {
            		done = true;
            	}
            	cutsceneTime+=0.03f;
            }

            if (cutsceneDone) {
            	g.alignment = 1;
            	drawLabeledIcon(3, App.instance.engine.tutorialSkipText.text, 0.0f, 0.1f, 0.03f, 0.04f);
            }

            // Reward comics mark the level in the flag words as word level/32, bit level%32, so
            // level 70 sets bit 6 of word 2. A level past the array is not recorded. Every other
            // comic sets bit cutsceneIndex in comixShown.
            if (done) {
            	// The timer resets so the next comic starts at 0.
            	cutsceneTime = 0f;
            	cutsceneDone = false;
            	if (cutsceneIndex==3) {
            		int level = activity.gameState.getLevelId();
            		int word = level/32;
            		int bit = level%32;
            		if (word < levelComixFlags.length) {
            			levelComixFlags[word].setIntValue(1<<bit | levelComixFlags[word].intValue);
            		}
            	} else {
            		comixShown.setIntValue(comixShown.intValue | 1<<cutsceneIndex);
            	}
            	// The tutorial and reward comics continue to play (4), while pack stories go to
            	// the map (2). setScreen then finds the flag just set and does not divert again.
            	goToScreen((cutsceneIndex!=0 && cutsceneIndex!=3)?2:4);
            }
            delay = 30;
        } else if (currentScreen==9) {
        	drawShop(painter);
        	delay = 30;
        } else if (currentScreen == 10) {
        	drawPackSelect(painter);
        	delay = 30;
		} else if (currentScreen==13) {
			drawAwards();
			delay = 30;
        } else {
        	if (currentScreen==14) {
        		drawCollections();
        	}
        	delay = 30;
        }

    	// reward popup sliding in, staying and sliding out
		if (!effects.isEmpty()) {
			LimitedCounter fp = effects.get(0);
			float yy;

			// The pop-up slides down from 0.83 over 50 frames, holds until frame 100, then slides
			// up to 0.825 by frame 149.
			if (fp.count<50) {
				yy = 0.83f-(fp.count/200f);
			} else if (fp.count<100) {
				yy = 0.58f;
			} else {
				yy = 0.58f + ((fp.count-100)/200f);
			}

			fp.fishMenu.painter.glyphIndex = 1;
			fp.fishMenu.painter.drawQuad(0.5f, 0.5f + yy, 0.96f, 0.39f, fp.fishMenu.frameTexture);
			fp.fishMenu.painter.glyphIndex = 0;
			fp.fishMenu.painter.drawQuad(0.5f, 0.8575f + yy -0.83f + 0.25f, 0.975f, 0.07125f, fp.fishMenu.frameTexture);

			fp.fishMenu.painter.glyphIndex = fp.limit+2;
			fp.fishMenu.painter.drawQuad(0.2f, 0.36f + yy, 0.27f, 0.15f, fp.fishMenu.achievementsSprite);
			fp.fishMenu.painter.alignment = 1;
			drawTextAt(fp.fishMenu, 3, App.instance.engine.achievementIds[fp.limit], 0.38f + yy, 0.055f, 0.04f);
			fp.fishMenu.painter.alignment = 1;
			drawTextAt(fp.fishMenu, 1, App.instance.engine.getAward.text, 0.34f + yy, 0.02f, 0.02f);

			fp.count++;
			if (!(fp.count<150)) {
				effects.remove(0);
			}
		}

    	// Scale and offset are reset so the banner strip uses the full screen.
    	painter.scale = 1f;
    	painter.offsetY = 0f;

        // banner strip: "no ads" button and, when loaded, the own ad
        if (animating) {
        	// The own ad needs its slot loaded, its picture requested once after upload, and the
        	// run's adsReady roll.
        	boolean adShown = activity.settings.adLoaded[1];

        	if (adShown) {
        		if ((adFlags&2)==0) {
	        		int ad = ads2Sprite.frameIndices[0];
	            	TextureEntry ff = activity.gameEngine.assetLoader.frames[ad].texture;
	            	if (ff.uploaded) {
	            		activity.gameEngine.textureCache.requestUpdate(ff, "server_ad_1.png");
	            		adFlags |= 2;
	            	} else {
	            		adShown = false;
	            	}
        		}
            	if (!adsReady) adShown = false;
        	}

            float c2 = bannerHeight;

            painter.glyphIndex = 0;

            if (currentScreen == 4) {
            	painter.setColor(Color.argb(100, 0, 0, 0));
            } else {
            	painter.setColor(Color.argb(255, 0, 0, 0));
            }

            painter.drawQuad(0.5f, c2/2f, 1.0f, c2, backdrop);

        	painter.glyphIndex = 0;
            painter.drawQuad(1f-c2, c2/2f*1.1f, 2f*c2*1.1f, c2, giftTexture);
            painter.glyphIndex = 0;

            // The gift icon, or the whole strip when no own ad is shown, opens the no-ads
            // purchase. During play it pauses first.
            if (painter.handleInput(1f-c2, c2/2f*1.1f, 2f*c2*1.1f, c2, null) || (!adShown && painter.handleInput(0.5f, c2/2f, 1f, c2, null))) {
            	Engine.logError("Level_" + activity.gameState.getLevelId(), "Button", "NO_ADS");
            	if(currentScreen==4) {
            		goToScreen(7);
        			activity.setPaused(true);
        		}
            	activity.showPurchaseDialog(0);
            }

            if (adShown) {
            	painter.glyphIndex = 0;
            	if (painter.handleInput(0.5f -c2, c2/2f, 1f-2f*c2, c2, this.ads2Sprite)) {
                	Engine.logError("Level_" + activity.gameState.getLevelId(), "Button", "MY_ADS");
                	activity.handler.post(new OpenUrlRunnableFourth(this));
            	}
            }
        }

        // Runs after the screen is drawn so the out-of-fish dialog draws on top.
        updateTimers();

        drawAwardDialog(painter);

        // The save-me countdown ticks only when no purchase dialog is up, with a coin sound every
        // 25 frames.
        if (saveMeCountdown > 0 && painter.step == -1 && !App.instance.engine.dialogShowing) {
    		if(saveMeCountdown % 25 == 0) {
    			activity.gameEngine.sound.volume = 0.8f;
    			activity.gameEngine.sound.play(moneySound);
    		}
    		saveMeCountdown--;
        }

        effects2.update(painter, rainSprite);

        drawLoadingBar(painter);
        drawMapObjects(painter);

        animateTransition();

        // Wraps so the sine-driven pulses keep working.
        tickCount = (tickCount+1) % 100024;

        return delay;
    }
}
