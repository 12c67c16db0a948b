package ru.cylaren.Pingvin;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.FloatMath;
import android.util.SparseIntArray;
import java.util.Random;
import ru.cylaren.GameEngine.CVar;
import ru.cylaren.GameEngine.Camera;
import ru.cylaren.GameEngine.Particle;
import ru.cylaren.GameEngine.Sound;
import ru.cylaren.GameEngine.Sprite;
import ru.cylaren.GameEngine.Texture;
import ru.cylaren.GameEngine.Widget;

public final class FishMenu {
    private static CVar comixShown = CVar.register("vComixWasShown", 0.0F, "");
    int bgVariant;
    String levelName;
    int levelIndex;
    int bonusScore;
    int coins;
    int extraScore;
    int displayedScore;
    boolean scoreBeaten;
    ParticleBatch particles;
    MediaPlayer[] gameMusic;
    Sound[] penguinSounds;
    Sprite[] avatarSprites;
    public int fishCount;
    public int fishLimit;
    boolean animating;
    float frameDelta;
    boolean adsReady;
    int tickCount;
    int menuVariant;
    int menuIndex;
    boolean achievementsLoaded;
    int cutsceneIndex;
    boolean avatarsLoaded;
    Particle[] particleInstances;
    int particleCount;
    int menuParticleCount;
    Particle[] hudSprites;
    boolean raining;
    int bestHeight;
    int lastStep;
    int countSoundStream;
    float scrollOffset;
    float gravity;
    private final int[] levelProgress;
    int levelCursor;
    float menuScale;
    float menuScaleTarget;
    boolean bonusDone;
    int bestScore;
    int achievementCount;
    int bonusCoins;
    PingvinActivity activity;
    SparseIntArray[] levelScores;
    float[] layoutValues;
    Sprite fullScreenOverlay;
    Sprite titleSprite;
    Sprite medalFrameSprite;
    Sprite rankSprite;
    Sprite characterSprite;
    Sprite snowSprite;
    Sprite leftFlyerSprite;
    Sprite rightFlyerSprite;
    Sprite panelSprite;
    Sprite recordSprite;
    Sprite overlaySprite;
    Sprite unlockSprite;
    Sprite buttonSprite;
    Sprite medalSprite;
    Sprite backButtonSprite;
    Sprite iconSprite;
    Sprite frameSprite;
    Sound recordSound;
    Sound countSound;
    Sound levelUpSound;
    Sound bonusSound;
    MediaPlayer bgMusic;
    MediaPlayer menuMusic;
    MediaPlayer clickSound2;

    final void goToScreen(int i) {
        if (activity.gameEngine.random.nextInt(100) < 40) {
            // Upper byte 0..7 picks the variant and the low byte is always 0x0f, e.g. 3 gives
            // 0x30f. This is rerolled on 40% of screen changes.
            bgVariant = activity.gameEngine.random.nextInt(8) << 8 | 0x0f;
        }
        // Always records the screen being left in fishLimit; setScreen(…, false) does not.
        setScreen(i, true);
    }

