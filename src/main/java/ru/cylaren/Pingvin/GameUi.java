package ru.cylaren.Pingvin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.FloatMath;
import android.util.SparseIntArray;

import java.util.ArrayList;

import ru.cylaren.GameEngine.Animation;
import ru.cylaren.GameEngine.FrameState;
import ru.cylaren.GameEngine.Painter;
import ru.cylaren.GameEngine.SceneItem;
import ru.cylaren.GameEngine.Setting;
import ru.cylaren.GameEngine.Sound;
import ru.cylaren.GameEngine.SpriteSheet;
import ru.cylaren.GameEngine.Texture;

/**
 * Per-frame UI driver. fishCount holds the current screen number and picks which screen
 * updateFrame draws; the returned value is the delay for the next frame.
 */
public final class GameUi {
	/**
	 * A nonzero value shows the light colour sliders during gameplay.
	 */
	private static Setting lightingEdit = Setting.register("LightingEdit", 0f, "");
	/**
	 * This is a bitmask of the comic indices already shown.
	 */
	private static Setting vComixWasShown = Setting.register("vComixWasShown", 0f, "");

	Painter painter;
	float baseSpeed;
	boolean bonusStarted;
	String coinCounterText;
	String captionText;
	int rewardIndex;
	Animation[] animations;
	PenguinCrowd dialogPingvins;
	DialogSet dialogSet;
	float bannerHeight;
	Sound[] sounds;
	SpriteSheet[] worldSprites;
	SpriteSheet[] tileSprites;
	SpriteSheet[] buttonSets;
	SpriteSheet[] iconSets;
	public int fishCount;
	boolean animating;
	float frameDelta;
	boolean adsReady;
	int tickCount;
	private ArrayList<RewardPopup> effects;
	float alpha;
	boolean introStarted;
	volatile boolean introSkipRequested;
	int adFlags;
	final float baseY;
	final float baseY2;
	int cutsceneIndex;
	SceneItem[] particles;
	int particleCount;
	int overlayItemCount;
	SceneItem[] hudSprites;
	int activeDialog;
	boolean bonusDone;
	int titleTicks;
	float tutorialTimer;
	int cueIndex;
	int[] cueTypes;
	int[] cueLengths;
	int coinCount;
	float alphaRed;
	float alphaGreen;
	float alphaBlue;
	int bonusCoins;
	boolean settingsChanged;
	float cutsceneTime;
	boolean cutsceneDone;
	PingvinActivity activity;
	SparseIntArray[] counters;
	float[] glyphWidths;
	SpriteSheet backdrop;
	SpriteSheet backdropAlt;
	SpriteSheet fullScreenOverlay;
	SpriteSheet loadingSprites;
	SpriteSheet comicPanels;
	SpriteSheet cutsceneTexture;
	SpriteSheet coinSprites;
	SpriteSheet hintSprites;
	SpriteSheet levelSprites;
	SpriteSheet mapSprites;
	SpriteSheet shopSprites;
	SpriteSheet fishSprites;
	SpriteSheet extraRewardSprites;
	SpriteSheet overlaySprite;
	SpriteSheet[] backgroundSets;
	SpriteSheet starSprites;
	SpriteSheet lockSprites;
	SpriteSheet fishSpritesheet;
	SpriteSheet comicExtras;
	SpriteSheet frameSprites;
	SpriteSheet tiltHintSprites;
	SpriteSheet effectSprites;
	SpriteSheet rewardSprites;
	SpriteSheet labelSprites;
	SpriteSheet comicFrames;
	SpriteSheet cardTexture;
	SpriteSheet digitSprites;
	SpriteSheet giftTexture;
	SpriteSheet pageSprites;
	SpriteSheet backBtn;
	Sound clickSound;
	Sound splashSound;
	Sound buttonSound;
	Sound coinSound;
	Sound winSound;
	Sound loseSound;
	MediaPlayer bgMusic;
	MediaPlayer menuMusic;
	MediaPlayer introMusic;
	EffectLayer effects2;

