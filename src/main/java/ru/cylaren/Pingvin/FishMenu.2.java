package ru.cylaren.Pingvin;

import android.graphics.Color;
import android.os.SystemClock;
import android.util.FloatMath;
import android.util.SparseIntArray;

import java.util.ArrayList;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.SoundSample;
import ru.cylaren.GameEngine.Widget;

public final class FishMenu {

	Widget painter;
	String currentItemName;
	public int fishCount;
	public int fishLimit;
	long lastUpdateTime;
	int tickCount;
	private ArrayList<LimitedCounter> effects;
	int pageIndex;
	int gridPage;
	int lastAvatar;
	boolean flipped;
	final float[] rowY;
	final float baseY;
	int achievementCount;
	boolean newUnlocked;
	int badgeCount;
	PingvinActivity activity;
	SparseIntArray[] counters;
	float[] glyphWidths;
	AnimationTrack backdrop;
	AnimationTrack backdrop2;
	AnimationTrack frameTexture;
	AnimationTrack backdrop3;
	AnimationTrack achievementsSprite;
	AnimationTrack buttonTex;
	AnimationTrack dialogsMSprite;
	AnimationTrack backTex;
	AnimationTrack badgeTexture;
	AnimationTrack babyPenguin1;
	AnimationTrack babyPenguin2;
	AnimationTrack babyPenguin3;
	AnimationTrack collectionsSprite;
	SoundSample layerBack;
	SoundSample layerMid;
	SoundSample bgLayer;
	MenuHelper menuHelper;

	private void updateTimers() {
		final int times = App.instance.engine.fishPerOneTime.value;
		final int maxFishPerTick = App.instance.engine.maxFishPerOneTime.value;
		final int ticksPerInterval = App.instance.engine.minFishToWaitTime.value;
		long delta;
		long fishInc;
		final int fishCount = activity.gameState.fishTimer.count();

		// the wait interval grows with the number of fish already held
		final int fishIntervalMs = (fishCount < ticksPerInterval ? ticksPerInterval : fishCount)
				* App.instance.engine.fishWaitTime.value / ticksPerInterval * 1000 * 60;

		final long current = SystemClock.uptimeMillis();
		delta = (current - lastUpdateTime);
		final PingvinActivity pingvinActivity = activity;
		pingvinActivity.fishTime+=delta;

		// Moving the mark to now means each call adds only the time since the previous call.
		lastUpdateTime = current;

		if (activity.fishTime>0) {
			// Only whole intervals become fish, and the remainder stays in fishTime so partial
			// progress carries over. For example, 25 minutes on a 10-minute interval with times 2
			// gives 4 fish and leaves 5 minutes.
			fishInc = activity.fishTime / fishIntervalMs * times;
			activity.fishTime %= (long) fishIntervalMs;
			if (fishInc > 0) {
				// fishTime has already dropped all whole intervals, so fish above maxFishPerTick
				// are lost rather than deferred.
				if (fishInc > maxFishPerTick)
					fishInc = maxFishPerTick;
				activity.gameState.fishTimer.add(15, (int) fishInc);
			}
		}

		if (newUnlocked) {
			final Widget painter = this.painter;
			// This is the time left until the next fish under the current interval.
			final long millis = fishIntervalMs - activity.fishTime;

			// The cast comes first, then minutes and seconds are split. For example, 125000 ms
			// reads "2:5", because seconds are not zero-padded.
			final int minutes = (int)millis/1000/60;
			final int seconds = (int)(millis/1000)%60;
			final String string = App.instance.engine.fishTimeLabel.value + " " + App.instance.engine.fishTimeUnit.value
					+ " " + Integer.toString(minutes) +
					":" + Integer.toString(seconds);
			// With no avatar file the dialog offers login, and the first button logs in instead of
			// asking friends.
			final boolean zeroAvatar = activity.avatarState.file==null;
			final String s = zeroAvatar?App.instance.engine.loginLabel.value:App.instance.engine.friendsLabel.value;
			painter.setTag(Color.argb(200, 0, 0, 0));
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
			// One of three baby penguins is picked, cycling with achievementCount.
			int index = achievementCount % 3;
			AnimationTrack which = babyPenguin1;
			if (index==1) which = babyPenguin2;
			else if (index==2) which = babyPenguin3;

			painter.layerId = 20;
			// The frame advances every 4 ticks and wraps at the track's frame count.
			painter.glyphIndex = tickCount/4 % which.frameIndices.length;
			painter.drawQuad(0.7888889f, 0.425f, 0.25277779f, 0.17109375f, which);
			painter.layerId = 20;
			painter.glyphIndex = 0;
			painter.drawQuad(0.47916666f, 0.5875f, 0.75277776f, 0.19296876f, dialogsMSprite);
			painter.advance();
			// 0 means no input, -1 is the upper button, 1 the lower one and -2 a touch elsewhere.
			// A later hit overwrites an earlier one.
			int answer = 0;

			painter.setTag(Color.argb(255, 156, 171, 255));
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
			final String titleText = App.instance.engine.titleText.value;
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
			// The answer is acted on only after the whole dialog has been drawn this frame.
			if (answer==-1) {
				requestFish(zeroAvatar);
			} else if (answer==1) {
				activity.scheduleRefresh(0);
			} else if (answer==-2) {
				newUnlocked = false;
			}
		}
	}

