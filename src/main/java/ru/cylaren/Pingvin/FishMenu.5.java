package ru.cylaren.Pingvin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import java.util.Date;
import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.SoundSample;
import ru.cylaren.GameEngine.Widget;
import ru.cylaren.Node2;
import ru.cylaren.NodeArray;

public final class FishMenu {
	int adFlags;
	float[] glyphWidths;
	Widget painter;
	ObstacleSpawner effects2;
	SoundSample fishSheet;
	SoundSample clickSound;
	SoundSample bgLayer;
	SoundSample fgLayer;
	SparseIntArray counters[];
	int coinCount;
	PingvinActivity activity;
	int badgeCount;
	boolean achievementsLoaded;
	boolean adsReady;
	String currentItemName;
	boolean flashing;
	final int[] buttonIds;
	AnimationTrack banners;
	AnimationTrack frameTexture;
	AnimationTrack atlasTextures[];
	AnimationTrack bannerTex;
	int flashTimers[];
	int flashDecay[];
	int flashIndex;
	AnimationTrack achievementsSprite;
	AnimationTrack cardTexture;
	FishSwarm dialogPingvins;
	AnimationTrack backdrop;
	AnimationTrack buttonTex;
	AnimationTrack backdropAlt;
	AnimationTrack buttonTexture2;
	AnimationTrack backTex;
	AnimationTrack achievIcons[];
	float animTime;
	AnimationTrack badgeTexture;
	float frameDelta;
	int tickCount;
	long lastUpdateTime;
	


	
	private void drawScreen() {
		painter.glyphIndex = 1;
		painter.drawQuad(0.5069444444444444f, 0.4925f, 0.975f, 0.3460937500000000f, frameTexture);
		painter.glyphIndex = 2;
		painter.drawQuad(0.5f, 0.71f, 0.97f, 0.09f, frameTexture);
		painter.glyphIndex = 0;
		painter.drawQuad(0.504166666666667f, 0.269062500000000f, 0.9916666666666666f, 0.103906250000000f, frameTexture);
		boolean noAccount = (activity.avatarState.userId == null);
		
		if (noAccount) {
			painter.glyphIndex = 10;
			painter.drawQuad(0.5486111111111111f, 0.496875f, 0.69722222222222229f, 0.1843750000000000f, buttonTex);
			painter.glyphIndex = 2;
			painter.drawQuad(0.2861111111111111f, 0.4671875000000000f, 0.55f, 0.2609375000000000f, cardTexture);
			painter.alignment = 1;
			painter.maxWidth = 0.8f;
			drawLabeledIcon(1, App.instance.engine.loginHint.text, 0.27f, 0.55f, 0.025f, 0.025f);
			drawFacebookButton(0.7777777777777778f, 0.363281250000000f);
		}
		
		int localScore = 0;
		if (!noAccount) {
			localScore = activity.avatarState.score;
			// Refreshes achievements on about 2 in every 300 frames instead of every frame.
			if (activity.gameEngine.random.nextInt(300) < 2) {
				updateAchievements(true);
			}
		}
		int drawnCount = 0;
		
		if (activity.avatarUsers != null) {
			int otherCount = activity.avatarUsers.size();
			// Keeps rowY + 1, used as the icon index in drawFriendRow, within achievIcons.
			if (otherCount > achievIcons.length - 1) {
				otherCount = achievIcons.length - 1;
			}
			
			for (int x = 0; x < otherCount; x++) {
				// Walks the entries from the last index to the first.
				int rowY = otherCount - x - 1;
				int score = activity.avatarUsers.keyAt(rowY);
				ScoreEntry2 user = activity.avatarUsers.valueAt(rowY);
				
				if (score > localScore) {
					drawnCount++;
				}
				// Leaves a one-row gap for the local player's row once it is passed
				float rowOffset = -0.07f + (x + ((drawnCount <= x) ? 1: 0)) * -0.1f;
				drawFriendRow(rowOffset, user.userId, user.userName, score, rowY + 1, user);
			}
		}
		
		if (!noAccount) {
			drawFriendRow(-0.07f + drawnCount * -0.1f, activity.avatarState.userId, activity.avatarState.userName, activity.avatarState.score, 0, null);
		} else {
			drawFriendRow(-0.07f + drawnCount * -0.1f, activity.avatarState.userId, null, 0, 0, null);
		}
	}
	
