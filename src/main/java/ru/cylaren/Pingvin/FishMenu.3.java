package ru.cylaren.Pingvin;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.FloatMath;
import android.util.SparseIntArray;

/**
 * Draws the main menu, the exit dialog, the buoys, the animated animal and the shop tabs, and owns
 * the menu music players. Widgets are drawn in normalised screen coordinates.
 */
public final class FishMenu {
    PingvinActivity activity;
    long lastUpdateTime;
    float frameDelta;
    int adFlags;
    int menuIndex;
    float animTime;
    float animFrame;
    ru.cylaren.GameEngine.AnimationTrack headerTexture;
    ru.cylaren.GameEngine.AnimationTrack panelTexture;
    ru.cylaren.GameEngine.AnimationTrack buttonTexture;
    ru.cylaren.GameEngine.AnimationTrack lockTexture;
    ru.cylaren.GameEngine.AnimationTrack itemTexture;
    ru.cylaren.GameEngine.AnimationTrack backTex;
    ru.cylaren.GameEngine.AnimationTrack menuFlagSprite;
    ru.cylaren.GameEngine.SoundSample bgLayer;
    ru.cylaren.GameEngine.SoundSample fgLayer;
    ru.cylaren.GameEngine.AnimationTrack cardTexture;
    ru.cylaren.GameEngine.AnimationTrack badgeTexture;
    ru.cylaren.GameEngine.AnimationTrack buttonTex;
    ru.cylaren.GameEngine.AnimationTrack frameTexture;
    ru.cylaren.GameEngine.AnimationTrack achievementsSprite;
    ru.cylaren.GameEngine.AnimationTrack coinTexture;
    ru.cylaren.GameEngine.AnimationTrack prevTexture;
    ru.cylaren.GameEngine.Widget painter;
    ru.cylaren.GameEngine.AnimationTrack bubbleTexture;
    ru.cylaren.GameEngine.AnimationTrack backdrop;
    ru.cylaren.GameEngine.AnimationTrack fullScreenOverlay;
    ru.cylaren.GameEngine.AnimationTrack buttonBgTexture;
    ru.cylaren.GameEngine.AnimationTrack buttonHighlightTexture;
    ru.cylaren.GameEngine.AnimationTrack[] bannerSprites;
    ru.cylaren.GameEngine.AnimationTrack bannerTex;
    float[] bubblesA;
    float[] bubblesB;
    int bgVariant;
    MediaPlayer bgMusic;
    MediaPlayer clickSound2;
    float[] glyphWidths;
    PlayerAvatarWidget avatar;
    final int[] buttonIds;
    SparseIntArray[] counters;
    final float[] rowY;
    int[] colorFrom;
    int[] colorGreen;
    MediaPlayer ambientMusic;
    int animType;
    public int fishLimit;
    int iceTarget;
    int pendingState;
    ru.cylaren.GameEngine.AnimationTrack adTexture;
    ru.cylaren.GameEngine.AnimationTrack[] animTextures;
    int animTick;
    int tickCount;
    boolean flipped;
    int animPeriod;
    ru.cylaren.GameEngine.AnimationTrack giftTexture;
    int currentTab;
    boolean exitPrompted;
    ru.cylaren.GameEngine.AnimationTrack buttonTexture2;
    String currentItemName;
    int[] fishTypes;

