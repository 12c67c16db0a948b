/*
 * Hosts the game: onCreate builds the server settings and starts their sync thread, then builds
 * the engine, LevelManager and game logic, draws one ad network of each kind from the settings,
 * and stacks the banner container over the game surface. The lifecycle methods forward to the
 * engine and FacebookHelper, and onPause saves progress. The engine thread calls loadLevel,
 * finishLevel and the banner methods, and worker threads fetch Facebook data. Anything that must
 * touch views, ads or dialogs is posted through handler to the main thread, and the fields read
 * across threads are volatile.
 */
package ru.cylaren.Pingvin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.solsavex.penguinjump.paid.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Calendar;

import ru.cylaren.AllJoynSession;
import ru.cylaren.GameEngine.AtlasData;
import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.GameEngineView;

/**
 * The game's activity: the engine view with the level logic and the menus, the ad banner above
 * it, and the link to the outside services (ads, billing, Facebook, own server).
 */
public final class PingvinActivity extends Activity {
	// Latest accelerometer values, written by the engine thread every frame.
	static float gravityX;
	static float gravityY;
	static float gravityZ;

	GameEngineView gameEngine;
	LevelManager gameState;
	/**
	 * Null until refreshOverlay first runs, and loadLevel and finishLevel dereference it without a
	 * check, so refreshOverlay must have run before them. It is volatile because
	 * restoreAvatarUsers reads it on a worker thread.
	 */
	volatile FishMenu levelOverlay;
	/**
	 * Bound to the main looper, so everything posted through it runs on the UI thread, whichever
	 * thread posts it.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	// Layout: the game view fills mainLayout; bannerContainer lies over it and holds the banner.
	RelativeLayout mainLayout;
	RelativeLayout bannerContainer;
	RelativeLayout.LayoutParams contentLayoutParams;

	// Ads: the banner network (initialSkinIndex) and the interstitial network (initialLayoutIndex)
	// come from the server settings.
	ServerConfig settings;
	AdManager tracker;
	Chartboost chartboost;
	int initialSkinIndex;
	int initialLayoutIndex;
	/**
	 * Records the requested banner state rather than the displayed one: showBanner and hideBanner
	 * flip it before their posted task runs, so repeated calls in later frames post nothing.
	 */
	private volatile boolean bannerShown = false;

	// Facebook: own profile, friends' scores (keyed by score) and pending gift requests.
	final UserInfo avatarState = new UserInfo();
	/**
	 * Replaced as a whole by updateFriendScores and never changed in place here; being volatile,
	 * the new map is seen by the thread that reads it.
	 */
	volatile SparseArray<ScoreEntry2> avatarUsers;
	volatile ProfileData[] serverRequests;
	volatile boolean avatarLoading;
	/**
	 * requestFacebookInvites sets this before starting its thread and does nothing while it is
	 * true.
	 */
	volatile boolean requestingServer;
	boolean loggedIn;

	// Game and menu state shared with the UI.
	volatile boolean reloadPending;
	boolean levelFinished;
	boolean soundMuted;
	boolean unlockedAll;
	boolean hasBonusFlag;
	long fishTime;
	int hourOfDay;
	int overlayId;
	float overlayAmount;
	float touchOriginX;
	float touchOriginY;
	float touchDeltaX;
	float touchDeltaY;
	AllJoynSession pendingTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

		settings = new ServerConfig();
		// Bit 0 of the server's flags (on until the server says otherwise) shows the menu's Rate button.
		hasBonusFlag = (settings.flags & 1) != 0;
		// The sync runs in the background while onCreate continues, so the reads of settings below
		// do not wait for it.
		new Thread(new ServerSyncTask(settings)).start();

		// The engine comes first: LevelManager and the menus read it when they are built.
		SparseArray<String> atlasFiles = new SparseArray<String>();
		AtlasData atlasData = App.createAtlasLoader(this, atlasFiles);
		gameEngine = new GameEngineView(this, atlasFiles, R.xml.class, atlasData);
		gameState = new LevelManager(this);
		gameEngine.setGameLogic(new GameStateCallbacks(this, gameEngine));

		// The server gives eight slots per ad kind; one slot of each is taken for this run.
		initialSkinIndex = settings.adFlags[gameEngine.random.nextInt(settings.adFlags.length)];
		// Each value is picked with a chance equal to the share of slots it fills: with eight
		// slots, a network listed in three of them is chosen 3 times in 8, or 37.5%.
		initialLayoutIndex = settings.fullAdFlags[gameEngine.random.nextInt(settings.fullAdFlags.length)];