    private void setScreen(int screen, boolean remember) {
        bestScore = 0;
        // Default for every screen; most branches below override it.
        animating = !App.instance.engine.isAdsDisabled();

        if (screen == 0) {
            Engine.logEvent("/logo");
        } else if (screen == 1) {
            menuIndex = 0;
            if (!App.instance.engine.isAdsDisabled() && fishCount == 0 && activity.gameEngine.random.nextInt(100) < 75) {
                activity.showToast("menu_launch");
            }

            activity.gameEngine.scene.menuMode = true;
            Engine.logEvent("/mainMenu");
            setMusic(menuMusic);
            spawnMenuParticles();
        } else if (screen == 10) {
            updateAchievements(true);
            activity.gameEngine.scene.menuMode = true;
            Engine.logEvent("/selectPack");
            int pack = LevelManager.getCurPack();
            // With only pack 0 open and level id above 20, the shown pack is 0 or 1 at random.
            if (LevelManager.getMaxPack() == 0 && activity.gameState.getLevelId() > 20) {
                pack = activity.gameEngine.random.nextInt(2);
            }

            // Pack 0 gives 1.5 and pack 1 gives 0.5.
            menuScale = menuScaleTarget = 1.5F - (float) pack;
            setMusic(this.clickSound2);
        } else if (screen == 2) {
            updateAchievements(true);
            int nextPack = LevelManager.getCurPack() + 1;
            // comixShown is a bitmask of cutscenes already seen, one bit per pack: from pack 0,
            // nextPack is 1 and bit value 2 is tested. Bit 0 is the intro, checked on screen 4.
            // The early return leaves the screen switch to the nested goToScreen(8), so screen 2
            // is never recorded here.
            if ((comixShown.intValue & (1 << nextPack)) == 0) {
                cutsceneIndex = nextPack;
                goToScreen(8);
                return;
            }

            activity.gameEngine.scene.menuMode = true;
            Engine.logEvent("/selectLevel");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

            for (int lvl = 0; lvl < this.levelProgress.length; ++lvl) {
                // Missing keys read as 0.
                int progress = prefs.getInt("LevelProgress" + lvl, 0);
                levelProgress[lvl] = progress;
            }

            LevelManager manager = activity.gameState;
            // Integer division by 25: levels 0–24 give 1.5, 25–49 give 0.5, 50–74 give -0.5.
            scrollOffset = gravity = 1.5F - (float) (LevelManager.getCurLevel() / 25);
            if (activity.levelFinished) {
                levelCursor = 0;
            }

            setMusic(this.clickSound2);
        } else if (screen == 4) { //load next level & ads
            if ((comixShown.intValue & 1) == 0) {
                cutsceneIndex = 0;
                goToScreen(8);
                return;
            }

            int levelId = activity.gameState.getLevelId();
            // Completion flags are packed 32 per word. For example level 37 is group 1, bit 5. Ids
            // past the array skip the story check entirely.
            int group = levelId / 32;
            int bit = levelId % 32;
            if (group < completedLevels.length && (completedLevels[group].intValue & (1 << bit)) == 0) {
                int count = App.instance.engine.storyLevelIds.length;

                int j;
                for (j = 0; j < count; j++) {
                    int id = App.instance.engine.storyLevelIds[j];
                    // An entry with id N is shown just before level N starts, when levelId is N -
                    // 1. An id of -1 ends the scripted list; j is left at that index.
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
                // Entries from index j onward (the -1 entry included) form a pool shown at random
                // 15% of the time. If the list has no -1 entry, j equals count and nothing is
                // picked.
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
                animating = activity.gameEngine.random.nextInt(100) < 40;
                adsReady = activity.gameEngine.random.nextInt(100) < 50;
            }

            // bestHeight is -1 only after the results screen was left through one of its buttons.
            // Otherwise the ad animation is suppressed.
            if (bestHeight != -1) {
                animating = false;
            }

            activity.gameEngine.scene.menuMode = false;
            Engine.logEvent("/game");
            spawnGameParticles();
            //bgk sound
            setMusic(gameMusic[activity.gameState.getLevelId() % 4]);
            // Level ids 0–4 never get the ad animation.
            if (activity.gameState.getLevelId() < 5) {
                animating = false;
            }
        } else if (screen == 6) {

            animating = false;
            achievementCount = activity.gameEngine.random.nextInt(1000);
            spawnMenuParticles();
            Engine.logEvent("/gameOver");
            setMusic((MediaPlayer) null);
            if (bonusDone) {
                // Share of the course still left, in percent. For example startY 0, finishY 1000
                // and y 800 give 20, which earns 150 coins. The range is strictly 0 to 30.
                float pct = (LevelManager.finishY - PenguinController.instance.self.position.y) * 100.0F / (LevelManager.finishY - LevelManager.startY);
                bonusCoins = pct > 0.0F && pct < 30.0F ? 150 : 0;
                // Levels below maxTrainLevel never earn the bonus.
                if (activity.gameState.getLevelId() < App.instance.engine.maxTrainLevel.value) {
                    bonusCoins = 0;
                }
            } else {
                bonusCoins = 0;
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
            achievementsLoaded = false;
            Engine.logEvent("/shop");
        } else if (screen == 13) {
            Engine.logEvent("/achievs");
            activity.gameState.soundPlayer.update();
            setMusic((MediaPlayer) null);
        } else if (screen == 14) {
            Engine.logEvent("/trophies");
            setMusic((MediaPlayer) null);
        }

        if (remember) {
            fishLimit = fishCount;
        }

        fishCount = screen;
    }

    final void updateAchievements(boolean load) {
        int i = 0;
        // Avatars load once; avatarsLoaded blocks later reloads.
        if (load && !avatarsLoaded && activity.player.picture != null && activity.friends != null) {
            avatarsLoaded = true;
            loadAvatar(0, PingvinActivity.getAvatarUrl(activity.player.picture));
            int size = activity.friends.size();
            // Slot 0 is the player, so friends are capped at avatarSprites.length - 1.
            int count = size > avatarSprites.length - 1 ? avatarSprites.length - 1 : size;
            for (; i < count; i++) {
                loadAvatar(i + 1, PingvinActivity.getAvatarUrl(activity.friends.valueAt(i).picture));
            }
        }
        menuVariant = activity.gameEngine.random.nextInt(3);
        if (!activity.loggedIn) {
            // Not logged in always forces variant 2; a promo then negates it (0 stays 0).
            menuVariant = 2;
        }
        if (Promo.isActive()) {
            menuVariant *= -1;
            activity.refreshAds();
            activity.refreshBanner();
        }
    }

    // loads a picture into the texture behind the given avatar sprite
    private void loadAvatar(int index, String url) {
        int textureIndex = avatarSprites[index].frames[0];
        Texture texture = activity.gameEngine.atlas.entries[textureIndex].texture;
        // Only reloadable textures are replaced.
        if (texture.reloadable) {
            activity.gameEngine.loader.loadInto(texture, url);
        }
    }

    private void spawnMenuParticles() {
        // particleInstances must hold at least menuParticleCount entries. Size is 0.02–0.035,
        // drawn at half height.
        for (int i = 0; i < menuParticleCount; i++) {
            float px = activity.gameEngine.random.nextFloat();
            float py = activity.gameEngine.random.nextFloat();
            float size = 0.015F * activity.gameEngine.random.nextFloat() + 0.02F;
            activity.gameEngine.scene.setTag(activity.gameEngine.random.nextInt(3));
            particleInstances[i] = activity.gameEngine.scene.addScreenParticle(snowSprite, px, py, size, size / 2.0F);
        }
    }

    private void updateMenuParticles() {
        for (int i = 0; i < menuParticleCount; i++) {
            Particle particle = particleInstances[i];
            // Slot i falls at (i%20+5)/6000 per call, e.g. 0.00083 for i = 0, not scaled by
            // frameDelta. Flakes wrap to the top below 0.
            float speed = (i % 20 + 5) / 200.0F;
            particle.y -= speed / 30.0F;
            if (particle.y < 0.0F) {
                particle.y = 1.0F;
            }
            particle.progress = i / 1000.0F;
            if (particle.y < 0.2F) {
                // Fades near the bottom: at y 0.1 progress rises by 0.3.
                particle.progress += (0.2F - particle.y) * 3.0F;
            }
            float param = particle.y * 3.14F * 2.0F * (i % 10 + 1);
            float x = particle.x;
            // Sway amplitude is 1/(i+400), at most 0.0025.
            particle.x = FloatMath.sin(param + i) / (i + 400) + x;
        }
    }

    private void spawnGameParticles() {
        ru.cylaren.GameEngine.Camera cam = activity.gameEngine.scene.camera;
        // 90% of the time the previous count is kept. Otherwise 40% roll 0..20 and the rest get 1.
        if (activity.gameEngine.random.nextInt(100) < 10) {
            particleCount = activity.gameEngine.random.nextInt(100) < 40 ? activity.gameEngine.random.nextInt(21) : 1;
        }

        for (int i = 0; i < particleCount; i++) {
            float px = activity.gameEngine.random.nextFloat() * cam.width - cam.width / 2.0F + cam.x;
            // Spawn from 50 below to 150 above the camera, across its full width and depth.
            float py = activity.gameEngine.random.nextFloat() * 200.0F - 50.0F + cam.y;
            float pz = activity.gameEngine.random.nextFloat() * cam.depth + cam.z;
            float size = activity.gameEngine.random.nextFloat() * 1.0F + 2.0F;

            activity.gameEngine.scene.setPhase(activity.gameEngine.random.nextFloat());
            activity.gameEngine.scene.setTag(activity.gameEngine.random.nextInt(3));

            particleInstances[i] = activity.gameEngine.scene.addWorldParticle(snowSprite, px, py, pz, size, size, 16);
        }

    }

    private void updateGameParticles() {
        ru.cylaren.GameEngine.Camera cam = activity.gameEngine.scene.camera;
        int au1 = activity.gameState.currentWarning;

        for (int i = 0; i < particleCount; i++) {
            Particle particle = particleInstances[i];
            // Negative progress marks a dead particle; its slot is refilled in place.
            if (particle.progress < 0.0F) {
                float px = activity.gameEngine.random.nextFloat() * cam.width - cam.width / 2.0F + cam.x;
                float py = activity.gameEngine.random.nextFloat() * 200.0F - 50.0F + cam.y;
                float pz = activity.gameEngine.random.nextFloat() * cam.depth + cam.z;
                float size = activity.gameEngine.random.nextFloat() * 1.0F + 2.0F;

                activity.gameEngine.scene.setTag(activity.gameEngine.random.nextInt(3));

                particleInstances[i] = activity.gameEngine.scene.addWorldParticle(snowSprite, px, py, pz, size, size, 16);
                particle = particleInstances[i];
            }

            particle.size += (float) (((i % 20 + 5) * 4) / 30.0F * frameDelta);
            float param = particle.size * 3.14F * 2.0F * (float) (i % 10 + 1) / 24000.0F;
            // au1 * i / 3 is integer division, so small warnings add nothing for low i.
            particle.x += FloatMath.sin(param + (float) i) * 50.0F / (float) (i + 400) + (float) (au1 * i / 3);
            particle.y += FloatMath.cos(param + (float) i) * 50.0F / (float) (i + 400);
        }

    }

    private void updateFlyers() {
        Camera cam = activity.gameEngine.scene.camera;
        Random rand = activity.gameEngine.random;

        for (int i = 0; i < hudSprites.length; ++i) {
            Particle particle = hudSprites[i];
            if (particle == null) {
                // An empty slot gets a new flyer with 3% chance per call.
                if (rand.nextFloat() < 0.03F) {
                    float px = cam.width * 0.9F + cam.x;
                    float py = rand.nextFloat() * cam.height * 2.0F - cam.height / 2.0F + cam.y;
                    float pz = rand.nextFloat() * 50.0F;
                    float size = rand.nextFloat() * 8.0F + 10.0F;
                    int col = Color.argb(rand.nextInt(50) + 100, rand.nextInt(500) + 200, rand.nextInt(500) + 200, rand.nextInt(500) + 200);
                    activity.gameEngine.scene.setColor(col);
                    activity.gameEngine.scene.setRotation(0.0F);
                    hudSprites[i] = activity.gameEngine.scene.addWorldParticle(rand.nextBoolean() ? leftFlyerSprite : rightFlyerSprite, px, py, pz, size, size / 2.0F, 3);
                    particle = hudSprites[i];
                    if (particle.sprite == rightFlyerSprite) {
                        // Right flyers start at the left edge and move right; left flyers start at
                        // the right edge and move left.
                        particle.x = -cam.width * 0.9F + cam.x;
                    }

                    // Half the time the flyer is instead placed anywhere above the view.
                    if (rand.nextBoolean()) {
                        particle.x = rand.nextFloat() * cam.width * 2.0F - cam.width + cam.x;
                        particle.y = rand.nextFloat() * cam.height + cam.height + cam.y;
                    }
                }
            } else if ((particle.sprite == leftFlyerSprite && particle.x < cam.x - cam.width * 0.9F) || (particle.sprite == rightFlyerSprite && particle.x > cam.x + cam.width * 1.2F) || particle.y < cam.y - cam.height * 0.3F) {
                // Progress -1 retires the particle; the slot is freed for a new flyer.
                particle.progress = -1.0F;
                hudSprites[i] = null;
            } else {
                particle.progress = i / 1000.0F;
                float speed = (float) (i * 3 + 6) / 30.0F;
                particle.x += particle.sprite == leftFlyerSprite ? -speed * frameDelta : speed * frameDelta;
                // The animation frame follows x, so a flyer animates only while it moves.
                particle.frame = Math.abs((int) particle.x) % leftFlyerSprite.frames.length;
            }
        }

    }

    private void drawLoadingBar(Widget r) {
        int total = this.activity.gameEngine.loader.total;
        // With nothing queued the bar is skipped and raining keeps its value.
        if (total != 0) {
            float percent = (float) this.activity.gameEngine.loadedCount() / (float) total;
            if (percent < 0.95F) {
                this.raining = true;
                r.frame = 4;
                r.setColor(Color.argb(120, 150, 150, 150));
                r.drawSprite(0.5F, 0.05F, 0.8F, 0.01F, fullScreenOverlay);
                r.frame = 4;
                r.setColor(Color.argb(120, 60, 150, 60));
                // The fill keeps its left edge at 0.1, matching the background. For example at 0.5
                // it is centred at 0.3 with width 0.4.
                r.drawSprite(0.1F + 0.4F * percent, 0.05F, 0.8F * percent, 0.01F, fullScreenOverlay);
            } else {
                this.raining = false;
            }
        }
    }

    final void startGameOver(int bonus, int extra, int coinCount, boolean beaten) {
        // bestHeight counts frames of the results animation; drawResults increments it.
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
        // After frame 30 a penguin sound plays with 2% chance per frame, and always at frame 60.
        if (bestHeight > 30 && (activity.gameEngine.random.nextInt(100) < 2 || bestHeight == 60)) {
            i = activity.gameEngine.random.nextInt(4);
            activity.gameEngine.audio.pitch = 0.1F;
            activity.gameEngine.audio.play(penguinSounds[i]);
        }

        if (bestHeight < 85) {
            //fly-in animation
            float f = (float) bestHeight / 30.0F * 1.5F;
            if (f > 1.0F) {
                f = 1.0F;
            }

            if (LevelManager.curCharacter.intValue == 0) {
                r.frame = activity.gameState.getLevelId() % 3;
            } else {
                r.frame = LevelManager.curCharacter.intValue + 2;
            }

            r.drawSprite(0.5F, 0.6F, 1.0F * f, 0.45F * f, characterSprite);
            if (bestHeight == 84) {
                bestScore = 0;
            }
        } else {
            drawBackdrop(r, 0);
            setHeader(App.instance.engine.resultsTitle.value);
            drawHud(r, false, 0);
            //doors
            r.frame = 1;
            r.drawSprite(0.50625F, 0.54125F, 0.9770833F, 0.39F, panelSprite);
            //banner
            r.frame = 2;
            r.drawSprite(0.5F, 0.78F, 0.97F, 0.09F, panelSprite);

            r.frame = 0;
            r.drawSprite(0.50416666F, 0.27875F, 0.9875F, 0.1375F, panelSprite);

            if (scoreBeaten) {
                // Shrinks from 8 at frame 85 to 1 at frame 99.
                float sc = 8.0F - (float) (bestHeight - 85) * 0.5F;
                if (sc < 1.0F) {
                    sc = 1.0F;
                }

                r.frame = 1;
                r.drawSprite(0.70416665F, 0.575F, 267.0F * sc / 480.0F, 301.0F * sc / 800.0F, recordSprite);
                r.frame = 0;
                r.drawSprite(0.77916664F, 0.59375F, 88.0F * sc / 480.0F, 103.0F * sc / 800.0F, recordSprite);
                String shareText = "Just scored " + (this.extraScore + this.coins + this.bonusScore) + " in level #" + (this.activity.gameState.getLevelId() + 1) + "!";
                // One-time record sound and 40–59 effects at frame 100.
                if (bestHeight == 100) {
                    this.activity.gameEngine.audio.pitch = 1.8F + this.activity.gameEngine.random.nextFloat() * 0.3F;
                    this.activity.gameEngine.audio.play(this.recordSound);

                    int p = this.activity.gameEngine.random.nextInt(20) + 40;

                    for (i = 0; i < p; ++i) {
                        this.activity.levelOverlay.effects.spawn();
                    }
                }
            } else {
                drawAnimal(0.7F, 0.62F, 1.4F);
                drawAnimalIcon(0.8333333F, 0.375F);
            }
            // Rank 0..5; a full catch gives 5, so rankTexts needs six entries and FishStats.total
            // must be nonzero.
            i = FishStats.caught * 5 / FishStats.total;
            // Slides in from frame 115 at 25 px per frame, stopping at x 80 of 480.
            s1 = (bestHeight - 85 - 30) * 25;
            if (s1 > 80) {
                s1 = 80;
            }

            r.align = 0;
            this.drawLabeledIcon(3, this.scoreBeaten ? App.instance.engine.recordText.value : App.instance.engine.rankTexts[i].value, (float) s1 / 480.0F, 0.73125F, 0.072916664F, 0.085F);
            s2 = (bestHeight - 85 - 40) * 25;
            // Alpha pulses between 200 and about 233.
            r.setColor(Color.argb(Math.abs((int) (FloatMath.sin((float) this.tickCount * 0.05F) * 0.06F * 555.0F)) + 200, 255, 255, 255));
            r.frame = i;
            if (s2 > 148) {
                s2 = 148;
            }
            //box
            r.drawSprite((float) s2 / 480.0F, 0.575F, 0.3875F, 0.155F, rankSprite);
            s2 = (bestHeight - 85 - 55) * 25;
            int inc;
            // The total counts up in stages: coins by 3 per frame, then bonus by 8, then extra by
            // 1. Coin counting waits until the row has slid in (s2 >= 73, from bestHeight 143).
            if (this.coins - this.displayedScore >= 0) {
                if (s2 >= 73) {
                    inc = 3;
                    r.align = 2;
                    r.textScale = 0.71F;
                    this.drawLabeledIcon(1, Integer.toString(this.coins - this.displayedScore), 0.0F, 0.46875F, 0.033333335F, 0.0325F);
                } else {
                    inc = 0;
                }
                this.drawLabeledIcon(1, App.instance.engine.coinsText.value, (float) (s2 > 73 ? 73 : s2) / 480.0F, 0.46875F, 0.033333335F, 0.0325F);
            } else if (this.coins + this.bonusScore - this.displayedScore >= 0) {
                inc = 8;
                r.align = 2;
                r.textScale = 0.71F;
                this.drawLabeledIcon(1, Integer.toString(this.coins + this.bonusScore - this.displayedScore), 0.0F, 0.46875F, 0.033333335F, 0.0325F);
                this.drawLabeledIcon(1, App.instance.engine.bonusText.value, 0.15208334F, 0.46875F, 0.033333335F, 0.0325F);
            } else if (this.coins + this.extraScore + this.bonusScore - this.displayedScore > 0) {
                inc = 1;
                r.align = 2;
                r.textScale = 0.71F;
                this.drawLabeledIcon(1, Integer.toString(this.coins + this.extraScore + this.bonusScore - this.displayedScore), 0.0F, 0.46875F, 0.033333335F, 0.0325F);
                this.drawLabeledIcon(1, App.instance.engine.extraText.value, 0.15208334F, 0.46875F, 0.033333335F, 0.0325F);
            } else {
                inc = 0;
                r.align = 1;
                r.textScale = 0.8F;
                this.drawLabeledIcon(1, App.instance.engine.totalText.value, 0.0F, 0.46875F, 0.033333335F, 0.0325F);
            }

            // dotted line
            this.drawLabeledIcon(1, ".............................................", 0.15208334F, 0.44F, 0.039583333F, 0.0325F);
            int sc2 = this.coins + this.extraScore + this.bonusScore;
            if (this.displayedScore < sc2) {
                if (this.lastStep == 0 && inc != 0) {
                    if (this.displayedScore % 3 == 0) {
                        this.countSoundStream = this.activity.gameEngine.audio.play(countSound);
                    }
                }

                this.displayedScore += inc;
            }

            // Steps of 3 or 8 can overshoot the total; this clamps it.
            if (this.displayedScore > sc2) {
                this.displayedScore = sc2;
            }

            r.align = 1;
            r.textScale = 0.8F;
            this.drawLabeledIcon(3, Integer.toString(this.displayedScore), 0.0F, 0.3775F, 0.06666667F, 0.0525F);

            if (this.lastStep == 0) {
                // bits of the characters that are still locked
                i = ~LevelManager.availChars.intValue & 2 | ~LevelManager.availChars.intValue & 4;
                if (this.activity.settings.flags[0]) {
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
                // first continue there opens the achievements panel (lastStep 1), and the second
                // advances.
                if (i != 24 && i != 49 && i != 74 && i != 99) {
                    i = -1;
                }
            }

            if (this.lastStep > 0) {
                //banner achievements
                drawBackdrop(r, 0);
                this.setHeader(App.instance.engine.achievementTitle.value);
                r.frame = 1;
                r.drawSprite(0.51F, 0.49F, 0.98F, 0.5F, panelSprite); //doors
                r.frame = 2;
                r.drawSprite(0.5F, 0.78F, 0.97F, 0.09F, panelSprite);
                r.frame = 0;
                r.drawSprite(0.51F, 0.17F, 0.99F, 0.17F, panelSprite);
                r.frame = 10;
                r.drawSprite(0.57F, 0.41F, 0.71F, 0.21F, buttonSprite);
                r.align = 1;
                r.textScale = 0.85F;
                this.drawLabeledIcon(1, App.instance.engine.unlockedText.value, 0.3F, 0.47F, 0.03F, 0.03F);
                //medals
                r.frame = 4;
                r.drawSprite(0.51666665F, 0.65125F, 0.48958334F, 0.235F, medalFrameSprite);
                r.frame = 3;
                r.drawSprite(0.51666665F, 0.65125F, 0.48958334F, 0.235F, medalSprite);
                if (i >= 99) {
                    r.frame = 4;
                }
                r.drawSprite(0.51666665F, 0.65125F, 0.48958334F, 0.235F, medalSprite);
                if (i >= 49) {
                    r.frame = 1;
                }
                r.drawSprite(0.51666665F, 0.65125F, 0.48958334F, 0.235F, medalSprite);
                r.frame = 6;
                r.drawSprite(0.51666665F, 0.65125F, 0.48958334F, 0.235F, medalSprite);
                if (i >= 74) {
                    r.frame = 2;
                }
                r.drawSprite(0.51666665F, 0.65125F, 0.48958334F, 0.235F, medalSprite);
                if (i >= 99) {
                    r.frame = 7;
                }
                r.drawSprite(0.51666665F, 0.65125F, 0.48958334F, 0.235F, medalSprite);
                if (i >= 24) {
                    r.frame = 0;
                }
                r.drawSprite(0.51666665F, 0.65125F, 0.48958334F, 0.235F, medalSprite);
                r.frame = 1;
                r.drawSprite(0.5F, 0.65F, 0.55F, 0.3F, unlockSprite);
                r.textScale = 0.85F;
                this.drawLabeledIcon(2, "Penguin Jump", 0.57F, 0.57F, 0.03F, 0.022F);

                if (r.button(0.5F, 0.27875F, 0.36458334F, 0.08875F, buttonSprite)) {
                    this.rateLevel();
                }

                r.textScale = 1.0F;
                r.align = 1;
                this.drawLabeledIcon(2, App.instance.engine.continueText.value, 0.0F, 0.27875F, 0.035F, 0.03F);
            }

            // Continue is active after a finished level, on a group's last level before its panel,
            // or for an overridden level.
            boolean enabled = this.activity.levelFinished || i >= 0 && this.lastStep == 0 || this.activity.gameState.isLevelOverridden();
            int pulse = this.tickCount;
            r.enabled = enabled;
            if (this.drawPulsingButton(r, pulse)) {
                if (i < 0 || this.lastStep != 0) {
                    if (!this.activity.gameState.isLevelOverridden()) {
                        if (this.lastStep > 0) {
                            this.activity.setReloadPending(true);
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
                        this.activity.setReloadPending(true);
                        this.setScreen(14, false);
                    }

                    // Marks the results as left, which lets the next game screen show the ad
                    // animation.
                    this.bestHeight = -1;
                    this.lastStep = 0;
                } else {
                    this.lastStep = 1;
                    this.activity.gameEngine.audio.play(this.levelUpSound);
                }
            }

            // The back button appears only while continue is disabled.
            if (!enabled) {
                r.frame = 2;
                r.enabled = true;
                if (r.button(0.1F, 0.06F, 0.14F, 0.09F, backButtonSprite)) {
                    if (this.lastStep > 0) {
                        this.activity.gameState.advanceLevel();
                    }

                    this.activity.setReloadPending(true);
                    this.bestHeight = -1;
                    this.lastStep = 0;
                    this.goToScreen(2);
                    this.activity.levelFinished = false;
                }

                r.frame = 0;
                r.drawSprite(0.1F, 0.06F, 0.14F, 0.09F, backButtonSprite);
            }
        }
    }

    private void rateLevel() {
        if (!Engine.isNetworkAvailable()) {
            // Without a network only the notice runnable is posted and no rating event is logged.
            this.activity.handler.post(new NoNetworkRunnable(this));
        } else {
            Engine.logError("Level_" + this.activity.gameState.getLevelId(), "Button", "Rate");
            this.activity.handler.post(new RateRunnable(this));
        }

    }

    private static void drawLabelAtDefaultX(FishMenu menu, int size, String text, float y, float width, float height) {
        menu.drawLabeledIcon(size, text, 0.27F, y, width, height);
    }

}
