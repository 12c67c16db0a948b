/*
 * Central game state for configuration, localized text, analytics and purchases. The constructor
 * loads CVars from the bundled XML and then from a saved file, and starts a StartupRunnable
 * thread. loadRetailTables reads the server or bundled retail XML into cvarTables.
 * applyRetailTables must run after it: it turns those rows into typed price, achievement, story
 * and font arrays. It then calls applyLocale, which fills the text of each PendingShare and the
 * value of each PendingRequest. Google, Samsung and GetJar purchases arrive through listeners and
 * callbacks, and each one becomes a PurchaseRecord on productQueue for the game to consume.
 */
package ru.cylaren.Pingvin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Xml;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.solsavex.penguinjump.paid.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.cylaren.GameEngine.CVar;

public class Engine
	implements com.samsungapps.plasma.at, com.tapjoy.TapjoyVideoNotifier
{
	void save()
	{
	}
	
	// Java code cannot verify the package, so the check always fails (-1).
	public int next(int maxInt)
	{
		return -1;
	}
	
	/**
	 * volatile so other threads see the change without locking; cvarsLoaded becomes true at the
	 * end of the constructor's CVar loading.
	 */
	public volatile boolean initialized = false;
	public volatile boolean cvarsLoaded = false;
	
	private static final byte[] obfuscationSalt = new byte[]
	{
		(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
		(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
		(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
	};
	
	private void init(long seed)
	{
	}
	
	/**
	 * Ads are disabled while this is nonzero. It starts at 0 and is set to 1 by unlockNoAds and by
	 * a finished Samsung purchase.
	 */
	static CVar noAdsSetting =
		CVar.register("NoAds", 0f, "");
	
	/**
	 * Registered with a default of 0, like NoAds.
	 */
	static CVar tapJoyPointsSetting =
		CVar.register("TapJoyPoints", 0f, "");
	
	String fortumoAppKeys[];
	String fortumoServiceIds[];
	
	/**
	 * Parallel to boosterIds: slot i holds the Samsung item whose id matched boosterIds[i], or
	 * null until the item list callback fills it.
	 */
	com.samsungapps.plasma.n plasmaProducts[];
	
	private com.google.android.vending.licensing.LicenseChecker licenseChecker;
	private com.google.android.vending.licensing.LicenseCheckerCallback licenseCallback;
	
	ru.cylaren.GameEngine.billing.BillingHelper googleCheckout;
	
	public com.samsungapps.plasma.as plasmaInstance;
	
	/**
	 * The price arrays, boosterIds and plasmaProducts are all indexed by the same slot number.
	 * showPurchaseDialog reads every one of them with a single requestCode.
	 */
	public int goldPrices[];
	public int fishPrices[];
	public int fortumoPrices[];
	
	public String googlePrices[];
	public String priceTexts[];
	public String googlePriceLabels[];
	
	public int beginnerAwards[];
	public int expertAwards[];
	public int masterAwards[];
	
	public String beginnerPrizes[];
	public String expertPrizes[];
	public String masterPrizes[];
	
	public String fontNames[];
	public String stringIds[];
	public String stringTexts[];
	
	public String achievementIds[];
	public String achievementTexts[];
	
	/**
	 * Filled from the "Prices.booster" row. Its length sets the number of purchasable slots.
	 */
	public String boosterIds[];
	
	/**
	 * When null, every Flurry call in this class is skipped and only Google Analytics is used.
	 */
	static String flurrySessionKey = null;
	
	/**
	 * The EasyTracker context is set every time. Flurry starts only when the key is non-null, so
	 * passing null keeps Google Analytics but leaves Flurry off.
	 */
	public static void startFlurrySession(Context context, String key)
	{
		com.google.analytics.tracking.android.EasyTracker.getInstance().setContext(context);
		
		flurrySessionKey = key;
		
		if(flurrySessionKey != null)
			FlurryAgent.onStartSession(context, flurrySessionKey);
	}
	
	public static void endFlurrySession(Context context)
	{
		if(flurrySessionKey != null)
			FlurryAgent.onEndSession(context);
	}
	
	/**
	 * A null label falls back to an event without a label. Otherwise the event is sent with the
	 * label and a value of 0.
	 */
	public static void logError(String category, String action, String label)
	{
		if(label == null)
			logAnalyticsEvent(category, action);
		else
			com.google.analytics.tracking.android.EasyTracker.getTracker().sendEvent(category, action, label, 0l);
	}
	
	public static void logAnalyticsEvent(String category, String action)
	{
		com.google.analytics.tracking.android.EasyTracker.getTracker().sendEvent(category, action, null, 0l);
	}
	
	/**
	 * Sent to Google Analytics as a screen view and, when a Flurry session key is set, as a Flurry
	 * event.
	 */
	public static void logEvent(String category)
	{
		com.google.analytics.tracking.android.EasyTracker.getTracker().sendView(category);
		if(flurrySessionKey != null)
			FlurryAgent.logEvent(category);
	}
	
	public static void doNothing()
	{
	}
	
	/**
	 * localeIndex picks one column of the name arrays below, in the order en, ru, es, pt, fr, it,
	 * de, so it must be 0 to 6. The retail tables must already be loaded, because a missing table
	 * makes read*Array throw.
	 */
	public final void applyLocale(int localeIndex)
	{
		String[] achievementTextNames =
			new String[]
			{
				"Achievements.en",
				"Achievements.ru",
				"Achievements.es",
				"Achievements.pt",
				"Achievements.fr",
				"Achievements.it",
				"Achievements.de",
			};
		String[] stringTextNames =
			new String[]
			{
				"Strings.en",
				"Strings.ru",
				"Strings.es",
				"Strings.pt",
				"Strings.fr",
				"Strings.it",
				"Strings.de",
			};
		String[] priceTextNames =
			new String[]
			{
				"Prices.en",
				"Prices.ru",
				"Prices.es",
				"Prices.pt",
				"Prices.fr",
				"Prices.it",
				"Prices.de",
			};
		String[] storyTextNames =
			new String[]
			{
				"Story.en",
				"Story.ru",
				"Story.es",
				"Story.pt",
				"Story.fr",
				"Story.it",
				"Story.de",
			};
		achievementTexts = readStringArray(achievementTextNames[localeIndex]);
		stringIds = readStringArray("Strings.id");
		stringTexts = readStringArray(stringTextNames[localeIndex]);
		priceTexts = readStringArray(priceTextNames[localeIndex]);
		storyTexts = readStringArray(storyTextNames[localeIndex]);
		
		// Each PendingShare is found in "Strings.id" by a linear search. Its text is taken from
		// the same position in the current language's row. If the id is absent, the text is left
		// as it was. Example: if stringIds[5] is "BUTTON_OK", buttonOk.text becomes
		// stringTexts[5].
		for(PendingShare share : stringEntries)
		{
			int i;
			for(i = 0; i < stringIds.length; i++)
				if(stringIds[i].equals(share.id))
					break;
			
			if(i < stringIds.length)
				share.text = stringTexts[i];
		}
	}
	
	public String[] storyTexts;
	public int[] storyLevelIds;
	public int[] storyPictureIndexes;
	
	/**
	 * Throws a NullPointerException when no row has this name. Any value that is not a valid
	 * integer, such as "" or "12a", becomes 0 rather than failing the whole row.
	 */
	private int []readIntArray(String name)
	{
		ProductList products = cvarTables.get(name);
		
		int []result = new int[products.values.length];
		
		for(int i = 0; i < products.values.length; i++)
		{
			try
			{
				String str = products.values[i];
				
				result[i] = Integer.parseInt(str);
			}
			catch(NumberFormatException ex)
			{
				result[i] = 0;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns a new array, so in-place edits to the result, such as the font rewrite in
	 * applyRetailTables, leave the stored table untouched.
	 */
	final String []readStringArray(String name)
	{
		ProductList products = cvarTables.get(name);
		
		String []result = new String[products.values.length];
		
		for(int i = 0; i < products.values.length; i++)
		{
			result[i] = products.values[i];
		}
		
		return result;
	}
	
	// Tables are keyed as "<table>.<row>"
	HashMap<String, ProductList> cvarTables = new HashMap<String, ProductList>();
	
	/**
	 * Set by loadRetailTables: true when server_retails.xml was opened, false when the bundled
	 * resource was used.
	 */
	boolean serverRetailsLoaded = false;
	
	ArrayList<PendingShare> stringEntries = new ArrayList<PendingShare>();
	ArrayList<PendingRequest> constantEntries = new ArrayList<PendingRequest>();
	
	/**
	 * Each PendingRequest names a row id in the "Constants" table; applyRetailTables copies the
	 * matching integer into its value.
	 */
	PendingRequest fishRequestTime = new PendingRequest(this, "FACEBOOK_SPAM_FISH_REQ_TIME");
	PendingRequest friendFishSetting = new PendingRequest(this, "FACEBOOK_FRIEND_FISH");
	PendingRequest fishWaitTime = new PendingRequest(this, "FISH_WAIT_TIME");
	PendingRequest minFishToWaitTime = new PendingRequest(this, "MIN_NUM_FISH_TO_WAIT_TIME");
	PendingRequest fishPerOneTime = new PendingRequest(this, "NUM_FISH_ONE_TIME");
	PendingRequest maxFishPerOneTime = new PendingRequest(this, "MAX_NUM_FISH_ONE_TIME");
	PendingRequest fishToStartGame = new PendingRequest(this, "NUM_FISH_TO_START_GAME");
	PendingRequest maxTrainLevel = new PendingRequest(this, "MAX_TRAIN_LEVEL");
	PendingRequest fishToRestorePurchase = new PendingRequest(this, "NUM_FISH_TO_RESTORE_PURCHASE");
	
	PendingRequest pricesVersion = new PendingRequest(this, "PRICES_VERSION");
	
	/**
	 * Each PendingShare names an id in "Strings.id"; applyLocale sets its text for the chosen
	 * language.
	 */
	PendingShare shareSubject = new PendingShare(this, "SHARE_SUBJ");
	
	PendingShare logoAwards = new PendingShare(this, "LOGO_SCREEN_NAME_AWARDS");
	
	PendingShare logoClear = new PendingShare(this, "LOGO_SCREEN_NAME_CLEAR");
	
	PendingShare logoGameOver = new PendingShare(this, "LOGO_SCREEN_NAME_GAMEOVER");
	
	PendingShare logoPause = new PendingShare(this, "LOGO_SCREEN_NAME_PAUSE");
	
	PendingShare logoCollections =
		new PendingShare(this, "LOGO_SCREEN_NAME_COLLECTIONS");
	PendingShare logoLike =
		new PendingShare(this, "LOGO_SCREEN_NAME_LIKE");
	PendingShare logoRequest =
		new PendingShare(this, "LOGO_SCREEN_NAME_REQUEST");
	
	PendingShare noticeMessage =
		new PendingShare(this, "TOAST_PURCHASE_SUCESS");
	PendingShare toastMessageSent =
		new PendingShare(this, "TOAST_MESSAGE_SENT");
	
	
	
	/**
	 * Tab titles in this fixed order: player, powerups, cheats, special, store.
	 */
	PendingShare logoTabs[] =
		new PendingShare[]
		{
			new PendingShare(this, "LOGO_SCREEN_NAME_PLAYER"),
			new PendingShare(this, "LOGO_SCREEN_NAME_POWERUPS"),
			new PendingShare(this, "LOGO_SCREEN_NAME_CHEATS"),
			new PendingShare(this, "LOGO_SCREEN_NAME_SPECIAL"),
			new PendingShare(this, "LOGO_SCREEN_NAME_STORE"),
		};
	
	PendingShare logoPackMeteorite =
		new PendingShare(this, "LOGO_SCREEN_NAME_PACK_METEORITE");
	PendingShare logoPackPoachers =
		new PendingShare(this, "LOGO_SCREEN_NAME_PACK_POACHERS");
	PendingShare logoPackComingSoon =
		new PendingShare(this, "LOGO_SCREEN_NAME_PACK_COMING_SOON");
	
	PendingShare facebookMissingText =
		new PendingShare(this, "TOAST_NO_FACEBOOK_ON_DEVICE");
	PendingShare alertMessage =
		new PendingShare(this, "TOAST_NO_INTERNET");
	
	PendingShare characterNamePenguin =
		new PendingShare(this, "CHARACTER_NAME_PENGUIN");
	PendingShare characterPenguinDesc =
		new PendingShare(this, "CHARACTER_PENGUIN_DESC");
	PendingShare characterSelect =
		new PendingShare(this, "CHARACTER_SELECT");
	PendingShare tutorialSkipText =
		new PendingShare(this, "DIALOG_TUTORIAL_SKIP_TEXT");
	PendingShare dialogScoreboard =
		new PendingShare(this, "DIALOG_SCOREBOARD");
	PendingShare dialogRating =
		new PendingShare(this, "DIALOG_RATING");
	PendingShare dialogExit =
		new PendingShare(this, "DIALOG_EXIT");
	PendingShare dialogSaveMe =
		new PendingShare(this, "DIALOG_SAVE_ME");
	PendingShare titleFriendAskFish =
		new PendingShare(this, "TITLE_FRIEND_ASK_FISH");
	PendingShare dialogFriendAskFish =
		new PendingShare(this, "DIALOG_FRIEND_ASK_FISH");
	PendingShare titleFriendGiveFish =
		new PendingShare(this, "TITLE_FRIEND_GIVE_FISH");
	PendingShare dialogFriendGiveFish =
		new PendingShare(this, "DIALOG_FRIEND_GIVE_FISH");
	PendingShare facebookAskFish =
		new PendingShare(this, "FACEBOOK_ASK_FISH");
	PendingShare facebookGiveFish =
		new PendingShare(this, "FACEBOOK_GIVE_FISH");
	PendingShare titleFishIsOver =
		new PendingShare(this, "TITLE_FISH_IS_OVER");
	PendingShare dialogFishIsOver =
		new PendingShare(this, "DIALOG_FISH_IS_OVER");
	PendingShare timerFishIsOver =
		new PendingShare(this, "TIMER_FISH_IS_OVER");
	PendingShare gameLevelNumber =
		new PendingShare(this, "GAME_LEVEL_NUMBER");
	PendingShare tutorialLeftText =
		new PendingShare(this, "GAME_TUTORIAL_LEFT_TEXT");
	PendingShare tutorialRightText =
		new PendingShare(this, "GAME_TUTORIAL_RIGHT_TEXT");
	PendingShare tutorialBackwardText =
		new PendingShare(this, "GAME_TUTORIAL_BACKWARD_TEXT");
	PendingShare tutorialForwardText =
		new PendingShare(this, "GAME_TUTORIAL_FORWARD_TEXT");
	PendingShare tutorialCenterText =
		new PendingShare(this, "GAME_TUTORIAL_CENTER_TEXT");
	PendingShare collectionText2 =
		new PendingShare(this, "COLLECTION_TEXT_2");
	PendingShare collectionText3 =
		new PendingShare(this, "COLLECTION_TEXT_3");
	PendingShare collectionText4 =
		new PendingShare(this, "COLLECTION_TEXT_4");
	PendingShare awardsRankBeginner =
		new PendingShare(this, "AWARDS_RANK_BEGINNER");
	PendingShare awardsRankExpert =
		new PendingShare(this, "AWARDS_RANK_EXPERT");
	PendingShare awardsRankMaster =
		new PendingShare(this, "AWARDS_RANK_MASTER");
	PendingShare awardsPercentage =
		new PendingShare(this, "AWARDS_PERCENTAGE");
	PendingShare getAward =
		new PendingShare(this, "GET_AWARD");
	PendingShare buttonPlay =
		new PendingShare(this, "BUTTON_PLAY");
	PendingShare buttonStore =
		new PendingShare(this, "BUTTON_STORE");
	PendingShare buttonUnlock =
		new PendingShare(this, "BUTTON_UNLOCK");
	PendingShare buttonYes =
		new PendingShare(this, "BUTTON_YES");
	PendingShare buttonNo =
		new PendingShare(this, "BUTTON_NO");
	PendingShare buttonCancel =
		new PendingShare(this, "BUTTON_CANCEL");
	PendingShare buttonBuy =
		new PendingShare(this, "BUTTON_BUY");
	PendingShare buttonRate =
		new PendingShare(this, "BUTTON_RATE");
	PendingShare buttonOk =
		new PendingShare(this, "BUTTON_OK");
	PendingShare buttonConnect =
		new PendingShare(this, "BUTTON_CONNECT");
	PendingShare buttonAskFriends =
		new PendingShare(this, "BUTTON_ASK_FRIENDS");
	/**
	 * Indexed by star count: entry n holds the text for n stars, for 0 to 5.
	 */
	PendingShare clearboardCongrats[] =
		new PendingShare[]
		{
			new PendingShare(this, "CLEARBOARD_CONGRATS_0_STAR"),
			new PendingShare(this, "CLEARBOARD_CONGRATS_1_STAR"),
			new PendingShare(this, "CLEARBOARD_CONGRATS_2_STAR"),
			new PendingShare(this, "CLEARBOARD_CONGRATS_3_STAR"),
			new PendingShare(this, "CLEARBOARD_CONGRATS_4_STAR"),
			new PendingShare(this, "CLEARBOARD_CONGRATS_5_STAR")
		};
	PendingShare clearboardSignet =
		new PendingShare(this, "CLEARBOARD_SIGNET");
	PendingShare clearboardScoringTime =
		new PendingShare(this, "CLEARBOARD_SCORING_TIME");
	PendingShare clearboardScoringFish =
		new PendingShare(this, "CLEARBOARD_SCORING_FISH");
	PendingShare clearboardScoringFlag =
		new PendingShare(this, "CLEARBOARD_SCORING_FLAG");
	PendingShare clearboardScoringFinal =
		new PendingShare(this, "CLEARBOARD_SCORING_FINAL");
	
	
	/**
	 * Hand-off point between purchase callbacks and the game. Producers call put, which blocks
	 * once all 128 slots are taken.
	 */
	public ArrayBlockingQueue<PurchaseRecord> productQueue =
		new ArrayBlockingQueue<PurchaseRecord>(128);
	
	/**
	 * Passed to launchPurchaseFlow; handleActivityResult forwards every result to the helper,
	 * which matches it against this code.
	 */
	int purchaseRequestCode = 9999;
	/**
	 * Once true, launchGooglePurchase does nothing, so only one Google purchase flow can start at
	 * a time.
	 */
	volatile boolean purchasePending = false;
	
	ru.cylaren.GameEngine.billing.PurchaseCallback googleCheckoutListener =
		new PurchaseListener(this);
	ru.cylaren.GameEngine.billing.InventoryListener licenseListener =
		new InventoryQueryListener(this);
	ru.cylaren.GameEngine.billing.ConsumeListener plasmaListener =
		new PurchaseQueryListener(this);
	
	volatile int cvarState = 0;
	
	/**
	 * A second route to disabling ads, checked together with the NoAds setting in isAdsDisabled.
	 */
	public boolean fishNoAdsPurchased = false;
	
	public Engine()
	{
		// Bundled defaults load first; a failure leaves the registered defaults in place.
		XmlResourceParser xml = App.instance.getResources().getXml(R.xml.cvars);
		
		try
		{
			CVar.loadFromXml(xml);
		}
		catch(Exception ex)
		{
		}
		
		// Saved values load second, so they override the bundled ones. On a first run the file is
		// missing, the exception is swallowed, and the defaults stay.
		try
		{
			FileInputStream stream = App.instance.openFileInput("pingvin_cvars");
			
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, null);
			
			CVar.loadFromXml(parser);
			stream.close();
		}
		catch(Exception ex)
		{
		}
		
		// Set before the startup thread starts, so that thread can rely on the CVars being loaded.
		cvarsLoaded = true;
		
		new Thread(new StartupRunnable(this)).start();
		
		// True only for a build marked debuggable in its application info.
		boolean isDebugBuild =
			(App.instance.getApplicationInfo().flags &
			ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		
		long dexCrc32 = 0;
		try
		{
			// CRC of the classes.dex entry in the installed package; stays 0 when the package
			// cannot be opened.
			dexCrc32 = (new ZipFile(
				App.instance.getApplicationInfo().sourceDir)).getEntry("classes.dex").getCrc();
		}
		catch(IOException ex)
		{
		}
		
		// Debuggable builds always pass 0, whatever the CRC is.
		init(dexCrc32 * (isDebugBuild ? 0 : 1));
		
		save();
	}
	
	/**
	 * Loads every row of the retail XML into cvarTables. The downloaded server_retails.xml is
	 * preferred; if it cannot be opened, the bundled retails resource is used instead. Rows are
	 * keyed "table.row", and a later row with the same key replaces the earlier one.
	 */
	static void loadRetailTables(Engine engine, Context context) throws IOException, XmlPullParserException
	{
		XmlPullParser parser;
		
		try
		{
			FileInputStream stream = context.openFileInput("server_retails.xml");
			
			parser = Xml.newPullParser();
			parser.setInput(stream, null);
			
			// Set as soon as the server file opens, before any parsing. A parse error later on
			// still leaves it true.
			engine.serverRetailsLoaded = true;
		}
		catch(Exception ex)
		{
			parser = null;
		}
		
		if(parser == null)
		{
			parser = context.getResources().getXml(R.xml.retails);
			engine.serverRetailsLoaded = false;
		}
		
		String tableName = "";
		
		// Two next calls move past the document start and the root element's start tag, so the
		// root element is never stored as a row.
		parser.next();
		parser.next();
		
		for(int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
		{
			if(eventType == XmlPullParser.START_TAG)
			{
				String name = parser.getName();
				
				// A table element sets the current prefix from its first attribute. Every other
				// element becomes a row holding all its attribute values in document order.
				// Example: a table with name "Prices" that holds the element fish a="10" b="20"
				// gives key "Prices.fish" with values ["10", "20"]. A row that comes before any
				// table gets a key such as ".fish".
				if(name.equals("table"))
				{
					tableName = parser.getAttributeValue(0);
				}
				else
				{
					String key = tableName + "." + name;
					
					ProductList products = new ProductList();
					engine.cvarTables.put(key, products);
					
					int attributeCount = parser.getAttributeCount();
					products.values = new String[attributeCount];
					
					for(int i = 0; i < attributeCount; i++)
					{
						String attributeValue = parser.getAttributeValue(i);
						products.values[i] = attributeValue;
					}
				}
			}
		}
	}
	
	/**
	 * Converts the loaded rows into the engine's typed arrays, applies the stored or detected
	 * language, and copies constants into the PendingRequests. loadRetailTables must run first,
	 * because every row named here must exist.
	 */
	static void applyRetailTables(Engine engine)
	{
		engine.fishPrices = engine.readIntArray("Prices.fish");
		engine.goldPrices = engine.readIntArray("Prices.gold");
		engine.boosterIds = engine.readStringArray("Prices.booster");
		// Sized to match boosterIds, with every slot null until the Samsung item list callback
		// arrives.
		engine.plasmaProducts = new com.samsungapps.plasma.n[engine.boosterIds.length];
		engine.fortumoPrices = engine.readIntArray("Prices.fortumo");
		engine.fortumoServiceIds = engine.readStringArray("Fortumo.service_id");
		engine.fortumoAppKeys = engine.readStringArray("Fortumo.app_key");
		engine.googlePrices = engine.readStringArray("Prices.google");
		// Every Google price label is the same "$" text, one per entry in "Prices.google".
		engine.googlePriceLabels = new String[engine.googlePrices.length];
		
		for(int i = 0; i < engine.googlePrices.length; i++)
			engine.googlePriceLabels[i] = "$";
		
		engine.storyLevelIds = engine.readIntArray("Story.level_id");
		engine.storyPictureIndexes = engine.readIntArray("Story.pic_idx");
		engine.achievementIds = engine.readStringArray("Achievements.id");
		engine.beginnerAwards = engine.readIntArray("Achievements.beginner");
		engine.expertAwards = engine.readIntArray("Achievements.expert");
		engine.masterAwards = engine.readIntArray("Achievements.master");
		engine.beginnerPrizes = engine.readStringArray("Achievements.Prise_B");
		engine.expertPrizes = engine.readStringArray("Achievements.Prise_E");
		engine.masterPrizes = engine.readStringArray("Achievements.Prise_M");
		engine.fontNames = engine.readStringArray("Fonts.all");
		
		// Only the server file's font names are rewritten; the bundled names are used as they are.
		if(engine.serverRetailsLoaded)
		{
			for(int i = 0; i < engine.fontNames.length; i++)
				engine.fontNames[i] = engine.fontNames[i].replace("[\\\\]", "[\\]");
		}
		
		// Pick the language on first start: Russian for a Russian locale, English otherwise
		if(LevelManager.language.intValue < 0)
		{
			// Indexes 0 and 1 are English and Russian in the name arrays of applyLocale.
			LevelManager.language.setIntValue(0);
			
			String language = Locale.getDefault().getLanguage();
			
			if(language != null && language.equals("ru"))
				LevelManager.language.setIntValue(1);
		}
		
		engine.applyLocale(LevelManager.language.intValue);
		
		// Ids and values are paired by position. A constant whose id is missing keeps its current
		// value.
		String[] constantIds = engine.readStringArray("Constants.id");
		int[] constantValues = engine.readIntArray("Constants.value");
		
		for(PendingRequest request : engine.constantEntries)
		{
			int i;
			for(i = 0; i < constantIds.length; i++)
				if(constantIds[i].equals(request.id))
					break;
			
			if(i < constantIds.length)
				request.value = constantValues[i];
		}
	}
	
	@Override
	public void videoStart()
	{
	}
	
	@Override
	public void videoComplete()
	{
	}
	
	@Override
	public void videoError(int errorCode)
	{
	}
	
	/**
	 * index selects the product id from googlePrices, sent as an "inapp" purchase with an empty
	 * payload. The result comes back through googleCheckoutListener, and any exception is only
	 * logged.
	 */
	static void launchGooglePurchase(Engine engine, int index, PingvinActivity activity)
	{
		if(!engine.purchasePending)
		{
			engine.purchasePending = true;
			
			try
			{
				engine.googleCheckout.launchPurchaseFlow(
					activity,
					engine.googlePrices[index],
					"inapp",
					engine.purchaseRequestCode,
					engine.googleCheckoutListener,
					"");
			}
			catch(Exception ex)
			{
				logError("Error", "letsPay3", ex.getMessage());
			}
		}
	}
	
	/**
	 * Returns false when the helper throws. That includes googleCheckout being null after
	 * teardown, because the NullPointerException is caught and logged.
	 */
	public final boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		boolean handled = false;
		
		try
		{
			handled = googleCheckout.handleActivityResult(requestCode, resultCode, data);
		}
		catch(Exception ex)
		{
			logError("Error", "engine handleActivityResult", ex.getMessage());
		}
		
		return handled;
	}
	
	/**
	 * The helper is created and initialized before startSetup, whose result is delivered to a
	 * BillingSetupListener. Only exceptions from startSetup are caught; an exception from the
	 * constructor or initialize goes to the caller.
	 */
	final void setupGoogleCheckout()
	{
		String base64PublicKey =
			"YOUR_BASE64_PUBLIC_KEY";
		googleCheckout =
			new ru.cylaren.GameEngine.billing.BillingHelper(
				App.instance,
				base64PublicKey);
		
		googleCheckout.initialize();
		
		try
		{
			googleCheckout.startSetup(new BillingSetupListener(this));
		}
		catch(Exception ex)
		{
			logError("Error", "createGoogleCheckout3", ex.getMessage());
		}
	}
	
	/**
	 * Can be called more than once: the null check and reset make a second call do nothing.
	 */
	final void teardownGoogleCheckout()
	{
		if(googleCheckout != null)
		{
			googleCheckout.dispose();
			googleCheckout = null;
		}
	}
	
	/**
	 * Builds a dialog with one payment row per available method for slot requestCode, removing
	 * each row that cannot be offered. The GetJar and Fortumo rows are always removed.
	 * dialogShowing is set before the dialog is built.
	 */
	final void showPurchaseDialog(int requestCode, PingvinActivity activity)
	{
		dialogShowing = true;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		LinearLayout layout =
			(LinearLayout)LayoutInflater.from(activity).inflate(
				R.layout.dialog_consumable_layout, null);
		
		layout.removeView(layout.findViewById(R.id.layout_consumable_getjar));
		
		String itemPrice = googlePrices[requestCode];
		String itemLabel = null;
		
		// A missing Google price, including the literal text "null" that a table can hold, hides
		// the Google row.
		if(itemPrice == null || itemPrice.length() <= 0 || itemPrice.equals("null"))
		{
			layout.removeView(layout.findViewById(R.id.layout_consumable_google));
		}
		else
		{
			itemLabel = googlePriceLabels[requestCode];
			
			((TextView)layout.findViewById(R.id.textPriceGoogle)).setText(itemLabel);
			
			layout.findViewById(R.id.layout_consumable_google).setOnClickListener(
				new GoogleClickListener(this, activity, requestCode));
		}
		
		// The Samsung row needs both a matched item and network access; otherwise it is hidden.
		itemPrice = plasmaProducts[requestCode] == null ? null : plasmaProducts[requestCode].c();
		
		if(!isNetworkAvailable())
			itemPrice = null;
		
		if(itemPrice == null)
		{
			layout.removeView(layout.findViewById(R.id.layout_consumable_plasma));
		}
		else
		{
			((TextView)layout.findViewById(R.id.textPricePlasma)).setText(itemPrice);
			
			layout.findViewById(R.id.layout_consumable_plasma).setOnClickListener(
				new PlasmaClickListener(this, activity, requestCode));
		}
		
		layout.removeView(layout.findViewById(R.id.layout_consumable_fortumo));
		
		int fishSpent = fishPrices[requestCode];
		
		// Fish payment is offered only for slots 4 and above that have a non-negative price.
		// Example: slot 5 with fishPrices[5] = 30 shows "30", while slot 2 never shows a fish row.
		if(requestCode < 4 || fishSpent < 0)
			layout.removeView(layout.findViewById(R.id.layout_consumable_fish));
		else
		{
			itemPrice = Integer.toString(fishPrices[requestCode]);
			
			((TextView)layout.findViewById(R.id.textPriceFish)).setText(itemPrice);
			
			layout.findViewById(R.id.layout_consumable_fish).setOnClickListener(
				new FishClickListener(this, activity, requestCode, fishSpent));
		}
		
		
		
		// The raw booster id is used as the dialog title.
		builder.setTitle(boosterIds[requestCode]);
		builder.setView(layout);
		builder.setNegativeButton(
			buttonCancel.text,
			new DialogOkListener(this));
		builder.setOnCancelListener(new DialogCancelListener(this));
		
		purchaseDialog = builder.create();
		purchaseDialog.show();
	}
	
	public volatile boolean dialogShowing = false;
	AlertDialog purchaseDialog = null;
	
	/**
	 * Turns a Samsung result code into a name for the log, and for the user when showToast is set.
	 * Codes not in the list read "Unknown error " plus the code, for example "Unknown error 42".
	 */
	private static void showPlasmaError(String method, int code, boolean showToast)
	{
		String message =
			code == 100 ? "CANCEL" :
				code == 200 ? "NETWORK_ERROR" :
					code == 9000 ? "PROCESS_ERROR" :
						code == 9100 ? "WRONG_PARAM" :
							code == 9200 ? "SERVICE_UNAVAILABLE" :
								code == 9201 ? "ITEM_GROUP_ID_NOT_FOUND" :
									code == 9207 ? "ITEM_ID_NOT_FOUND" :
										code == 9213 ? "PAYMENT_METHOD_NOT_FOUND" :
											code == 9299 ? "BILLING_FAILED" :
												"Unknown error " + code;
		
		logError("Error", "plasma", method + ": " + message);
		
		if(showToast)
		{
			Toast toast = Toast.makeText(App.instance, message, Toast.LENGTH_LONG);
			
			toast.show();
		}
	}
	
	public static void unlockNoAds()
	{
		noAdsSetting.setIntValue(1);
	}
	
	/**
	 * Either flag is enough: the NoAds setting or a purchase of no-ads with fish.
	 */
	public final boolean isAdsDisabled()
	{
		return noAdsSetting.intValue != 0 || fishNoAdsPurchased;
	}
	
	public static void noOp()
	{
	}
	
	/**
	 * Starts an asynchronous license check whose result goes to a RegistrationListener. The return
	 * value is read straight away from the "registered" preference, so it reflects whatever was
	 * stored before this check. It defaults to true when nothing has been stored yet.
	 */
	public final boolean checkLicense(Context context)
	{
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(android_id == null) android_id = "13246587";
		
		// Library calls this when it's done.
        licenseCallback = new RegistrationListener(this);
        
		licenseChecker = new com.google.android.vending.licensing.LicenseChecker(
			context,
            new com.google.android.vending.licensing.ServerManagedPolicy(context,
                new com.google.android.vending.licensing.AESObfuscator(
					obfuscationSalt, context.getPackageName(), android_id)),
					"YOUR_BASE64_PUBLIC_KEY");

        // Call the license checker
        licenseChecker.checkAccess(licenseCallback);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance);
        return prefs.getBoolean("registered", true);
	}
	
	/**
	 * checkLicense must have run first, because licenseChecker is only created there.
	 */
	public final void disposeLicenseChecker()
	{
		licenseChecker.onDestroy();
	}
	
	/**
	 * True for a network that is connected, connecting or only reported available; false when
	 * there is no active network.
	 */
	public static boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager =
            (ConnectivityManager)App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		
        return networkInfo != null && (networkInfo.isConnectedOrConnecting() || networkInfo.isAvailable());
    }
	
	/**
	 * Receives the Samsung item list. An error code is logged without a toast. Each item with a
	 * non-null id b() is stored in every slot whose booster id equals it, so duplicate booster ids
	 * share the same item.
	 */
	@Override
	public final void a(int errorCode, ArrayList<com.samsungapps.plasma.n> productList)
	{
		if(errorCode != 0)
		{
			showPlasmaError("onItemInformationListReceived", errorCode, false);
			return;
		}

		if(productList == null)
		{
			return;
		}

		for(int index = 0; index < productList.size(); index++)
		{
			com.samsungapps.plasma.n item = productList.get(index);

			if(item == null)
				continue;

			String itemId = item.b();

			if(itemId == null)
				continue;

			for(int itemIndex = 0; itemIndex < boosterIds.length; itemIndex++)
			{
				String currentId = boosterIds[itemIndex];

				if(currentId != null && currentId.equals(itemId))
				{
					plasmaProducts[itemIndex] = item;
				}
			}
		}
	}
	
	/**
	 * Only errors are acted on: the error is logged and shown to the user as a toast.
	 */
	@Override
	public void onPurchaseItemInitialized(int requestId, int errorCode, com.samsungapps.plasma.bb item)
	{
		if(errorCode != 0)
		{
			showPlasmaError("onPurchaseItemInitialized", errorCode, true);
		}
	}

	/**
	 * A null purchase with error code 0 still goes to showPlasmaError and is reported as "Unknown
	 * error 0".
	 */
	@Override
	public void onPurchaseItemFinished(int requestId, int errorCode, com.samsungapps.plasma.bc purchase)
	{
		if(errorCode != 0 || purchase == null)
		{
			showPlasmaError("onPurchaseItemFinished", errorCode, true);
			return;
		}

		String purchasedId = purchase.a();
		
		if(purchasedId == null)
			return;

		int index;

		// The purchased id is compared with a() of each stored item, not with b() as used when the
		// list was stored. Every matching slot enqueues its own "Plasma" record and turns on
		// no-ads.
		for(index = 0; index < plasmaProducts.length; index++)
		{
			String currentId =
				plasmaProducts[index] == null ? null :
				plasmaProducts[index].a();
			
			if(currentId != null && purchasedId.equals(currentId))
			{
				try
				{
					productQueue.put(new PurchaseRecord(index, 0, "Plasma"));
				}
				catch(InterruptedException ex)
				{
					logError("Error", "plasma", "mProducts is full");
				}
				
				noAdsSetting.setIntValue(1);
			}
		}
	}
}