    public final int updateFrame(FrameState drawState, float timeDelta2) {

        painter = drawState.painter;

        // Without a painter nothing is drawn or updated, and the default delay of 30 is returned.
        if (painter == null) return 30;

        // Normalises the step to 30 fps: a delta of 1/30 gives 1.0, and 1/15 gives 2.0.
        frameDelta = 30f * timeDelta2;

        // Touch offsets are measured from this fixed point, which is reset every frame.
        activity.touchOriginX = 0.5f; activity.touchOriginY = 0.05f;

        // Only pointer 0 is read. A press wins over a release, and with neither the offset decays
        // by 0.7 per frame, for example 0.2, 0.14, 0.098.
        for (int i=0; i<1; i++){
            if ((painter.downMask & (1<<i)) != 0){
            	activity.touchDeltaX = painter.downX[i] - activity.touchOriginX;
            } else if ((painter.upMask & (1<<i)) != 0){
            	activity.touchDeltaX = painter.upX[i] - activity.touchOriginX;
            } else {
            	activity.touchDeltaX *= 0.7f;
            }
        }
        for (int i=0; i<1; i++){
            if ((painter.downMask & (1<<i)) != 0){
            	activity.touchDeltaY = painter.downY[i] - activity.touchOriginY;
            } else if ((painter.upMask & (1<<i)) != 0){
            	activity.touchDeltaY = painter.upY[i] - activity.touchOriginY;
            } else {
            	activity.touchDeltaY *= 0.7f;
            }
        }

        bannerHeight = activity.getBannerHeight();

        // Re-added every frame for the first coinCount entries, so coinCount must not exceed
        // animations.length.
        for (int i=0; i<coinCount; i++) {
            activity.engine.scene.addAnimation(animations[i]);
        }

        // finished purchases are applied here
    	if (fishCount!=0) {
    		StatusReceiver.collect(App.instance, App.instance.data);

    		PurchaseResult result = App.instance.data.purchaseResults.poll();
    		if (result!=null) {
    			int levelNum = result.level;
    			// A level of 0 in the result stands for the current level.
    			if(levelNum==0) levelNum = activity.game.currentLevel();

    			if (App.instance.data.progressDialog!=null) {
    				// progressShown is cleared before the dismiss so it holds even if the dismiss
    				// throws. The coin countdown below waits on this flag.
    				try {
						App.instance.data.progressShown = false;
						App.instance.data.progressDialog.dismiss();
					} catch (Exception e) {
					}
    			}

    			activity.handler.post(new PurchaseNotice(this));
    			Engine.trackEvent("Level_" + levelNum, App.instance.data.productNames[result.product], result.details);

    			// Products below 4 add to item 0x0f and save it at once, under the key
    			// "ItemCount15".
    			if (result.product<4) {
    				int amount = App.instance.data.productAmounts[result.product];
    				activity.game.inventory.add(0x0f, amount);
					final Inventory inventory = activity.game.inventory;
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
					editor.putInt("ItemCount"+0x0f, inventory.items[0x0f].count);
					editor.commit();
    			} else {
    				// Product ids from 4 up are shifted down by 4: 2 starts the bonus run, 1
    				// reopens a chest, 0 and 3 to 14 unlock the inventory item with that index, 15
    				// refreshes levels, and anything above 15 sets a bought-item bit.
    				int productId = result.product-4;
    				if(productId==2){
    					if(PenguinController.instance!=null) {
    						goToScreen(4);
    						activity.setPaused(false);
    						// The countdown restarts from the configured delay, and both flags are
    						// cleared so the launch check fires again.
    						baseSpeed = PenguinController.bonusDelay.seconds;
    						bonusStarted = false;
    						bonusDone = false;
    						PenguinController.instance.prepareBonus();
    					}
    				} else if (productId==1) {
    					final int parent = GameState.currentWorld();

    					int fishType = GameState.worlds[parent].starGoal;
    					// A star goal of 25, 50 or 75 maps to chest 1, 2 or 3; any other goal
    					// gives 0 and touches nothing.
    					int index = (fishType == 25)?0:(fishType == 50)?1:(fishType == 75)?2:-1;
    					index++;
    					if (index>0) {
	    					// Each world owns three consecutive bits, so world 2 with goal 50
	    					// clears bit 1+6, mask 0x80.
	    					int bitMask = 1<<((index-1) + (parent*3));
	    					GameState.openedChests.set(GameState.openedChests.value & (~bitMask));
    					}
    				} else if (productId<=14){
    					activity.game.inventory.items[productId].unlocked = true;
    					activity.game.inventory.unlock(productId, levelNum, activity, false);
    				} else if (productId==15) {
    					GameState.refreshLevels();
    				} else if (productId>15) {
    					// The bit index is the shifted id minus 15, so product 21 becomes id 17
    					// and sets bit 1<<2.
    					productId -= 15;
    					GameState.boughtItems.set(GameState.boughtItems.value | 1<<productId);
    					GameState.lastBoughtItem.set(productId);
    				}
    			}
    		}
    	}

        if (fishCount!=0 && !activity.engine.scene.frozen) {
        	painter.viewScale = 1f;
        	painter.viewOffset = 0f;
        	painter.blendMode = 1;
        	// The backdrop frame changes every 10 levels and wraps: level 37 with 3 frames gives
        	// frame 0.
        	painter.frame = activity.game.currentLevel()/10%backdrop.frames.length;
            painter.draw(0.5f,0.5f,1,1,(activity.game.backgroundStyle == 0)?backdrop:backdropAlt);
            // The banner offset is applied after the full-screen backdrop, so only later drawing
            // is squeezed below the banner strip.
            if (animating) {
	            painter.viewScale = 1f-bannerHeight;
	            painter.viewOffset = bannerHeight;
            }
            if(activity.overlayId!=0) {
            	painter.blendMode = 6;
            	painter.frame = 0;
            	painter.overlayAmount = this.activity.overlayAmount;
            	painter.overlayTexture = this.activity.engine.textures.get(this.activity.overlayId);
            	painter.draw(0.5f,0.5f,1,1,this.overlaySprite);
            }
            dialogSet.draw(painter, this.activity.game);

            if (fishCount==4) {
            	updateSparkles();
            	updateLeaves();
	            dialogPingvins.draw(painter, this.activity.game, frameDelta);
	            drawFlashes(painter);
            }
        }

        if (animating) {
            painter.viewScale = 1f-bannerHeight;
            painter.viewOffset = bannerHeight;
        }

        // The banner is visible only on screens 1, 2, 10, 13 and 14, and only while animating.
        if (animating && (fishCount==2||fishCount==10||fishCount==1||fishCount==13||fishCount==14)) {
        	activity.showBanner();
        } else {
        	activity.hideBanner();
        }

        // splash screen fading in piece by piece
        if (fishCount == 0) {
        	painter.viewScale = 1f;
        	painter.viewOffset = 0f;

        	Painter g = painter;

        	// The intro prompt is posted once, after the fade and after data has loaded; font
        	// metrics are set up before it.
        	if (alpha>1 && App.instance.data.loaded) {
        		if (!introStarted) {
        			introStarted = true;

        			initFontMetrics(1);
        			initFontMetrics(2);
        			initFontMetrics(3);

        	        activity.handler.post(new IntroPromptTask(this));
        		}
        		// The volatile flag is read every frame, so a write from another thread is seen
        		// here.
        		if (introSkipRequested) {
        			goToScreen(1);
        		}
        	}
        	// alpha grows 1/30 per frame regardless of timeDelta2. Each layer starts 0.1 later and
        	// fades in over 0.1, which is 3 frames; at alpha 0.15 the first layer has val 127.
        	alpha+=1/30f;

        	g.frame = 4;
            g.draw(0.5f,0.5f, 1.0f,1.0f, fullScreenOverlay);

            g.frame = 5;
            g.draw(0.5f,0.5f, 1.0f,1.0f, fullScreenOverlay);

            int pp = 116;
            if (alpha>0.1f) {
            	int val = Math.min((int)(255 * (alpha - 0.1f) / 0.1f), 255);
            	g.setColor(Color.argb(val, val, val, val));
            	g.frame = 7;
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

            	g.frame = 2;
            	g.draw(0.5f,0.13f, 1f,0.27f, fullScreenOverlay);
            }
            if (alpha>0.4f) {
            	int val = Math.min((int)(255 * (alpha - 0.4f) / 0.1f), 255);
            	g.setColor(Color.argb(val, val, val, val));

            	g.frame = 3;
            	g.draw(0.5f,0.3f, 1f,0.17f, fullScreenOverlay);
            }
            if (alpha>0.5f) {
            	int val = Math.min((int)(255 * (alpha - 0.5f) / 0.1f), 255);
            	g.setColor(Color.argb(val, val, val, val));

            	g.frame = 0;
            	g.draw(0.57f,0.46f, 0.69f,0.52f, fullScreenOverlay);
            }
            if (alpha>0.6f) {
            	int val = Math.min((int)(255 * (alpha - 0.6f) / 0.1f), 255);
            	g.setColor(Color.argb(val, val, val, val));

            	g.frame = 1;
            	g.draw(0.47f,0.84f, 0.77f,0.29f, fullScreenOverlay);
            }

            drawHud(painter);
            animateTransition();
        	// The splash returns early, skipping purchases drawn elsewhere, popups, the banner and
        	// timers.
        	return 30;
        }

        int delay;
    	if(fishCount == 1) {
    		showCutscene(painter);
    		delay = 30;
    	} else if(fishCount == 2) {
    		drawIntro(painter);
    		delay = 30;
    	} else if (fishCount == 4) {
    		Painter g = painter;

    		final float a0 = fadeAmount(titleTicks);
    		// The level number label trails the title label by 30 ticks.
    		final float a1 = fadeAmount(titleTicks-30);

    		if (a1 > -1000f) {
	    		drawLabeledIcon(3, App.instance.data.levelLabel.text, a0, 0.95f, 0.07f, 0.07f);
	    		drawLabeledIcon(3, Integer.toString(1+GameState.currentWorld()) + "-" + Integer.toString(1+GameState.levelInWorld()), a1,0.87f, 0.07f, 0.07f);
	            titleTicks++;
    		}

            // With 5 shared coins a sprite frame per collected count is shown, so coinSprites
            // needs frames 0 to 5; otherwise the text shows collected/total.
            if (CoinItem.sharedCount==5) {
            	g.frame = CoinItem.collectedCount;
            	g.draw(0.9f,0.95f, 0.2f,0.1f, coinSprites);
            } else {
            	coinCounterText = Integer.toString(CoinItem.collectedCount) + "/" + Integer.toString(CoinItem.sharedCount);
                g.textAlign = 2;
                drawLabeledIcon(2, coinCounterText, 0.8f, 0.95f, 0.05f, 0.05f);
            }

            // debug sliders for the scene light colour
            if (lightingEdit.value!=0) {
	        	g.setColor(Color.argb(150, 150, 150, 150));
	        	g.frame = 21;
	        	alphaRed = g.slider(0.05f, 0.5f, 0.1f, 0.9f, cardTexture, cardTexture, alphaRed);

	        	g.setColor(Color.argb(150, 150, 150, 150));
	        	g.frame = 21;
	        	alphaGreen = g.slider(0.15f, 0.5f, 0.1f, 0.9f, cardTexture, cardTexture, alphaGreen);

	        	g.setColor(Color.argb(150, 150, 150, 150));
	        	g.frame = 21;
	        	alphaBlue = g.slider(0.25f, 0.5f, 0.1f, 0.9f, cardTexture, cardTexture, alphaBlue);

	        	// The slider values are scaled by 255 into the scene light channels.
	        	activity.engine.scene.lightRed = (int)(alphaRed*255f);
	        	activity.engine.scene.lightGreen = (int)(alphaGreen*255f);
	        	activity.engine.scene.lightBlue = (int)(alphaBlue*255f);
	        }

            if (activeDialog >= 0) {
            	drawActiveDialog(g);
            } else {

            	// The bonus run is launched once, only after the countdown reaches zero and only
            	// while a controller exists. Buying the bonus resets both flags so it can launch
            	// again.
            	if (!bonusStarted && baseSpeed<=0) {
            		if(PenguinController.instance!=null) {
            			bonusStarted = true;
                		PenguinController.instance.launch(1f);
            		}
            	}

            	// countdown before the bonus run starts
            	if (baseSpeed>0) {
            		// The displayed count is (int)(50*baseSpeed/1.4)/10: 2.8 shows 10, 1.4 shows
            		// 5, and 0.1 shows 0.
            		drawLabeledIcon(3, Integer.toString((int)(50f*baseSpeed/1.4f)/10), 0.5f,0.5f, 0.1f, 0.1f);
                	// 0.0333 times frameDelta equals timeDelta2, so the countdown runs in seconds
                	// whatever the frame rate. While it runs, all movers are held at speed 0.
                	baseSpeed-=0.033333335f*frameDelta;
                	StarfishBehavior.driftSpeed = 0f;
                	FlyingFish.flightSpeed = 0f;
                	PenguinController.instance.speed = 0f;
            	}

            	// tilt tutorial: arrow and hint until the penguin passes the mark
            	if (cueIndex!=-1) {
            		// The index is clamped to the last cue. Types 0 to 3 mean +y, +x, -x and -y.
            		// The mark lies at the origin plus length*10, so length 3 gives origin+30.
            		if(cueIndex>= cueTypes.length)cueIndex = cueTypes.length-1;
                	int type = cueTypes[cueIndex];
                	int level = cueLengths[cueIndex];
                	float vy = 0f;
                	int texN = 1;
                	float angl = 0f;
                	if (type==0) {
                    	float top = GameState.originY + level*10;
                    	if (PenguinController.instance.body.position.y>top) {
                    		PenguinController.instance.moveTo(PenguinController.instance.body.position.x, top);
                    		cueIndex++;
                    	}
                    	// Tilt is divided by 9.8 so that one g gives 1.
                    	vy = 0.7f + PingvinActivity.tiltY()/9.8f;
                    	PenguinController.instance.direction = 0;
                    	angl = 0f;
                    	texN = 2;
                	} else if (type==1) {
                    	float top = GameState.originX + level*10;
                    	if (PenguinController.instance.body.position.x>top) {
                    		PenguinController.instance.moveTo(top, PenguinController.instance.body.position.y);
                    		cueIndex++;
                    	}
                    	vy = 4f*(-PingvinActivity.tiltX()/9.8f);
                    	PenguinController.instance.direction = 3;
                    	angl = -1.5707964f;
                    	texN = 4;
                	} else if (type==2) {
                    	float top = GameState.originX + level*10;
                    	if (PenguinController.instance.body.position.x<top) {
                    		PenguinController.instance.moveTo(top, PenguinController.instance.body.position.y);
                    		cueIndex++;
                    	}
                    	vy = 4f*(PingvinActivity.tiltX()/9.8f);
                    	PenguinController.instance.direction = 2;
                    	angl = 1.5707964f;
                    	texN = 3;
                	} else if (type==3) {
                    	float top = GameState.originY + level*10;
                    	if (PenguinController.instance.body.position.y<top) {
                    		PenguinController.instance.moveTo(PenguinController.instance.body.position.x, top);
                    		cueIndex++;
                    	}
                    	texN = 0;
                    	vy = 0.8f + -PingvinActivity.tiltY()/9.8f;
                    	angl = -3.1415927f;
                    	PenguinController.instance.direction = 1;
                	}

                	g.frame = texN;
                	g.setColor(Color.argb(120, 120, 120, 120));
                	g.draw(0.18f, 0.19f, 0.44f, 0.4f, tiltHintSprites);
                	g.frame = 5;
                	g.setRotation(angl);

                	if (vy<0f) vy = 0f;
                	// The stronger the correct tilt, the smaller fade gets, which slows the pulse
                	// and dims the arrow. vy is clamped to 0..1 first.
                	float fade = 1f - (vy>1f?1f:vy);

                	tutorialTimer = fade/3f + tutorialTimer;
                	// The phase wraps at 2π to keep the float small. size ranges over 0..0.08.
                	if (tutorialTimer>6.2831855f) tutorialTimer-=6.2831855f;

                	float size = Math.abs(0.4f*FloatMath.sin(tutorialTimer))/5f;

                	int shade = (int)(fade*255f);
                	g.setColor(Color.argb(150 + (shade*0)/255,255 + (shade*0)/255,1 + (shade*0)/255,1 + (shade*0)/255));

                	g.draw(0.5f, 0.8f, 0.5f+size, size+0.25f, tiltHintSprites);
                }

            	g.frame = 2;
            	// clickable must be set before each button call. The frame 10 image is drawn after
            	// the button as its icon.
            	g.clickable = true;
                if (g.button(0.9f,0.06f, 0.14f,0.09f, cardTexture)) {
                	goToScreen(7);
                	activity.setPaused(true);
                }

                g.frame = 10;
            	g.draw(0.9f,0.06f, 0.14f,0.09f, cardTexture);

            	// On the last level the game-over path uses setScreen(14) instead of screen 6.
            	if(PenguinController.gameOver) {
            		activity.setPaused(true);
            		if(activity.game.isLastLevel()) {
                		setScreen(14, false);
            		} else {
            			goToScreen(6);
            		}
				}
            }
            // Gameplay without a dialog returns 20; every other screen returns 30.
            if (activeDialog == -1) {
            	delay = 20;
            } else {
            	delay = 30;
            }
    	} else if(fishCount == 6) {
    		drawFishSelect(painter);
    		delay = 30;
    	} else if(fishCount == 7) {
    		Painter g = painter;

        	g.setColor(Color.argb(150, 30, 30, 30));
            g.frame = 3;
            g.draw(0.5f,0.5f, 1f,1f, backdrop);

            drawTitle(App.instance.data.optionsTitle.text);
            drawMenuBar(g, false, 0);

            g.frame = 2;
            g.clickable = true;
            if (g.button(0.08f,0.05f, 0.14f,0.09f, cardTexture)) {
            	if(activity.game.isLastLevel()) {
            		setScreen(14, false);
        		} else {
        			goToScreen(2);
        		}
            }
            g.frame = 0;
            g.draw(0.08f,0.05f, 0.14f,0.09f, cardTexture);

            drawScreen();

    		if(this.drawPulsingButton(g, this.tickCount)) {
				activity.setPaused(false);
				goToScreen(4);
			}

    		drawOptions(1);
    		delay = 30;
    	} else if (fishCount == 8) {
    		// comics; the first tap shows the skip hint, the second one ends them
    		Painter g = painter;
    		boolean done = false;
    		g.clickable = true;
            // A tap first only sets cutsceneDone so the skip hint appears; a second tap ends the
            // comic. Comics 0 and 3 clear cutsceneDone every frame, so for them a tap never
            // carries over.
            if (g.button(0.5f,0.5f,1.0f,1.0f, null)) {
				if (!cutsceneDone) {
					cutsceneDone = true;
				} else {
					done = true;
				}
            }

            if (!done && this.cutsceneIndex==3) {
            	g.frame = 0;
            	g.setColor(Color.argb(255, 0, 0, 0));
            	g.draw(0.5f,0.5f,1.0f,1.0f, this.backdrop);

            	float t1 = cutsceneTime/1f;
            	if (t1<0f) t1 = 0f;
            	if (t1>1f) t1 = 1f;
            	float panelX = 1.5f*(1f-t1) + t1*0.5f;
            	g.frame = 0;
            	g.setColor(Color.argb(100, 100, 100, 100));
            	g.draw(panelX, 0.6f, 1f, 0.3f, this.backdrop);

            	float t2 = (cutsceneTime-2f)/1f;
            	if (t2<0f) t2 = 0f;
            	if (t2>1f) t2 = 1f;
            	float rewardX = -0.5f*(1f-t2) + t2*0.485f;
            	// Indices past rewardSprites move to extraRewardSprites starting at frame 1, then
            	// to giftTexture. With 8 reward frames, index 8 draws extra frame 1.
            	if (rewardIndex >= rewardSprites.frames.length) {
            		int extra = rewardIndex - rewardSprites.frames.length + 1;
            		if (extra >= extraRewardSprites.frames.length) {
            			g.frame = extra - extraRewardSprites.frames.length;
            			g.draw(rewardX, 0.6f, 0.7f, 0.32f, giftTexture);
            		} else {
            			g.frame = extra;
            			g.draw(rewardX, 0.6f, 0.7f, 0.32f, extraRewardSprites);
            		}
            	} else {
            		g.frame = rewardIndex;
            		g.draw(rewardX, 0.6f, 0.7f, 0.32f, rewardSprites);
            	}

            	float t3 = (cutsceneTime-3f)/1f;
            	if (t3<0f) t3 = 0f;
            	if (t3>1f) t3 = 1f;
            	float titleY = -0.5f*(1f-t3) + t3*0.2f;
            	g.frame = 2;
            	g.draw(0.3f, titleY, 0.8f, 0.4f, comicFrames);

            	float t4 = (cutsceneTime-5f)/1f;
            	if (t4<0f) t4 = 0f;
            	int shade = (int)((t4>1f?1f:t4)*255f);
            	g.setColor(Color.argb(shade, shade, shade, shade));
            	g.frame = 10;
            	g.draw(0.55f, 0.25f, 0.75f, 0.25f, labelSprites);
            	g.textAlign = 1;
            	g.textWidth = 0.82f;
            	g.setColor(Color.argb(shade, shade, shade, shade));
            	drawLabeledIcon(1, captionText, 0.25f, 0.335f, 0.03f, 0.03f);

            	// Time advances 0.1 per frame, so 10 frames per unit. The panel slides in during 0
            	// to 1, the reward during 2 to 3, the title during 3 to 4, and the caption fades
            	// in during 5 to 6.
            	cutsceneTime+=0.1f;
            	// The reward comic ends on a tap made after time 10; earlier taps are dropped by
            	// the reset below, and no skip hint is shown for it.
            	done = cutsceneTime>10f && cutsceneDone;
            	cutsceneDone = false;
            }

            // This comic ends only when drawTierPanel reports it has finished; taps cannot end it.
            if (!done && this.cutsceneIndex==0) {
            	cutsceneDone = false;
            	g.setColor(Color.argb(0xFF,0,0,0));
	            g.draw(0.5f,0.5f,1.0f,1.0f, this.backdrop);
            	if(drawTierPanel(this.cutsceneTime)){
            		done = true;
            	} else {
            		cutsceneTime+=0.04f;
            	}
            }

            if (!done && this.cutsceneIndex==2) {
            	g.setColor(Color.argb(0xFF,0,0,0));
	            g.draw(0.5f,0.5f,1.0f,1.0f, this.backdrop);
            	// Time advances 0.03 per frame. The phases end at 7, 12.5 and 22, after which the
            	// comic is done.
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
            		this.drawComicPanel(g, 241, 332, 464, 341, 2, comicPanels);
            		this.drawComicPanel(g, 241, 115, 466, 210, 6, comicPanels);
            		this.drawComicPanel(g, 241, 182, 465, 237, 3, fullScreenOverlay);
            		this.drawComicPanel(g, 250, 281, 350, 413, 4, comicExtras);
            		if (cutsceneTime>15f) {
            			this.drawComicPanel(g, 240, 651, 463, 279, 12, cutsceneTexture);
            		}
            		cutsceneTime+=0.03f;
            	}
            }

            if (!done && this.cutsceneIndex==1) {
            	g.setColor(Color.argb(0xFF,0,0,0));
	            g.draw(0.5f,0.5f,1.0f,1.0f, this.backdrop);
            	// Same timing as comic 2, but the last phase runs to 31. The time step sits after
            	// the branches, so it also runs on the frame the comic ends.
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
            	g.textAlign = 1;
            	drawLabeledIcon(3, App.instance.data.skipHint.text, 0.0f, 0.1f, 0.03f, 0.04f);
            }

            // Reward comics mark the level in the flag words as word level/32, bit level%32, so
            // level 70 sets bit 6 of word 2. A level past the array is not recorded. Every other
            // comic sets bit cutsceneIndex in vComixWasShown.
            if (done) {
            	cutsceneTime = 0f;
            	cutsceneDone = false;
            	if (cutsceneIndex==3) {
            		int level = activity.game.currentLevel();
            		int word = level/32;
            		int bit = level%32;
            		if (word < rewardShownFlags.length) {
            			rewardShownFlags[word].set(1<<bit | rewardShownFlags[word].value);
            		}
            	} else {
            		vComixWasShown.set(vComixWasShown.value | 1<<cutsceneIndex);
            	}
            	// Comics 1 and 2 continue to screen 2; comics 0 and 3 go on to gameplay on screen
            	// 4.
            	goToScreen((cutsceneIndex!=0 && cutsceneIndex!=3)?2:4);
            }
            delay = 30;
        } else if (fishCount==9) {
        	drawShop(painter);
        	delay = 30;
        } else if (fishCount == 10) {
        	drawLevelScene(painter);
        	delay = 30;
		} else if (fishCount==13) {
			drawLevelDetail();
			delay = 30;
        } else {
        	if (fishCount==14) {
        		drawFishPage();
        	}
        	delay = 30;
        }