	private void requestFish(boolean zeroAvatar) {
		if (zeroAvatar) {
			activity.loginFacebook();
			updateAchievements(false);
		} else {
			Engine.logError("Level_" + activity.gameState.currentLevelName(), "Facebook", "Try ask fish");
			if (!Engine.isNetworkAvailable()) {
				// Offline, the request is handed to the activity's handler instead of being
				// published.
				activity.handler.post(new AskFishOfflineRunnable(this));
			} else {
				// A null recipient leaves the request unaddressed, unlike giveFish, which targets
				// userId.
				FacebookHelper.publishStory(null, false,
						App.instance.engine.wantFishMessage.value, "{\"type\":\"want_fish\"}", App.instance.engine.requestTitle.value);
			}
		}
	}

	private void giveFish(boolean zeroAvatar, String userId) {
		if (zeroAvatar) {
			activity.loginFacebook();
			updateAchievements(false);
		} else {
			Engine.logError("Level_" + activity.gameState.currentLevelName(), "Facebook", "Try give fish");
			if (!Engine.isNetworkAvailable()) {
				activity.handler.post(new GiveFishOfflineRunnable(this));
			} else {
				FacebookHelper.publishStory(userId, true,
						App.instance.engine.giveFishMessage.value, "{\"type\":\"give_fish\"}", App.instance.engine.requestTitle.value);
			}
		}
	}

	private boolean drawPenguinButton(float x, float y, AnimationTrack txx, int res) {
		// The swing stays within ±0.08 rad. The res*100 phase offset keeps buttons with different
		// res from swinging together.
		float angle = 0.08f*FloatMath.sin((res*100+tickCount)*0.08f);
		// The bright overlay fades as the tilt grows and is fully opaque when upright.
		int alpha = 255-(Math.abs((int)(3200.0f*angle))+0);
		// The icon sits 0.08 along the tilted up direction, so it swings around the circle's
		// centre.
		float dx = -0.08f*FloatMath.sin(angle);
		float dy = 0.08f*FloatMath.cos(angle);

		painter.setPendingAngle(angle);
		painter.glyphIndex = 0;
		painter.drawQuad(x, y, 0.25f,0.25f, activity.gameState.circleTexture);

		painter.setPendingAngle(angle);
		painter.glyphIndex = res;
		painter.setTag(Color.argb(255,100,100,100));
		painter.drawQuad(x+dx, y+dy, 0.25f,0.14f, txx);

		painter.setTag(Color.argb(alpha,250,250,250));
		painter.setPendingAngle(angle);
		painter.glyphIndex = res;
		painter.drawQuad(x+dx, y+dy, 0.25f,0.14f, txx);
		// The hit area is shifted up by the same 0.08 as the icon.
		return painter.handleInput(x,y+0.08f,0.25f,0.2f, null);
	}

	public final void addEffect(int timerLen) {
		LimitedCounter effect = new LimitedCounter(this, timerLen);
		effects.add(effect);
	}