    private void draw(ru.cylaren.GameEngine.Widget widget) {
		if (widget.justPressed) {
			// The toast shows at most once per exit prompt, only with ads on and with a 75 percent
			// chance. exitPrompted is set either way, so the dialog opens on every press.
			if (!App.instance.engine.isAdsDisabled() && !exitPrompted && activity.gameEngine.random.nextInt(100) < 75) {
				activity.showToast("game_exit");
			}
			exitPrompted = true;
			widget.justPressed = false;
		}
		int hour = activity.hourOfDay;
		int r = colorFrom[0] + (colorGreen[0] - colorFrom[0]) * 0 / 12;
		int g = colorFrom[1] + (colorGreen[1] - colorFrom[1]) * 0 / 12;
		int b = colorFrom[2] + (colorGreen[2] - colorFrom[2]) * 0 / 12;
		widget.layerId = 17;
		widget.glyphIndex = 2;
		widget.setTag(Color.argb(255, r, g, b));
		widget.drawQuad(0.5F, 0.26F, 1.0F, 1.2F, panelTexture);
		int animIdx = (int) animFrame;
		// Wrapping keeps only the fractional part of animFrame. At 0.2 per frame, each banner
		// sprite shows for five frames. drawBackdrop advances the same counter.
		if (animIdx >= bannerSprites.length) {
			animFrame -= (float) animIdx;
			animIdx = 0;
		}
		widget.setTag(Color.argb(178, 178, 178, 178));
		widget.layerId = 17;
		widget.drawQuad(2.5F, 0.4F, 5.0F, 3.0F, bannerSprites[animIdx]);
		animFrame += 0.2F;
		widget.glyphIndex = 6;
		widget.layerId = 17;
		widget.setTag(Color.argb(255, r, g, b));
		drawPanelCentered(widget, 0, 640, 325);
		widget.glyphIndex = 7;
		widget.layerId = 17;
		drawPanelCentered(widget, 0, 116, 130);
		widget.glyphIndex = 5;
		widget.layerId = 17;
		drawPanelCentered(widget, 212, 640, 222);
		drawBubbles(widget);
		drawHud(widget, false, 0);
		for (int i = 0; i < bubblesB.length; i++) {
			widget.glyphIndex = (i % 2) + 2;
			float angle = (float) i / 10.0F + 0.3F;
			widget.layerId = 17;
			widget.drawQuad(bubblesB[i], 0.65F - (float) i / 50.0F, angle, angle * 0.4F, bubbleTexture);
			// Later bubbles drift faster. Past 1.5 a bubble restarts at -0.5, off the left edge.
			bubblesB[i] += (float) (i + 1) / 9000.0F;
			if (bubblesB[i] > 1.5F) {
				bubblesB[i] = -0.5F;
			}
		}
		widget.glyphIndex = 5;
		widget.drawQuad(0.5F, 0.5F, 1.0F, 1.0F, fullScreenOverlay);
		float bounce = 0.0F;
		if (menuIndex >= 0) {
			// The bounce is a cosine damped by menuIndex: at 0 it is 0.3, at 10 about -0.02. At
			// menuIndex 24, t = 4.8 passes 4.71, so it stops and menuIndex parks at -1.
			float t = (float) menuIndex / 5.0F;
			bounce = FloatMath.cos(t) * 0.3F / ((float) menuIndex / 2.0F + 1.0F);
			menuIndex++;
			if (t > 4.71F) {
				menuIndex = -1;
				bounce = 0.0F;
			}
		}
		// The sine term is at most 33 after truncation, so the glow alpha stays between 200 and
		// 233.
		int glow = Math.abs((int) (FloatMath.sin((float) tickCount * 0.05F) * 0.06F * 555.0F)) + 200;
		widget.glyphIndex = 1;
		widget.setTag(Color.argb(glow, 255, 255, 255));
		widget.drawQuad(0.49F, 0.79F + bounce, 0.8F, 0.29F, fullScreenOverlay);
		widget.drawQuad(0.49F, 0.36F, 0.38F, 0.11F, buttonBgTexture);
		widget.drawQuad(0.5F, 0.43F, 0.43F, 0.23F, buttonHighlightTexture);
		if (widget.handleInput(0.5F, 0.44F, 0.4F, 0.22F, buttonTexture)) {
			goToScreen(10);
		}
		widget.drawQuad(0.49F, 0.15F, 0.38F, 0.13F, buttonBgTexture);
		widget.drawQuad(0.5F, 0.21F, 0.42F, 0.22F, buttonHighlightTexture);
		if (widget.handleInput(0.5F, 0.22F, 0.4F, 0.22F, buttonTexture)) {
			goToScreen(9);
		}
		widget.glyphIndex = 0;
		widget.layerId = 17;
		widget.drawQuad(0.5F, 0.27F, 0.27F, 0.13F, lockTexture);
		widget.alignment = 1;
		widget.maxWidth = 1.0F;
		drawLabeledIcon(3, App.instance.engine.labelA.text, 0.0F, 0.41125F, 0.0375F, 0.03625F);
		widget.justifySpace = 0.8F;
		widget.alignment = 1;
		widget.maxWidth = 1.0F;
		drawLabeledIcon(3, App.instance.engine.labelB.text, 0.0F, 0.18875F, 0.0375F, 0.03625F);
		widget.glyphIndex = 0;
		widget.layerId = 17;
		widget.drawQuad(0.45F, 0.52F, 0.15F, 0.15F, menuFlagSprite);
		// Cycles frames 1..3, changing every 4 ticks of the counter that drawAnimal advances.
		widget.glyphIndex = animTick / 4 % 3 + 1;
		widget.layerId = 17;
		widget.drawQuad(0.45F, 0.52F, 0.15F, 0.15F, menuFlagSprite);
		drawAnimal(0.51F, 0.5F, 1.0F);
		drawOptions(0);
		if (drawPenguinButton(0.15F, 0.35F, lockTexture, 1)) {
			setScreen(13, false);
		}
		if (drawPenguinButton(0.85F, 0.35F, lockTexture, 2)) {
			setScreen(14, false);
		}
		widget.glyphIndex = 2;
		if (widget.handleInput(0.08F, 0.05F, 0.14F, 0.09F, backTex)) {
			Engine.logError("Level_" + activity.gameState.getLevelId(), "Button", "Share");
			activity.handler.post(new ShareRunnable(this));
		}
		widget.glyphIndex = 15;
		widget.drawQuad(0.08F, 0.05F, 0.14F, 0.09F, backTex);
		// pendingState * pendingState is 4 only for 2 and -2; drawFacebookButton then shows its
		// follow state for -2 and its login state for 2.
		if (pendingState * pendingState == 4) {
			drawFacebookButton(0.22F, 0.05F);
		} else if (activity.hasBonusFlag) {
			widget.glyphIndex = 2;
			if (widget.handleInput(0.22F, 0.05F, 0.14F, 0.09F, backTex)) {
				rateLevel();
			}
			widget.glyphIndex = 12;
			widget.drawQuad(0.22F, 0.05F, 0.14F, 0.09F, backTex);
		}
		updateSnow();
		// The exit dialog draws on layer 20, above the menu's layer 17. Yes finishes the activity
		// with sound muted; No only closes the dialog.
		if (exitPrompted) {
			String shareText = App.instance.engine.shareLabel.text;
			painter.layerId = 20;
			painter.setTag(Color.argb(200, 0, 0, 0));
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
			painter.drawQuad(0.3F, 0.51875F, 0.59166664F, 0.3075F, cardTexture);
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
			drawLabeledIcon(2, App.instance.engine.yesLabel.text, 0.42708334F, 0.4F, 0.03F, 0.03F);
			painter.alignment = 1;
			painter.maxWidth = 0.8833333F;
			painter.layerId = 20;
			drawLabeledIcon(2, App.instance.engine.noLabel.text, 0.0F, 0.4F, 0.03F, 0.03F);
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
		// pulse lies in -0.4..0.4, giving alpha 100..180 and up to 0.02 of extra size.
		float pulse = FloatMath.sin((float) tickCount * 0.1F + baseAngle) * 0.4F;
		float extra = Math.abs(pulse) / 20.0F;
		int alpha = Math.abs((int) (pulse * 200.0F)) + 100;
		// A negative pendingState selects the follow state, which drops the pulse and draws fully
		// opaque. In the login state the button is hidden once avatarState.data is set.
		int state = pendingState < 0 ? 1 : 0;
		if (state != 0) {
			extra = 0.0F;
			alpha = 255;
		} else if (activity.avatarState.data != null) {
			return;
		}
		painter.setTag(Color.argb(alpha, 255, 255, 255));
		painter.glyphIndex = 0;
		painter.drawQuad(x, y, 0.16F + extra, 0.1F + extra, prevTexture);
		if (painter.handleInput(x, y, 0.15F, 0.1F, null)) {
			if (state != 0) {
				// With no network only NoNetworkRunnable is posted, and no reward is granted.
				if (!Engine.isNetworkAvailable()) {
					activity.handler.post(new NoNetworkRunnable(this));
				} else {
					Engine.logError("Level_" + activity.gameState.getLevelId(), "Button", "FB Follow");
					// Bit 2 makes the follow reward a one-time grant; later taps still post
					// FollowRunnable but record nothing.
					if ((LevelManager.rewards.value & 2) == 0) {
						activity.gameState.progressTracker.record(15, 5);
						LevelManager.rewards.setValue(LevelManager.rewards.value | 2);
					}
					activity.handler.post(new FollowRunnable(this));
				}
			} else {
				activity.loginFacebook();
				updateAchievements(false);
			}
		}
		drawItemOverlay(x, y, extra, state != 0 ? 1 : 0);
	}

	private void drawItemOverlay(float x, float y, float size, int requiredFlag) {
		// The badge shows until reward bit requiredFlag is set. Flag 1 tests bit value 2, the bit
		// the follow reward sets, so that badge goes away once the reward is granted.
		if ((LevelManager.rewards.value & 1 << requiredFlag) == 0) {
			painter.glyphIndex = 11;
			painter.drawQuad(x + 0.09F, y + 0.015F, 0.14F + size, 0.07F + size, buttonTex);
			painter.glyphIndex = 15;
			painter.drawQuad(x + 0.09F, y + 0.015F, (0.16F + size) / 2.0F, (0.07F + size) / 2.0F, badgeTexture);
		}
	}

	private void drawBuoy(int mask, float x, int buoySlot) {
		int characterTab = 0;
		// seq is in 0..7. Slot 3 is the ad buoy, 0..2 are characters from itemTexture, and 4..7
		// are gifts at giftTexture frames 1..4.
		int seq = ((bgVariant >> 8) % 8 + buoySlot) % 8;
		if (seq == 3) {
			if ((adFlags & 1) == 0) {
				int frameIdx = adTexture.frameIndices[0];
				ru.cylaren.GameEngine.TextureEntry entry = activity.gameEngine.assets.slots[frameIdx].entry;
				// Until the ad texture slot is uploaded this buoy is neither loaded nor drawn; the
				// load then happens once, guarded by bit 1 of adFlags.
				if (!entry.uploaded) {
					return;
				}
				activity.gameEngine.loader.load(entry, "server_ad_0.png");
				adFlags |= 1;
			}
			if ((1 << seq & mask) != 0 && drawPenguinButton(x, 0.15F, adTexture, 0)) {
				Engine.logError("Level_" + activity.gameState.getLevelId(), "Bouy", "AD");
				activity.handler.post(new OpenUrlRunnableSecond(this));
			}
		} else {
			int isGift = seq >= 3 ? 1 : 0;
			// Character and gift buoys need both their slot bit in bgVariant and their seq bit in
			// mask; the ad buoy checks only mask.
			if ((bgVariant & 1 << buoySlot) != 0 && (1 << seq & mask) != 0 && drawPenguinButton(x, 0.15F, isGift != 0 ? giftTexture : itemTexture, isGift != 0 ? seq - 3 : seq)) {
				Engine.logError("Level_" + activity.gameState.getLevelId(), "Bouy", isGift != 0 ? "SHOP_BUY_GIFT" : "SHOP_BUY_CHARACTER");
				currentTab = isGift != 0 ? 3 : characterTab;
				fishTypes[currentTab] = isGift != 0 ? seq - 3 : seq;
				goToScreen(9);
				flipped = true;
			}
		}
	}

	private void drawAnimal(float x, float y, float size) {
		animTick++;
		// Each animation runs for a random 120..179 ticks before a new animType in 0..6 is picked.
		if (animTick > animPeriod) {
			animPeriod = activity.gameEngine.random.nextInt(60) + 120;
			animTick = 0;
			animType = activity.gameEngine.random.nextInt(7);
		}
		// Types 0..2 first draw frame 0 of animTextures[0] as a base. Type 0 therefore starts its
		// own frames at 1, so it does not redraw that base.
		if (animType < 3) {
			painter.glyphIndex = 0;
			painter.layerId = 17;
			painter.drawQuad(x, y, size * 0.36F, size * 0.24F, animTextures[0]);
		}
		if (animType < 5) {
			int frame = animTick / 3;
			int base = animType == 0 ? 1 : 0;
			int frameIdx = base + frame;
			// Frames advance every 3 ticks and then hold on the last frame until the period ends.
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
		for (int i = 0; i < bubblesA.length; i++) {
			widget.glyphIndex = i % 2;
			float angle = (float) i / 10.0F + 0.4F;
			widget.layerId = 17;
			// The grey level and alpha are 178 + 15 * i: 178 for the first bubble, 253 for the
			// sixth.
			widget.setTag(Color.argb(i * 15 + 178, i * 15 + 178, i * 15 + 178, i * 15 + 178));
			widget.drawQuad(bubblesA[i], 0.85F + (float) i / 20.0F, angle, angle * 0.4F, bubbleTexture);
			bubblesA[i] += (float) (i + 1) / 6000.0F;
			if (bubblesA[i] > 1.5F) {
				bubblesA[i] = -0.5F;
			}
		}
	}

	private void drawShop(ru.cylaren.GameEngine.Widget widget) {
		drawBackdrop(widget, 2);
		drawTitle(App.instance.engine.tabLabels[currentTab].text);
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
			widget.setTag(Color.argb(255, 156, 171, 255));
			boolean notConnected = activity.avatarState.data == null;
			if (widget.handleInput(0.5069444F, 0.22734375F, 0.4611111F, 0.06953125F, buttonTex)) {
				requestFish(notConnected);
			}
			String connectText = notConnected ? App.instance.engine.connectLabel.text : App.instance.engine.disconnectLabel.text;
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
				currentItemName = App.instance.engine.tierLabel.text;
				bonusId = App.instance.engine.tierLabelAlt.text;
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
			int locked = (LevelManager.availChars.value & 1 << shopIdx) == 0 ? 1 : 0;
			ru.cylaren.GameEngine.AnimationTrack shopItemTex = itemTexture;
			String shopItemName = currentItemName;
			String shopItemType = App.instance.engine.buyLabel.text;
			// This value goes to setTag in place of a colour, and only for an unlocked item; the
			// selected character gets a different value from the rest.
			int shopItemCost = LevelManager.curCharacter.value == shopIdx ? -1996488705 : -1;
			widget.glyphIndex = shopIdx;
			widget.drawQuad(0.5F, 0.6F, 0.55F, 0.3F, shopItemTex);
			widget.glyphIndex = 1;
			widget.drawQuad(0.5F, 0.6F, 0.55F, 0.3F, achievementsSprite);
			int clicked = 0;
			if (locked == 0) {
				widget.setTag(shopItemCost);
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
					// shopIdx + 16 - 1 + 4 is shopIdx + 19, so item 1 asks for 20 and item 2 for
					// 21, the same indices whose priceTexts and boosterIds label those items; item
					// 0 asks for 19.
					activity.scheduleRefresh(shopIdx + 16 - 1 + 4);
				} else {
					// Clicking an unlocked item just selects it as the current character.
					LevelManager.availChars.setValue(LevelManager.availChars.value | 1 << shopIdx);
					LevelManager.curCharacter.setValue(shopIdx);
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
			if (widget.handleInput(0.73333335F, rowY[0], 0.3375F, 0.1025F, buttonTex)) {
				activity.scheduleRefresh(0);
			}
			drawHighlight(0.73333335F, rowY[0], 0.1F);
			if (widget.handleInput(0.73333335F, rowY[1], 0.3375F, 0.1025F, buttonTex)) {
				activity.scheduleRefresh(1);
			}
			drawHighlight(0.73333335F, rowY[1], 0.1F);
			if (widget.handleInput(0.73333335F, rowY[2], 0.3375F, 0.1025F, buttonTex)) {
				activity.scheduleRefresh(2);
			}
			drawHighlight(0.73333335F, rowY[2], 0.1F);
			if (widget.handleInput(0.73333335F, rowY[3], 0.3375F, 0.1025F, buttonTex)) {
				activity.scheduleRefresh(3);
			}
			drawHighlight(0.73333335F, rowY[3], 0.1F);
		}
		widget.glyphIndex = 2;
		widget.touched = true;
		if (widget.handleInput(0.1F, 0.06F, 0.14F, 0.09F, backTex)) {
			// Back first returns to the tab stored in iceTarget and clears it. Only when none is
			// stored does it leave to screen fishLimit.
			if (iceTarget != -1) {
				currentTab = iceTarget;
				iceTarget = -1;
			} else {
				goToScreen(fishLimit);
			}
		}
		widget.glyphIndex = 0;
		widget.drawQuad(0.1F, 0.06F, 0.14F, 0.09F, backTex);
		widget.glyphIndex = 2;
		// The active tab's button is tinted before its input check, so the highlight appears on
		// the tab already selected.
		if (currentTab == 0) {
			widget.setTag(Color.argb(25, 255, 100, 255));
		}
		if (widget.handleInput(0.26F, 0.06F, 0.14F, 0.09F, backTex)) {
			currentTab = 0;
		}
		widget.glyphIndex = 25;
		widget.drawQuad(0.26F, 0.06F, 0.14F, 0.09F, backTex);
		widget.glyphIndex = 2;
		if (currentTab == 4) {
			widget.setTag(Color.argb(25, 255, 100, 255));
		}
		if (widget.handleInput(0.9F, 0.06F, 0.14F, 0.09F, backTex)) {
			currentTab = 4;
		}
		widget.glyphIndex = 28;
		widget.drawQuad(0.9F, 0.06F, 0.14F, 0.09F, backTex);
		updateSnow();
	}

	/**
	 * The returned page is clamped to 0..maxPage. The label is drawn before the clamp, from the
	 * value after this frame's arrows.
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
		widget.glyphIndex = 9;
		widget.drawQuad(0.43125F, rowY[0] - 0.004F, 0.7125F, 0.12375F, buttonTex);
		widget.glyphIndex = 9;
		widget.drawQuad(0.43125F, rowY[1] - 0.004F, 0.7125F, 0.12375F, buttonTex);
		widget.glyphIndex = 9;
		widget.drawQuad(0.43125F, rowY[2] - 0.004F, 0.7125F, 0.12375F, buttonTex);
		widget.glyphIndex = 9;
		widget.drawQuad(0.43125F, rowY[3] - 0.004F, 0.7125F, 0.12375F, buttonTex);
	}

	private void drawBackdrop(ru.cylaren.GameEngine.Widget widget, int layer) {
		widget.glyphIndex = layer;
		widget.drawQuad(0.5F, 0.5F, 1.0F, 1.0F, backdrop);
		int animIdx = (int) animFrame;
		if (animIdx >= bannerSprites.length) {
			animFrame -= (float) animIdx;
			animIdx = 0;
		}
		widget.setTag(Color.argb(178, 178, 178, 178));
		widget.drawQuad(2.5F, 0.4F, 5.0F, 3.0F, bannerSprites[animIdx]);
		animFrame += 0.2F;
	}

	private void drawTitle(String text) {
		painter.glyphIndex = 0;
		painter.drawQuad(0.49F, 0.91F, 0.7F, 0.17F, headerTexture);
		painter.justifySpace = 0.65F;
		painter.alignment = 1;
		drawLabeledIcon(3, text, 0.0F, 0.95F, 0.05F, 0.08F);
	}

	private void setMusic(MediaPlayer player) {
		// The previous player is paused first so two tracks never overlap. bgMusic always restarts
		// from the beginning.
		pauseMusic();
		// The player is kept even with music off, so resumeMusic can start it once music is
		// enabled.
		ambientMusic = player;
		if (player != null) {
			if (ambientMusic == bgMusic) {
				ambientMusic.seekTo(0);
			}
			if (LevelManager.musicEnabled.value == 1) {
				ru.cylaren.GameEngine.SoundManager manager = activity.gameEngine.soundManager;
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
		if (ambientMusic != null && !ambientMusic.isPlaying() && LevelManager.musicEnabled.value == 1) {
			ambientMusic.start();
		}
	}

}