    	// reward popup sliding in, staying and sliding out
		if (!effects.isEmpty()) {
			RewardPopup fp = effects.get(0);
			float yy;

			// Ticks 0 to 49 slide the popup up from 0.83 to 0.585, ticks 50 to 99 hold it at 0.58,
			// ticks 100 to 149 slide it down, and tick 150 removes it. Only the head of the list
			// is shown.
			if (fp.ticks<50) {
				yy = 0.83f-(fp.ticks/200f);
			} else if (fp.ticks<100) {
				yy = 0.58f;
			} else {
				yy = 0.58f + ((fp.ticks-100)/200f);
			}

			fp.owner.painter.frame = 1;
			fp.owner.painter.draw(0.5f, 0.5f + yy, 0.96f, 0.39f, fp.owner.fishSpritesheet);
			fp.owner.painter.frame = 0;
			fp.owner.painter.draw(0.5f, 0.8575f + yy -0.83f + 0.25f, 0.975f, 0.07125f, fp.owner.fishSpritesheet);

			fp.owner.painter.frame = fp.item+2;
			fp.owner.painter.draw(0.2f, 0.36f + yy, 0.27f, 0.15f, fp.owner.rewardSprites);
			fp.owner.painter.textAlign = 1;
			drawTextAt(fp.owner, 3, App.instance.data.itemNames[fp.item], 0.38f + yy, 0.055f, 0.04f);
			fp.owner.painter.textAlign = 1;
			drawTextAt(fp.owner, 1, App.instance.data.rewardHint.text, 0.34f + yy, 0.02f, 0.02f);

			fp.ticks++;
			if (!(fp.ticks<150)) {
				effects.remove(0);
			}
		}