	private void drawFishPage() {
		drawBackdrop(painter, 5);
		drawTitle(App.instance.engine.fishTitle.value);
		drawHud(painter, false, 0);

		float[] cols = new float[]{0.19791667f, 0.34375f, 0.48958334f};
		painter.glyphIndex = 1;
		painter.drawQuad(0.51f,0.51f,0.98f, 0.47f, frameTexture);
		painter.glyphIndex = 2;
		painter.drawQuad(0.5f,0.78f,0.98f, 0.09f, frameTexture);
		boolean oldFlipped = flipped;
		// The page selector is always drawn unflipped, and the caller's flip state is restored
		// afterwards.
		flipped = false;
		pageIndex = drawPageSelector(painter, pageIndex, 2);
		flipped = oldFlipped;
		int times = pageIndex*12;

		final float a = 0.73333335f;
		final float b = 0.3375f;
		final float c = 0.1025f;
		drawRowFrames(painter);
		for (int rows=0;rows<rowY.length;rows++) {
			int count = 0;
			for (int columns=0;columns<cols.length;columns++) {
				final int localCol = rows*3+times+columns;
				if (localCol<collectionsSprite.frameIndices.length) {
					if ((CoinItem.collectionsPoint.bits & (1<<localCol))!=0) {
						count++;
					} else {
						// The dimming tag is set only for items not yet collected, before their
						// quad is drawn.
						painter.setTag(Color.argb(120,75,75,75));
					}
					painter.glyphIndex = localCol;
					painter.drawQuad(cols[columns],rowY[rows ],0.19166666f,0.1225f,collectionsSprite);
				}
			}
			if (painter.handleInput(a,rowY[rows ],b,c,buttonTex)) {
				// A row's button starts a level only when all three of its items are collected.
				if (count>=3) {
					activity.gameState.markSolved(pageIndex*4+1000+rows);
					startLevel();
				}
			}
			painter.alignment = 1;
			drawLabeledIcon(2, count<3?App.instance.engine.fishHiddenLabel.value:App.instance.engine.fishShownLabel.value, 0.48333335f, rowY[rows ],0.03f,0.03f);
		}
		painter.alignment = 1;
		drawLabeledIcon(1, App.instance.engine.fishPageLabel.value, 0.45f, 0.76875f, 0.025f, 0.03f);
		checkBackPressed();
	}

