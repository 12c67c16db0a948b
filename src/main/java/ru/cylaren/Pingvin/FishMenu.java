package ru.cylaren.Pingvin;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.Display;

import java.util.ArrayList;

public final class FishMenu 
{
	/**
	 * Static CVars are registered once, when the class is initialized, before any FishMenu
	 * instance exists.
	 */
	private static ru.cylaren.GameEngine.CVar lightingEdit = ru.cylaren.GameEngine.CVar.registerCVar("LightingEdit", 0.0F, "");
	private static ru.cylaren.GameEngine.CVar comixShown = ru.cylaren.GameEngine.CVar.registerCVar("vComixWasShown", 0.0F, "");
	/**
	 * One flag per index 0 to 7, registered under the names vLevelComix0 to vLevelComix7.
	 */
	public static ru.cylaren.GameEngine.CVar[] levelComixFlags = {
		ru.cylaren.GameEngine.CVar.registerCVar("vLevelComix0", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.registerCVar("vLevelComix1", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.registerCVar("vLevelComix2", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.registerCVar("vLevelComix3", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.registerCVar("vLevelComix4", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.registerCVar("vLevelComix5", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.registerCVar("vLevelComix6", 0.0F, ""), 
		ru.cylaren.GameEngine.CVar.registerCVar("vLevelComix7", 0.0F, "")
	};
    /**
     * 200 entries, where the second 100 repeat the first 100 in the same order.
     */
    private static final int[] platformXs = {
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
    public static ru.cylaren.GameEngine.CVar moveKyMin = ru.cylaren.GameEngine.CVar.registerCVar("PingvinMove_ky_min", -5.0F, "min");
    /**
     * Both ky bounds are negative, and "max" (-50) is the larger magnitude but the smaller value.
     * A plain numeric min/max check would treat the two as swapped.
     */
    public static ru.cylaren.GameEngine.CVar moveKyMax = ru.cylaren.GameEngine.CVar.registerCVar("PingvinMove_ky_max", -50.0F, "max");
    public static ru.cylaren.GameEngine.CVar moveKxMin = ru.cylaren.GameEngine.CVar.registerCVar("PingvinMove_kx_min", 5.0F, "min");
    /**
     * The kx bounds are positive, so here max (50) is also the larger value.
     */
    public static ru.cylaren.GameEngine.CVar moveKxMax = ru.cylaren.GameEngine.CVar.registerCVar("PingvinMove_kx_max", 50.0F, "max");
	/**
	 * Four zeros followed by four 255s.
	 */
	static final int[] fadeColors = {0, 0, 0, 0, 255, 255, 255, 255};
	int bgVariant;
	ru.cylaren.GameEngine.Widget painter;
	float baseSpeed;
	boolean bonusStarted;
	String currentItemName;
	String levelName;
	int levelIndex;
	int bonusScore;
	int coins;
	int extraScore;
	int displayedScore;
	boolean scoreBeaten;
	ru.cylaren.GameEngine.Particle2[] animations;
	FishSwarm dialogPingvins;
	WaveSpawner dialogSet;
	float animTime = 0.1f;
	/**
	 * Four music tracks, filled by the constructor from game_1 to game_4.
	 */
	MediaPlayer[] gameMusic = new MediaPlayer[4];
	/**
	 * Four samples, filled from wave_bird to wave_bird_4.
	 */
	ru.cylaren.GameEngine.SoundSample[] jingles = new ru.cylaren.GameEngine.SoundSample[4];
	ru.cylaren.GameEngine.AnimationTrack[] achievIcons = new ru.cylaren.GameEngine.AnimationTrack[4];
	ru.cylaren.GameEngine.AnimationTrack[] fishTextures = new ru.cylaren.GameEngine.AnimationTrack[3];
	ru.cylaren.GameEngine.AnimationTrack[] avatarFrames = new ru.cylaren.GameEngine.AnimationTrack[3];
	ru.cylaren.GameEngine.AnimationTrack[] bannerSprites = new ru.cylaren.GameEngine.AnimationTrack[8];
	public int fishCount = 0;
	public int fishLimit = 0;
	boolean animating = true;
	/**
	 * Eight drawables whose order matches bannerSprites slots 0 to 7.
	 */
	final int[] buttonIds = {com.solsavex.penguinjump.paid.R.drawable.wave1, com.solsavex.penguinjump.paid.R.drawable.wave2,
			com.solsavex.penguinjump.paid.R.drawable.wave3, com.solsavex.penguinjump.paid.R.drawable.wave4,
			com.solsavex.penguinjump.paid.R.drawable.wave5, com.solsavex.penguinjump.paid.R.drawable.wave6,
			com.solsavex.penguinjump.paid.R.drawable.wave7, com.solsavex.penguinjump.paid.R.drawable.wave8};
	float frameDelta = 1.0f;
	/**
	 * uptimeMillis does not advance during deep sleep, so frame timing measured from this ignores
	 * time the device was asleep.
	 */
	long lastUpdateTime = SystemClock.uptimeMillis();
	boolean adsReady = false;
	int tickCount = 0;
	private ArrayList<LimitedCounter> effects = new ArrayList<>();
	int pageIndex = 0;
	int gridPage = 0;
	int lastAvatar = -1;
	long lastShowTime = 0;
	long startTime = 0;
	float alpha = 0;
	boolean introStarted = false;
	/**
	 * Marked volatile so a skip request set on one thread is seen by the thread that reads it.
	 */
	volatile boolean introSkipRequested = false;
	float[] bubblesA = {0.5f, 0, 0.8f, -0.3f, 1.3f};
	float[] bubblesB = {-0.3f, 0, 0.8f};
	int animTick = 0;
	int animPeriod = 0;
	int animType = 0;
	boolean hasLanded = false;
	boolean exitPrompted = false;
	int pendingState = -1;
	int menuIndex = 0;
	boolean flipped = false;
	int adFlags = 0;
	int currentTab = 4;
	int[] fishTypes = {2, 0, 0, 2, 0};
	int lastFish = -1;
	final float[] rowY = {0.6875f, 0.56875f, 0.45f, 0.3375f};
	final float baseY = 0.3375f;
	final float layerScale2 = 0.1025f;
	final float layerScale3 = 0.73333335f;
	int cloudCount = 0;
	int iceCount = 0;
	int iceTarget = -1;
	MediaPlayer ambientMusic = null;
	int cutsceneIndex = 0;
	boolean achievementsLoaded = false;
	ru.cylaren.GameEngine.Particle[] particles = new ru.cylaren.GameEngine.Particle[64];
	int particleCount = 5;
	int pendingCount = 12;
	ru.cylaren.GameEngine.Particle[] hudSprites = new ru.cylaren.GameEngine.Particle[8];
	boolean raining = false;
	int bestHeight = -1;
	int maxScore = 10000;
	int comboBonus = 0;
	int bonusTarget = -1;
	float gravity = 1.5f;
	/**
	 * This copies gravity's starting value of 1.5 only because gravity is declared above it. Later
	 * changes to gravity do not affect scrollOffset.
	 */
	float scrollOffset = gravity;
	float lastTouchX = 0;
	float animFrame = 0;
	private final int[] levelProgress = new int[200];
	int lastStep = -1;
	int frameCounter = 0;
	/**
	 * Field initializers run in declaration order, so this reads achievIcons after it is created
	 * and gets length 4. Moving this line above achievIcons would throw a NullPointerException.
	 */
	int[] entryTimers = new int[achievIcons.length];
	float menuScale = 1.5f;
	/**
	 * This starts equal to menuScale (1.5) and relies on menuScale being declared first.
	 */
	float menuScaleTarget = menuScale;
	float cameraY = 0;
	int[] colorFrom = {255, 255, 255};
	int[] colorGreen = {255, 205, 155};
	int[] colorBlue = {255, 55, 105};
	int fogLevel = 0;
	boolean bonusDone = true;
	int flashTicks = 0;
	float tutorialTimer = 0;
	int cueIndex = -1;
	int[] cueTypes = {0, 1, 0, 2, 3, 2, 0, 3};
	int[] cueLengths = {12, 12, 32, 4, 24, -4, 44, 44};
	int coinCount = 0;
	int bestScore = 10000;
	float alphaRed = 1.0f;
	float alphaGreen = 1.0f;
	float alphaBlue = 1.0f;
	int menuIndex2 = 0;
	float menuFade = 0.0f;
	boolean menuOpen = false;
	final float[] optionButtonsA = {0.91999996f, 0.36f, 0.5f, 0.64f, 0.78000003f};
	final float[] optionButtonsB = {0.49999997f, 0.22f, 0.64f, 0.78f, 0.35999998f};
	int[] achievementIds = new int[4];
	int achievementCount = 0;
	int bonusCoins = 0;
	boolean newUnlocked = false;
	int unlockedIndex = -1;
	boolean clicked = false;
	float dragX = 0;
	float cutsceneTime = 0;
	boolean cutsceneDone = false;
	int badgeCount = 0;
	int fishCooldown = 0;
	int[] flashTimers = new int[3];
	int[] flashDecay = {1, 1, 1};
	int flashIndex = 0;
	boolean flashing = false;

	PingvinActivity activity;
	ru.cylaren.GameEngine.AnimationTrack[] atlasTextures;
	SparseIntArray[] counters;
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
	ru.cylaren.GameEngine.AnimationTrack moonTexture;
	ru.cylaren.GameEngine.AnimationTrack fishSprite;
	ru.cylaren.GameEngine.AnimationTrack fishRSprite;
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
	ru.cylaren.GameEngine.AnimationTrack buttonBarTexture;
	ru.cylaren.GameEngine.AnimationTrack headerTexture;
	ru.cylaren.GameEngine.AnimationTrack clearSprite;
	ru.cylaren.GameEngine.AnimationTrack slideSprite;
	ru.cylaren.GameEngine.AnimationTrack bannerTex;
	ru.cylaren.GameEngine.AnimationTrack rainSprite;
	ru.cylaren.GameEngine.AnimationTrack achievementsSprite;
	ru.cylaren.GameEngine.AnimationTrack buttonTex;
	ru.cylaren.GameEngine.AnimationTrack dialogsMSprite;
	ru.cylaren.GameEngine.AnimationTrack cardTexture;
	ru.cylaren.GameEngine.AnimationTrack backTex;
	ru.cylaren.GameEngine.AnimationTrack badgeTexture;
	ru.cylaren.GameEngine.AnimationTrack babyPenguin1;
	ru.cylaren.GameEngine.AnimationTrack babyPenguin2;
	ru.cylaren.GameEngine.AnimationTrack babyPenguin3;
	ru.cylaren.GameEngine.AnimationTrack bubbleSpritesD;
	ru.cylaren.GameEngine.AnimationTrack cageMiniSprite;
	ru.cylaren.GameEngine.AnimationTrack socialIconsSprite;
	ru.cylaren.GameEngine.AnimationTrack giftTexture;
	ru.cylaren.GameEngine.AnimationTrack collectionsSprite;
	ru.cylaren.GameEngine.AnimationTrack adTexture;
	ru.cylaren.GameEngine.AnimationTrack ads2Sprite;
	ru.cylaren.GameEngine.SoundSample layerBack;
	ru.cylaren.GameEngine.SoundSample clickSound;
	ru.cylaren.GameEngine.SoundSample bgLayer;
	ru.cylaren.GameEngine.SoundSample fishSheet;
	ru.cylaren.GameEngine.SoundSample fgLayer;
	ru.cylaren.GameEngine.SoundSample clickSound2;
	MediaPlayer bgMusic;
	MediaPlayer menuMusic;
	MediaPlayer mapMusic;
	ObstacleSpawner effects2;

	FishMenu(PingvinActivity activity) 
	{
		this.activity = activity;
        // The constructor requires activity.gameEngine and its atlas loader to exist already.
        // Every track below is fetched from that loader.
        ru.cylaren.GameEngine.AtlasLoader loader = activity.gameEngine.atlasLoader;
		// Four font slots, with only 1 to 3 assigned below.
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
		// This is taken from spriteCache rather than the loader, so spriteCache must be built
		// before this menu.
		cellTexture = activity.spriteCache.cellTexture;
		banners = loader.getTrackByName("baners");
		moonTexture = loader.getTrackByName("snow");
		fishSprite = loader.getTrackByName("ocean_fx_fish");
		fishRSprite = loader.getTrackByName("ocean_fx_fish_r");
		buttonTexture = loader.getTrackByName("ice");
		iceSfxSprite = loader.getTrackByName("sfx_ice");
		iceDepthSprite = loader.getTrackByName("sfx_ice_depth");
		bubbleTexture = loader.getTrackByName("clouds");
		itemTexture = loader.getTrackByName("character_select");
		// Index i here loads wave(i+1), in the same order as the drawables in buttonIds. wave0 is
		// kept separately in wave0Sprite.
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
		buttonBarTexture = loader.getTrackByName("packs");
		headerTexture = loader.getTrackByName("logo");
		clearSprite = loader.getTrackByName("clear");
		slideSprite = loader.getTrackByName("pingvin_slide");
		bannerTex = loader.getTrackByName("tutorial_hand");
		rainSprite = loader.getTrackByName("rain");
		achievementsSprite = loader.getTrackByName("achievements");
		buttonTex = loader.getTrackByName("dialogs");
		dialogsMSprite = loader.getTrackByName("dialogs_m");
		cardTexture = loader.getTrackByName("dialogs_pingvins");
		backTex = loader.getTrackByName("buttons");
		badgeTexture = loader.getTrackByName("item_icons");
		babyPenguin1 = loader.getTrackByName("baby_penguin_1");
		babyPenguin2 = loader.getTrackByName("baby_penguin_2");
		babyPenguin3 = loader.getTrackByName("baby_penguin_3");
		bubbleSpritesD = loader.getTrackByName("penguin_mom");
		cageMiniSprite = loader.getTrackByName("cage_mini");
		socialIconsSprite = loader.getTrackByName("social_icons");
        // The names looked up come from the array length, so resizing achievIcons changes which
        // "avatarN" tracks are requested.
        for(int i = 0; i<achievIcons.length; i++)
            achievIcons[i] = loader.getTrackByName("avatar"+i);
        // Same rule applies: fishTextures' length of 3 gives "ravatar0" to "ravatar2".
        for(int i = 0; i<fishTextures.length; i++)
            fishTextures[i] = loader.getTrackByName("ravatar"+i);
		giftTexture = loader.getTrackByName("special");
		collectionsSprite = loader.getTrackByName("collections");
		adTexture = loader.getTrackByName("ads");
		ads2Sprite = loader.getTrackByName("ads2");
		layerBack = activity.gameEngine.soundBank.loadSample(com.solsavex.penguinjump.paid.R.raw.select);
		clickSound = activity.gameEngine.soundBank.loadSample(com.solsavex.penguinjump.paid.R.raw.start_level);
		bgLayer = activity.gameEngine.soundBank.loadSample(com.solsavex.penguinjump.paid.R.raw.print);
		fishSheet = activity.gameEngine.soundBank.loadSample(com.solsavex.penguinjump.paid.R.raw.money2);
		fgLayer = activity.gameEngine.soundBank.loadSample(com.solsavex.penguinjump.paid.R.raw.rescued_penguin);
		clickSound2 = activity.gameEngine.soundBank.loadSample(com.solsavex.penguinjump.paid.R.raw.slide);
		bgMusic = activity.gameEngine.soundBank.loadMusic(com.solsavex.penguinjump.paid.R.raw.meteorite);
		menuMusic = activity.gameEngine.soundBank.loadMusic(com.solsavex.penguinjump.paid.R.raw.menu_1);
		mapMusic = activity.gameEngine.soundBank.loadMusic(com.solsavex.penguinjump.paid.R.raw.map_1);
		gameMusic[0] = activity.gameEngine.soundBank.loadMusic(com.solsavex.penguinjump.paid.R.raw.game_1);
		gameMusic[1] = activity.gameEngine.soundBank.loadMusic(com.solsavex.penguinjump.paid.R.raw.game_2);
		gameMusic[2] = activity.gameEngine.soundBank.loadMusic(com.solsavex.penguinjump.paid.R.raw.game_3);
		gameMusic[3] = activity.gameEngine.soundBank.loadMusic(com.solsavex.penguinjump.paid.R.raw.game_4);
		jingles[0] = activity.gameEngine.soundBank.loadSample(com.solsavex.penguinjump.paid.R.raw.wave_bird);
		jingles[1] = activity.gameEngine.soundBank.loadSample(com.solsavex.penguinjump.paid.R.raw.wave_bird_2);
		jingles[2] = activity.gameEngine.soundBank.loadSample(com.solsavex.penguinjump.paid.R.raw.wave_bird_3);
		jingles[3] = activity.gameEngine.soundBank.loadSample(com.solsavex.penguinjump.paid.R.raw.wave_bird_4);
        // This runs after the samples above are loaded, because selected is set to the
        // already-loaded layerBack.
        activity.gameEngine.soundState.streamCount = 17;
        activity.gameEngine.soundState.selected = layerBack;
		effects2 = new ObstacleSpawner();
        // Sound is enabled only when the stored value is exactly 1. Any other value turns it off.
        activity.gameEngine.soundBank.setEnabled(LevelManager.soundEnabled.value == 1);

        Display display = activity.getWindowManager().getDefaultDisplay();
        // This is 50 density-scaled pixels as a fraction of the display height. For example,
        // density 2.0 on a 1280-pixel-tall display gives 100 / 1280 ≈ 0.078.
        animTime = activity.getResources().getDisplayMetrics().density * 50.0F / display.getHeight();
	}

	// Maps each character of the font to its glyph index and caches the proportions of the '0' glyph.
	private void initFontMetrics(int fontIndex) {
		// fontIndex must be a slot whose atlasTextures entry the constructor filled (1 to 3). A
		// fresh map replaces any earlier one for the same font.
		counters[fontIndex] = new SparseIntArray();
		String info = App.instance.engine.fontCharsets[fontIndex];
		for (int i = 0; i < info.length(); i++) {
			char ch = info.charAt(i);
			// When a character appears more than once, put overwrites the entry, so the last
			// position wins.
			counters[fontIndex].put(ch, i);
		}

		// If the charset has no '0', get falls back to 0, so the first glyph's frame supplies the
		// metrics.
		int col = counters[fontIndex].get('0', 0);
		// frameIndices converts the charset position into an index in the loader's global frames
		// array.
		int gridIndex = atlasTextures[fontIndex].frameIndices[col];
        ru.cylaren.GameEngine.SpriteFrame info1 = activity.gameEngine.atlasLoader.frames[gridIndex];
		float wAdjust = info1.offsetX;
		float hAdjust = info1.width;
		float corrected = info1.trimmedWidth;
        // Each font uses three consecutive slots, so glyphWidths has 12 = 4 fonts × 3. This first
        // slot is trimmed width over full width: width 40 and trimmedWidth 30 give 0.75.
        glyphWidths[fontIndex*3+0] = corrected / hAdjust;
        // Left inset over trimmed width, where the inset is offsetX plus half the trimmed margin.
        // For example, offsetX 4, width 40 and trimmedWidth 30 give (4 + 5) / 30 = 0.3. A
        // trimmedWidth of zero makes this float division non-finite.
        glyphWidths[fontIndex*3+1] = (wAdjust + (hAdjust - corrected) / 2.0f) / corrected;
        // Trimmed height over full height for the same '0' glyph.
        glyphWidths[fontIndex*3+2] = info1.trimmedHeight / info1.height;
	}

}