    	// The view transform is reset so the banner strip is drawn in full-screen coordinates.
    	painter.viewScale = 1f;
    	painter.viewOffset = 0f;

        // banner strip: "no ads" button and, when loaded, the own ad
        if (animating) {
        	boolean adShown = activity.ads.available[1];

        	if (adShown) {
        		// Bit 2 of adFlags marks that the ad image load has started. If the entry is not
        		// ready, the ad is hidden and the load is tried again next frame.
        		if ((adFlags&2)==0) {
	        		int ad = backBtn.frames[0];
	            	Texture ff = activity.engine.atlas.entries[ad].texture;
	            	if (ff.ready) {
	            		activity.engine.loader.load(ff, "server_ad_1.png");
	            		adFlags |= 2;
	            	} else {
	            		adShown = false;
	            	}
        		}
            	if (!adsReady) adShown = false;
        	}

            float c2 = bannerHeight;

            painter.frame = 0;

            // During gameplay the strip is translucent; elsewhere it is opaque.
            if (fishCount == 4) {
            	painter.setColor(Color.argb(100, 0, 0, 0));
            } else {
            	painter.setColor(Color.argb(255, 0, 0, 0));
            }

            painter.draw(0.5f, c2/2f, 1.0f, c2, backdrop);

        	painter.frame = 0;
            painter.draw(1f-c2, c2/2f*1.1f, 2f*c2*1.1f, c2, giftTexture);
            painter.frame = 0;

            // Without an own ad, the whole strip acts as the no-ads button. During gameplay the
            // game pauses into screen 7 before the purchase starts.
            if (painter.button(1f-c2, c2/2f*1.1f, 2f*c2*1.1f, c2, null) || (!adShown && painter.button(0.5f, c2/2f, 1f, c2, null))) {
            	Engine.trackEvent("Level_" + activity.game.currentLevel(), "Button", "NO_ADS");
            	if(fishCount==4) {
            		goToScreen(7);
        			activity.setPaused(true);
        		}
            	activity.buyProduct(0);
            }

            if (adShown) {
            	painter.frame = 0;
            	if (painter.button(0.5f -c2, c2/2f, 1f-2f*c2, c2, this.backBtn)) {
                	Engine.trackEvent("Level_" + activity.game.currentLevel(), "Button", "MY_ADS");
                	activity.handler.post(new AdsScreenTask(this));
            	}
            }
        }

        updateTimers();

        drawCatchDialog(painter);

        // Coins count down one per frame, only with no active pointer and no progress dialog, and
        // sound on every 25th. 100 coins sound at 100, 75, 50 and 25.
        if (bonusCoins > 0 && painter.activePointer == -1 && !App.instance.data.progressShown) {
    		if(bonusCoins % 25 == 0) {
    			activity.engine.audio.volume = 0.8f;
    			activity.engine.audio.play(coinSound);
    		}
    		bonusCoins--;
        }

        effects2.draw(painter, effectSprites);

        drawHud(painter);
        drawMapObjects(painter);

        animateTransition();

        // The tick counter wraps at 100024.
        tickCount = (tickCount+1) % 100024;

        return delay;
    }

}