	private void drawLevelDetail() {
		drawBackdrop(painter, 7);
		drawTitle(App.instance.engine.levelTitle.value);
		drawHud(painter, false, 0);
		painter.glyphIndex = 1;
		painter.drawQuad(0.51f,0.51f,0.98f, 0.47f, frameTexture);
		painter.glyphIndex = 2;
		painter.drawQuad(0.5f,0.78f,0.98f, 0.09f, frameTexture);
		boolean oldFlipped = flipped;
		flipped = false;
		gridPage = drawPageSelector(painter, gridPage, 6);
		flipped = oldFlipped;
		// The grid holds 9 cells per page. Cells past the end of the entries are skipped in
		// drawLevelCell.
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
		// Integer percentage of 165. For example, 33 badges gives 20.
		currentItemName = String.format(App.instance.engine.progressFormat.value, badges, 165, badges * 100 / 165);
		final float w = 0.03F;
		drawLabeledIcon(1, currentItemName,0,0.75f,w,w);
		// -1 shows the grid. A value of 0 or more shows the detail for that achievement.
		if (lastAvatar >= 0) {
			painter.glyphIndex = 1;
			painter.drawQuad(0.51f,0.49f,0.98f, 0.5F, frameTexture);
			painter.glyphIndex = 2;
			painter.drawQuad(0.5f,0.78f,0.97f, 0.09f, frameTexture);
			painter.glyphIndex = 0;
			painter.drawQuad(0.51f,0.17f,0.99f, 0.17f, frameTexture);

			final int counter = activity.gameState.levelProgress.entries[lastAvatar].matchEnd;
			final boolean hiddenAchievement = counter<=0;

			currentItemName = App.instance.engine.achievementTexts[lastAvatar];
			// Every achievement text must contain "%d". The text before it is the description, and
			// the part from it on is the format for each award amount.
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
			drawLabeledIcon(2, App.instance.engine.beginnerLabel.value, 0.1f, 0.31f, 0.025f, 0.025f);
			painter.alignment = 1;
			painter.maxWidth = 0.65f;
			drawLabeledIcon(2, App.instance.engine.expertLabel.value, 0.35f, 0.31f, 0.025f, 0.025f);
			painter.alignment = 1;
			painter.maxWidth = 0.9f;
			drawLabeledIcon(2, App.instance.engine.masterLabel.value, 0.65f, 0.31f, 0.025f, 0.025f);

			int indexX = 0;
			indexX = activity.gameState.levelProgress.indexOf(App.instance.engine.beginnerPrizes[lastAvatar], true);
			if (indexX>=0) {
				painter.glyphIndex = indexX;
				painter.drawQuad(0.27083334f,0.2625f,0.125f,0.0625f, badgeTexture);
				painter.alignment = 2;
				painter.maxWidth = 0.20833333f;
				int tag = activity.gameState.levelProgress.bonus;
				// A bonus of 1 or less is shown as "+1".
				drawLabeledIcon(3, tag>1?"+"+tag:"+1",0,0.2625f,0.04f,0.04f);
			}
			indexX = activity.gameState.levelProgress.indexOf(App.instance.engine.expertPrizes[lastAvatar], true);
			if (indexX>=0) {
				painter.glyphIndex = indexX;
				painter.drawQuad(0.5416667f,0.2625f,0.125f,0.0625f, badgeTexture);
				painter.alignment = 2;
				painter.maxWidth = 0.47916666f;
				int tag = activity.gameState.levelProgress.bonus;
				drawLabeledIcon(3, tag>1?"+"+tag:"+1",0,0.2625f,0.04f,0.04f);
			}
			indexX = activity.gameState.levelProgress.indexOf(App.instance.engine.masterPrizes[lastAvatar], true);
			if (indexX>=0) {
				painter.glyphIndex = indexX;
				painter.drawQuad(0.8125f,0.2625f,0.125f,0.0625f, badgeTexture);
				painter.alignment = 2;
				painter.maxWidth = 0.75f;
				int tag = activity.gameState.levelProgress.bonus;
				drawLabeledIcon(3, tag>1?"+"+tag:"+1",0,0.2625f,0.04f,0.04f);
			}

			if (!hiddenAchievement) {
				// Achievement glyphs start at 2 because glyphs 0 and 1 are the expert and master
				// overlays drawn in drawLevelCell.
				painter.glyphIndex = lastAvatar + 2;
				float wx = 0.55f;
				float wy = 0.3f;
				painter.drawQuad(0.50f, 0.59f,wx,wy,achievementsSprite);
			} else {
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
			if (painter.handleInput(0.1f, 0.06f, 0.14f, 0.09f, backTex)) {
				lastAvatar = -1;
				setScreen(13, false);
			}
			painter.glyphIndex = 0;
			painter.drawQuad(0.1f, 0.06f, 0.14f, 0.09f, backTex);
		}
		else {
			if (checkBackPressed()) {
				// Leaving the grid moves the odd states 1, 3 and 5 to the even value above. This
				// ends the smaller cell size those states get. The loop needs at least 55 entries.
				for (int i=0;i<55;i++) {
					PatternMatchState x = activity.gameState.levelProgress.entries[i];
					if (x.matchEnd==1 || x.matchEnd==3 || x.matchEnd==5) {
						x.matchEnd += 1;
					}
				}
			}
		}
	}

	private void drawLevelCell(int i, float x, float y) {
		if (i < activity.gameState.levelProgress.entries.length) {
			float ws = 0.16f;
			PatternMatchState achievement = activity.gameState.levelProgress.entries[i];
			// matchEnd of 0 or less shows the "?" placeholder. Values 3–4 add the expert overlay,
			// and 5 or more the master overlay.
			final boolean zeroFaded = achievement.matchEnd <=0;
			// Odd states draw a shorter cell, and the touch area shrinks with it.
			final boolean hasFade = achievement.matchEnd ==1 || achievement.matchEnd ==3 || achievement. matchEnd ==5;
			if (hasFade) {
				ws = 0.12f;
			}
			if (!zeroFaded) {
				final float w4 = 0.29f;
				painter.glyphIndex = i + 2;
				painter.drawQuad( x, y, w4,ws, achievementsSprite);
				if (achievement.matchEnd >= 3) {
					float w3 = 0.02f;
					if (achievement.matchEnd <5) {
						painter.glyphIndex = 0;
						painter.drawQuad( x, y,w4,ws, achievementsSprite);
						painter.maxWidth = 0.13049999f+x;
						painter.alignment = 2;
						drawLabeledIcon(2,App.instance.engine.expertLabel.value, 0,y-0.05f,w3,w3);
					} else {
						painter.glyphIndex = 1;
						painter.drawQuad( x, y,w4,ws, achievementsSprite);
						painter.maxWidth = 0.13049999f+x;
						painter.alignment = 2;
						drawLabeledIcon(2,App.instance.engine.masterLabel.value, 0,y-0.05f,w3,w3);
					}
				}
			}
			else {
				painter.glyphIndex = 57;
				painter.drawQuad( x, y, 0.29f, ws, achievementsSprite);
				drawLabeledIcon(2,"?",x,y,0.06f,0.04f);
			}
			if (painter.handleInput(x, y, 0.29f, ws, null)) {
				// Selecting a cell switches the page to its detail view from the next frame on.
				lastAvatar = i;
			}
		}

	}

	/**
	 * Returns true only on the frame the back button is hit, after switching to screen 1. The
	 * button is drawn after the input check.
	 */
	private boolean checkBackPressed() {
		boolean back = false;
		painter.glyphIndex = 2;
		painter.touched = true;
		if (painter.handleInput(0.1f, 0.06f, 0.14f, 0.09f, backTex)) {
			setScreen(1, false);
			back = true;
		}
		painter.glyphIndex = 0;
		painter.drawQuad(0.1f, 0.06f, 0.14f, 0.09f, backTex);
		return back;
	}
}