	private void drawFriendRow(float rowY, String playerId, String playerName, int score, int showBack, ScoreEntry2 scoreNode) {
		painter.glyphIndex = 0;
		int shade = (showBack == 0) ? 110: 50;
		painter.setTag(Color.argb(shade, shade, shade, shade));
		painter.drawQuad(0.49861111111111112f, 0.733593750000000f + rowY, 0.78472222222222221f, 0.08671875000000000f, backdrop);
		
		if (playerName != null) {
			int space = playerName.indexOf(" ");
			if (space != -1) {
				playerName = playerName.substring(0, space);
			}
			
			painter.alignment = 1;
			drawLabeledIcon(1, playerName, -0.07f, 0.754687500000000f + rowY, 0.023f, 0.023f);
			painter.alignment = 1;
			// The score is shown shifted right by 8 bits, so a stored 2560 displays as 10.
			drawLabeledIcon(3, Integer.toString(score >> 8), -0.07f, 0.718750000000000f + rowY, 0.032f, 0.032f);
		}
		
		painter.glyphIndex = 57;
		painter.drawQuad(0.19861111111111112f, 0.732812500000000f + rowY, 0.200000f, 0.110156250000000f, achievementsSprite);
		painter.glyphIndex = 58;
		painter.drawQuad(0.19861111111111112f, 0.732812500000000f + rowY, 0.200000f, 0.110156250000000f, achievementsSprite);
		painter.glyphIndex = 0;
		// showBack is the rank, so achievIcons must be longer than the number of rows drawn. This
		// is why drawScreen caps friends at achievIcons.length - 1.
		painter.drawQuad(0.204166666666667f, 0.733593750000000f + rowY, 0.158333333333333f, 0.07734375f, achievIcons[showBack]);
		
		// A fish can be given to the same friend at most once an hour
		if (scoreNode != null && scoreNode.timestamp == -1) {
			if (Engine.isNetworkAvailable()) {
				long timestamp = PreferenceManager.getDefaultSharedPreferences(App.instance).getLong("fb_user_give_fish_date_" + playerId, 0);
				int minutes = (int)((new Date().getTime() - timestamp) / 1000 / 60);
				// Worked example: a stored time 61 minutes ago allows giving; one 60 minutes ago
				// does not. A missing key reads as 0, so a friend never given a fish always
				// qualifies.
				if (minutes > 60) {
					scoreNode.timestamp = 1;
				} else {
					scoreNode.timestamp = 0;
				}
			} else {
				scoreNode.timestamp = 0;
			}
		}
		
		if (scoreNode == null || scoreNode.timestamp == 1) {
			painter.glyphIndex = 0;
			if (scoreNode == null) {
				painter.setTag(Color.argb(255, 208, 228, 255));
			}
			if (painter.handleInput(0.75f, 0.7320312f + rowY, 0.2625f, 0.0656250f, buttonTex)) {
				boolean noId = activity.avatarState.userId == null;
				if (scoreNode == null) {
					requestFish(noId);
				} else {
					giveFish(noId, playerId);
					if (!noId) {
						// Hides the button at once and stores the time under a per-friend key,
						// which the check above reads back.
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
			painter.drawQuad(0.7f, 0.733593750000000f + rowY, 0.206944444444444f, 0.088281250000000f, backTex);
		}
	}
	
	private boolean drawTierPanel(float renderPass) {
		painter.glyphIndex = 2;
		painter.drawQuad(0.5f, 0.5f, 1.0f, 0.64f, backdrop);
		boolean hiddenTier = false;
		
		if (renderPass < 2.0f) {
			painter.glyphIndex = 0;
			painter.drawQuad(0.4f, 0.50f, 0.8f, 0.640000f, bannerTex);
			painter.alignment = 1;
			drawLabeledIcon(3, App.instance.engine.firstTierTitle.text, 0.10f, 0.26f, 0.04f, 0.04f);
			hiddenTier = false;
		} else {
			if (renderPass < 4.0f) {
				painter.glyphIndex = 1;
				painter.drawQuad(0.4f, 0.50f, 0.8f, 0.640000f, bannerTex);
				painter.alignment = 1;
				drawLabeledIcon(3, App.instance.engine.secondTierTitle.text, 0.10f, 0.26f, 0.04f, 0.04f);
				hiddenTier = false;
			} else {
				if (renderPass < 6.0f) {
					painter.glyphIndex = 2;
					painter.drawQuad(0.4f, 0.50f, 0.8f, 0.640000f, bannerTex);
					painter.alignment = 1;
					drawLabeledIcon(3, App.instance.engine.thirdTierTitle.text, 0.10f, 0.26f, 0.04f, 0.04f);
					hiddenTier = false;
				} else {
					if (renderPass < 8.0f) {
						painter.glyphIndex = 3;
						painter.drawQuad(0.4f, 0.50f, 0.8f, 0.640000f, bannerTex);
						painter.alignment = 1;
						drawLabeledIcon(3, App.instance.engine.fourthTierTitle.text, 0.10f, 0.26f, 0.04f, 0.04f);
						hiddenTier = false;
						
					} else {
						painter.glyphIndex = 4;
						painter.drawQuad(0.4f, 0.50f, 0.8f, 0.640000f, bannerTex);
						painter.alignment = 1;
						drawLabeledIcon(3, App.instance.engine.topTierTitle.text, 0.10f, 0.26f, 0.04f, 0.04f);
						// Returns true only from 10.0 upward. Each tier covers a band of 2.0, so
						// 5.0 shows the third tier and 9.0 the top tier with false.
						hiddenTier = !(renderPass < 10.0f);
					}
				}
			}
		}
		return hiddenTier;
	}


	
	// Places a sprite by its top-left corner in a 480x800 layout
	private static void drawScaledSprite(Widget widget, int x, int y, int width, int height, int glyphIndex, AnimationTrack track) {
		widget.glyphIndex = glyphIndex;
		// The layout's y grows downward while drawQuad's grows upward, hence the 1 - y flip.
		// Worked example: x = 0, width = 480 gives a centre of 0.5.
		widget.drawQuad(((float)x + (float)width * 0.5F) / 480.0F, 1.0F - ((float)y + (float)height * 0.5F) / 800.0F, (float)width / 480.0F, (float)height / 800.0F, track);
	}



	// Places a sprite by its center in a 480x800 layout
	private static void drawSprite(Widget widget, int x, int y, int width, int height, int glyphIndex, AnimationTrack track) {
		widget.glyphIndex = glyphIndex;
		widget.drawQuad((float)x / 480.0F, (float)(800 - y) / 800.0F, (float)width / 480.0F, (float)height / 800.0F, track);
	}
	

	private void drawMapObjects(Widget widget) {
		if (activity.pendingTask != null) {
			NodeArray nodes = activity.pendingTask.nodes;
			if (nodes != null && nodes.items != null) {
				for (int x = 0; x < nodes.items.length; x++) {
					Node2 obj = nodes.items[x];
					AnimationTrack track;
					// The track or font is resolved once and cached in data, so loading happens
					// only on first draw. A null load falls back to backdrop below.
					if (obj.data == null) {
						// Names starting with '@' are text labels drawn with an atlas font
						if (obj.name.charAt(0) == '@') {
							obj.data = atlasTextures[obj.x];
							obj.visible = true;
						} else {
							obj.data = activity.gameEngine.textures.load(obj.name);
							obj.visible = false;
						}
					}
					// Position and size come from y, width, height and flags in that order, not
					// from the fields with matching names.
					float drawX = (float)obj.y / 480.0F;
					float drawY = (float)(800 - obj.width) / 800.0F;
					float width = (float)obj.height / 480.0F;
					float height = (float)obj.flags / 800.0F;
					if (!obj.visible) {
						if (obj.data == null) {
							track = backdrop;
						} else {
							track = (AnimationTrack)obj.data;
						}
						int spriteIndex = obj.x;
						// Clamps the frame so an index out of range draws the nearest valid frame.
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


	private void drawCatchDialog(Widget widget) {
		if (widget.step == -1) {
			badgeCount = 0;
			// Assumes at least 55 achievement entries.
			for (int i = 0; i < 55; i++) {
				PatternMatchState pattern = activity.gameState.achievements.entries[i];
				if (pattern.matchEnd > 0) {
					// Each entry adds one badge per level reached (1, 3, 5), up to 3. The loop
					// stops at the first unconfirmed entry, so later entries are not counted on
					// that frame.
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
					drawTitle(App.instance.engine.achievementTitle.text);
					widget.glyphIndex = 1;
					widget.drawQuad(0.5100000000000000f, 0.490000000000000f, 0.980000f, 0.500000f, frameTexture);
					widget.glyphIndex = 2;
					widget.drawQuad(0.5f, 0.78f, 0.97f, 0.09f, frameTexture);
					widget.glyphIndex = 0;
					widget.drawQuad(0.51f, 0.17f, 0.99f, 0.17f, frameTexture);
					widget.glyphIndex = 10;
					widget.drawQuad(0.57f, 0.41f, 0.71f, 0.21f, buttonTex);
					widget.glyphIndex = 2;
					widget.drawQuad(0.3f, 0.4f, 0.67f, 0.34f, cardTexture);
					currentItemName = App.instance.engine.achievementFormats[i];
					currentItemName = String.format(currentItemName, pattern.matchStart);
					
					widget.alignment = 1;
					widget.maxWidth = 0.85f;
					drawLabeledIcon(1, currentItemName, 0.3f, 0.47f, 0.03f, 0.03f);
					
					widget.glyphIndex = i + 2;
					widget.drawQuad(0.5f, 0.65f, 0.55f, 0.3f, achievementsSprite);
					int badgeId = activity.gameState.achievements.grantReward(App.instance.engine.firstLevelRewards[i], true);

					if (pattern.matchEnd == 3) {
						badgeId = activity.gameState.achievements.grantReward(App.instance.engine.secondLevelRewards[i], true);
						widget.glyphIndex = 0;
						widget.drawQuad(0.5f, 0.65f, 0.55f, 0.3f, achievementsSprite);
						widget.maxWidth = 0.85f;
						drawLabeledIcon(2, App.instance.engine.secondLevelLabel.text, 0.57f, 0.56f, 0.03f, 0.03f);
					} else if (pattern.matchEnd == 5) {
						badgeId = activity.gameState.achievements.grantReward(App.instance.engine.thirdLevelRewards[i], true);
						widget.glyphIndex = 1;
						widget.drawQuad(0.5f, 0.65f, 0.55f, 0.3f, achievementsSprite);
						widget.maxWidth = 0.85f;
						drawLabeledIcon(2, App.instance.engine.thirdLevelLabel.text, 0.57f, 0.56f, 0.03f, 0.03f);
					}

					// For levels 3 and 5 the badge of the higher reward replaces the first one.
					if (badgeId >= 0) {
						widget.glyphIndex = badgeId;
						widget.drawQuad(0.750000f, 0.275f, 0.125000f, 0.0625000f, badgeTexture);
						widget.alignment = 0;
						widget.maxWidth = 1.0f;
						int stars = activity.gameState.achievements.rewardCount;
						// A count of 0 or 1 both show "+1".
						drawLabeledIcon(3, (stars > 1) ? "+" + stars: "+1", 0.8333333f, 0.275f, 0.040000f, 0.040000f);
					}
					
					widget.advance();
					if (widget.handleInput(0.5f, 0.28f, 0.36f, 0.09f, buttonTex)) {
						// Moves the level to the even value after it (2, 4 or 6), which marks it
						// as confirmed and closes the dialog for it.
						pattern.matchEnd = pattern.matchEnd + 1;
					}
					
					widget.alignment = 1;
					drawLabeledIcon(2, App.instance.engine.continueLabel.text, 0, 0.28f, 0.05f, 0.04f);
					break;
				}
			}
		}
	}
	
	
	private void clearPendingRequests() {
		// Clears the flag only when every request slot is null. serverRequests must be non-null
		// when this is called.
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
		flashDecay[flashIndex] = decay;
		// 300 ticks of life. The index wraps, so a new flash overwrites the oldest slot once all
		// are in use.
		flashTimers[flashIndex] = 75 << 2;
		flashIndex = (flashIndex + 1) % flashTimers.length;
	}


	private void drawFlashes(Widget widget) {
		boolean active = false;
		for (int i = 0; i < flashTimers.length; i++) {
			int timer = flashTimers[i];
			if (timer > 0) {
				// Grows by 512 per tick elapsed. Worked example: timer 299 gives a quarter size,
				// and by timer 296 it reaches full size, capped at 2048.
				int x = (75 * 4 - timer) * 2048 / 4;
				int scale;
				if (x > 2048) {
					scale = 2048;
				} else {
					scale = x;
				}
				widget.glyphIndex = i % activity.gameState.flashTexture.frameIndices.length;
				// Fades linearly from 255 at the start to 0 as the timer runs out.
				int alpha = (timer * 255) / (75 * 4);
				widget.setTag(Color.argb(alpha, alpha, alpha, alpha));
				widget.drawQuad(0.5f, 0.5f, scale * (1.0f / 2048), scale * (1.0f / 2048), activity.gameState.flashTexture);
				// decay must be positive, or the flash never ends.
				flashTimers[i] = timer - flashDecay[i];
				active = true;
			}
		}
		
		// Sends '1' once when flashes start and '2' once when they all finish. The flashing field
		// tracks the edge between frames.
		if (active && !flashing) {
			activity.gameState.achievements.sendEvent('1');
		} else if (!active && flashing) {
			activity.gameState.achievements.sendEvent('2');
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
		achievementsLoaded = false;
	}
}