		mainLayout = new RelativeLayout(this);
		mainLayout.addView(gameEngine.surfaceView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		bannerContainer = new RelativeLayout(this);
		// Added after the game surface, so as the later child of the RelativeLayout it draws on
		// top, and both views fill the parent.
		mainLayout.addView(bannerContainer, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(mainLayout);

		// The Facebook helper's lifecycle hooks are driven from this activity: onResume, onPause,
		// onDestroy, onSaveInstanceState and onActivityResult each forward to
		// FacebookHelper.instance.
		FacebookHelper.init("YOUR_FACEBOOK_APP_ID", this).onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Engine.startFlurrySession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed because the activity may resume hours after onCreate read the clock.
		hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		FacebookHelper.instance.onResume();
		gameEngine.activate(this);
	}

	@Override
	protected void onPause() {
		gameEngine.stop(false);
		FacebookHelper.instance.onPause();
		// Progress, settings, achievements and items survive a restart.
		CVar.saveToFile(this, "pingvin_cvars");
		// Saved on every pause rather than in onDestroy, because Android may kill a paused process
		// without calling onDestroy.
		gameState.achievements.saveState(this);
		gameState.inventory.save(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		Engine.endFlurrySession(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		gameEngine.release(false);
		// tracker stays null until initAds has run once, so there may be no ads to tear down.
		if (tracker != null) {
			tracker.detachBanner();
			tracker.destroyAds();
		}
		App.instance.engine.teardownGoogleCheckout();
		App.instance.engine.disposeLicenseChecker();
		FacebookHelper.instance.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FacebookHelper.instance.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FacebookHelper.instance.onActivityResult(requestCode, resultCode, data);
		// A true return from handleActivityResult skips the default handling, while Facebook sees
		// every result either way.
		if (!App.instance.engine.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Back goes to the game, whose menus decide (a dialog, the previous screen, or finish).
	 */
	@Override
	public void onBackPressed() {
		// Only a key-down event is sent, so the engine has to act on the press alone.
		gameEngine.onKey(gameEngine.surfaceView, KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static float getGravityX() {
		return gravityX;
	}

	/**
	 * Forward tilt: gravity along the axis turned by the rest angle (CVar Tilt), so the phone held
	 * at that angle gives 0.
	 */
	static float getTiltForce() {
		// The angle is in radians: 0 gives gravityY alone and π/2 gives gravityZ. A phone whose
		// (gravityY, gravityZ) is (-g·sin θ, g·cos θ) at angle θ gives -g·sin θ·cos θ + g·cos
		// θ·sin θ = 0.
		final float angle = PenguinController.tilt.value;
		return (float) (gravityY * Math.cos(angle) + gravityZ * Math.sin(angle));
	}

	/**
	 * Builds the menus once the engine has loaded its atlas; true builds them anew.
	 */
	final void refreshOverlay(boolean rebuild) {
		// Without rebuild, only the first call creates the menus, and later calls keep the same
		// FishMenu.
		if (levelOverlay == null || rebuild) {
			levelOverlay = new FishMenu(this);
		}
	}

	/**
	 * Runs on the engine thread (the menus call it): the old level's objects go, the current level
	 * is read, and the game runs again.
	 */
	final void loadLevel() {
		// The old objects are cleared before the load, so none of them remain in the new level.
		gameEngine.clearObjects(false);
		try {
			gameState.loadLevel(gameState.getLevelId());
		} catch (Exception e) {
			Engine.logError("Error", "loadLevel", e.getMessage());
		}
		levelOverlay.init();
		reloadPending = false;
	}

	final void setPaused(boolean paused) {
		reloadPending = paused;
	}

	/**
	 * The penguin has landed at the finish, (dx, dy) from the flag. Scores the run (fish, landing
	 * precision, all fish caught), records the level's stars for the map, opens the next level and
	 * shows the results.
	 */
	final void finishLevel(float dx, float dy) {
		levelFinished = true;
		final int caught = CoinItem.collectedCount;
		final int coins = caught * 100;
		// Only the horizontal miss counts. For example, dx = 4 gives (20 - 4) × 25 = 400, dx = 0
		// gives the most, 500, and |dx| of 20 or more gives 0.
		final int bonus = Math.max(0, (int) ((20f - Math.abs(dx)) * 25f));
		final int extra = caught == CoinItem.sharedCount ? 500 : 0;
		// For example, 7 of 8 fish caught and dx = 4 give 700 + 400 + 0 = 1100, while catching all
		// 8 with dx = 0 gives 800 + 500 + 500 = 1800.
		final int score = coins + bonus + extra;
		FloatingScoreText.instance.setValue(score);

		// The map's cell shows the stars (0..5), the rank the results show: the share of fish caught.
		final int stars = caught * 5 / CoinItem.sharedCount;
		final String key = "LevelProgress" + gameState.getLevelId();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored value only ever rises, and the commit is posted to the UI thread rather than
		// made on the engine thread.
		if (prefs.getInt(key, 0) < stars) {
			handler.post(new CommitEditorTask(this, prefs.edit().putInt(key, stars)));
		}

		// Facebook keeps the score packed with the level in its low byte, the form the scoreboard
		// and the map read.
		final int posted = (score << 8) | (gameState.getLevelId() & 0xff);
		final boolean beaten = posted > avatarState.score;
		if (beaten) {
			avatarState.score = posted;
			FacebookHelper.postScore(avatarState.id, posted);
		}

		// The next level is unlocked before achievements are matched and the results open, so both
		// see the new progress.
		gameState.unlockNextLevel();
		gameState.achievements.matchPatterns();
		levelOverlay.startResults(bonus, extra, coins, beaten);
	}

	/**
	 * Opens the purchase dialog for product n.
	 */
	final void showPurchaseDialog(int n) {
		// Posted so that the engine thread can call it, while ShowAdTask runs on the UI thread.
		handler.post(new ShowAdTask(this, n));
	}

	/**
	 * Shows an interstitial ad for the given placement.
	 */
	final void showFullAd(String placement) {
		handler.post(new ShowFullAdTask(this, placement));
	}

	/**
	 * Creates the ad networks; runs on the UI thread.
	 */
	final void initAds() {
		// initAds can run again through refreshAds, so the previous banner and ads are torn down
		// before they are replaced.
		if (tracker != null) {
			tracker.detachBanner();
			tracker.destroyAds();
		}
		chartboost = Chartboost.sharedChartboost();
		App.instance.engine.plasmaInstance = new com.samsungapps.plasma.as(App.instance.engine);
		tracker = new AdManager(this);
		// Cleared so the next showBanner posts a RefreshAdTask for the new tracker.
		bannerShown = false;
	}

	final void refreshAds() {
		// Lets callers on other threads rebuild the ads, because initAds must run on the UI
		// thread.
		handler.post(new Runnable() {
			public void run() {
				initAds();
			}
		});
	}

	final void refreshBanner() {
		// Clears the flag without posting anything, so the next showBanner posts RefreshAdTask
		// again even though a banner may be on screen.
		bannerShown = false;
	}

	// The menus call these every frame: only a change is posted.
	final void showBanner() {
		// With tracker still null, the flag stays false, so a call made after initAds will post.
		if (!bannerShown && tracker != null) {
			bannerShown = true;
			handler.post(new RefreshAdTask(this));
		}
	}

	final void hideBanner() {
		if (bannerShown) {
			bannerShown = false;
			handler.post(new ClearAdTask(this));
		}
	}

	/**
	 * The shown banner's height as a share of the screen, 0 without one.
	 */
	final float getBannerHeight() {
		final int height = bannerShown && tracker != null ? tracker.getAdHeight() : 0;
		// For example, a banner 75 pixels high in a layout 1200 pixels high gives 0.0625.
		return height > 0 ? (float) height / mainLayout.getHeight() : 0f;
	}

	final void loginFacebook() {
		try {
			// Checks whether the Facebook app is installed: if it is missing, the store task is
			// posted instead and no login starts.
			getPackageManager().getPackageInfo("com.facebook.katana", 0);
		} catch (PackageManager.NameNotFoundException e) {
			handler.post(new OpenFacebookMarketTask(this));
			return;
		}
		FacebookHelper.runWhenLoggedIn(new FacebookLoginCallback(this));
	}

	/**
	 * Clears the stored gift requests and fetches them again, on a thread of its own.
	 */
	final void requestFacebookInvites() {
		if (!requestingServer) {
			requestingServer = true;
			new Thread(new ClearRequestsTask(this, PreferenceManager.getDefaultSharedPreferences(this))).start();
		}
	}

	final void fetchServerRequests() {
		// Unlike requestFacebookInvites there is no guard here, so every call starts a new thread.
		new Thread(new LoadRequestsTask(this)).start();
	}

	final void updateFriendScores(SparseArray<ScoreEntry2> scores) {
		avatarUsers = scores;
	}

	/**
	 * Fetches the pictures of the player and the friends, then has the menus load them again.
	 * Blocks on the network, so it runs on a worker thread.
	 */
	final void restoreAvatarUsers() {
		// The player's picture is fetched first, then each friend's, and each download blocks
		// until it ends.
		if (avatarState.id != null) {
			downloadAvatar(avatarState.id);
		}
		// The reference is read once into a local, so updateFriendScores swapping the map during
		// the loop cannot mix two maps.
		final SparseArray<ScoreEntry2> users = avatarUsers;
		if (users != null) {
			for (int i = 0; i < users.size(); i++) {
				downloadAvatar(users.valueAt(i).userId);
			}
		}
		if (levelOverlay != null) {
			// The menus reload only after every download has finished.
			levelOverlay.reset();
		}
	}

	/**
	 * The file (in the files directory) that holds a Facebook user's picture.
	 */
	static String avatarFileName(String id) {
		return "avatar_" + id + ".png";
	}

	/**
	 * Saves the user's Facebook picture as avatarFileName(id). A failure leaves the old file.
	 */
	final void downloadAvatar(String id) {
		// Any exception, whether from the network, the decode or the file, is caught and dropped,
		// so callers never see a failure.
		try {
			InputStream is = new URL("https://graph.facebook.com/" + id + "/picture").openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			// Mode 0 is Context.MODE_PRIVATE, which replaces any existing file of that name.
			OutputStream outputStream = openFileOutput(avatarFileName(id), 0);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			outputStream.close();
		} catch (Exception ex) {
		}
	}
}
