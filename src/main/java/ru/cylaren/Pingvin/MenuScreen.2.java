package ru.cylaren.Pingvin;
import android.graphics.Color;
import android.util.FloatMath;
import android.util.SparseIntArray;
import ru.cylaren.GameEngine.FloatSetting;
import ru.cylaren.GameEngine.Particle;
import ru.cylaren.GameEngine.Renderer;
import ru.cylaren.GameEngine.Sound;
import ru.cylaren.GameEngine.Texture;

public final class MenuScreen {
    public static FloatSetting moveKyMin = FloatSetting.create("PingvinMove_ky_min", -5.0F, "min");
    public static FloatSetting moveKyMax = FloatSetting.create("PingvinMove_ky_max", -50.0F, "max");
    public static FloatSetting moveKxMin = FloatSetting.create("PingvinMove_kx_min", 5.0F, "min");
    public static FloatSetting moveKxMax = FloatSetting.create("PingvinMove_kx_max", 50.0F, "max");

    // Start tint in [0..3], end tint in [4..7].
    static final int[] tintRange;
    Renderer painter;
    float baseSpeed;
    boolean bonusStarted;
    Particle[] animations;
    PenguinSet dialogPingvins;
    LevelLayout dialogSet;
    float scale;
    Sound[] sounds;
    Texture[] bannerSprites;
    int tickCount;
    float[] bubblesA;
    boolean hasLanded;
    float scrollOffset;
    float animFrame;
    float menuScale;
    float menuScaleTarget;
    float cameraY;
    int[] colorFrom;
    int[] colorGreen;
    int[] colorBlue;
    int fogLevel;
    boolean bonusDone;
    int bonusCoins;
    int cueIndex;
    int coinCount;
    int bestScore;
    float menuFade;
    boolean menuOpen;
    final float[] optionButtonsA;
    final float[] optionButtonsB;
    int[] achievementIds;
    int achievementCount;
    int countdown;
    boolean newUnlocked;
    PingvinActivity activity;
    SparseIntArray[] scoreTables;
    float[] offsets;
    Texture backdrop;
    Texture screenTexture;
    Texture backgroundTexture;
    Texture bubbleTexture;
    Texture frameTexture;
    Texture pageTexture;
    Texture labelTexture;
    Texture extraTexture;
    Texture buttonTex;
    Texture cardTexture;
    Texture iconTexture;
    Texture badgeTexture;
    Sound startSound;
    Sound clickSound;
    Sound countSound;

    private boolean drawPulsingButton(Renderer painter, int tick) {
        // angle swings within ±0.4 over about 63 ticks. The size grows by up to 0.02 and alpha
        // goes from 0 to 222, so the button fades fully out twice per cycle.
        float angle = (float)FloatMath.sin(tick * 0.1f) * 0.4f;
        float inset = Math.abs(angle) / 20.0f;
        int alpha = Math.abs((int) (angle * 555.0f)) + 0;
        painter.setColor(Color.argb(alpha, 255, 255, 255));
        painter.frame = 2;
        float x = 0.9f, y = 0.06f, w = 0.14f, h = 0.09f;
        boolean clicked = painter.button(x, y, w + inset, h + inset, iconTexture);
        painter.frame = 11;
        painter.setColor(Color.argb(alpha, 255, 255, 255));
        painter.draw(x, y, w + inset, h + inset, iconTexture);
        return clicked;
    }

    private void drawLevelScene(Renderer painter) {
        painter.frame = 2;
        // With menuScaleTarget clamped to [-1.5, 1.5] below, blend runs from 0 to 300. For
        // example, 1.5 gives 0 (the from colour), 0.5 gives 100 (the mid colour) and -0.5 or lower
        // gives 200 or more (the to colour).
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
            // The second half of the blend is capped at 100, so any target below -0.5 stays at the
            // to colour instead of overshooting it.
            blend = blend - 100 > 100 ? 100 : blend - 100;
            sliderR = mid[0] + (to[0] - mid[0]) * blend / 100;
            sliderG = mid[1] + (to[1] - mid[1]) * blend / 100;
            sliderVal = mid[2] + blend * (to[2] - mid[2]) / 100;
        }
        painter.setColor(Color.argb(255, sliderR, sliderG, sliderVal));
        painter.draw(0.5f, 0.3f, 1.01f, 0.651f, backgroundTexture);
        // Wrapping keeps only the fractional part, so the banner restarts at frame 0 after the
        // last sprite.
        int frameIndex = (int) animFrame;
        if (frameIndex >= bannerSprites.length) {
            animFrame -= frameIndex;
            frameIndex = 0;
        }
        painter.setColor(Color.argb(178, 178, 178, 178));
        painter.draw(0.5f + menuScaleTarget, 0.4f, 5.0f, 3.0f, bannerSprites[frameIndex]);
        animFrame += 0.2f;

        // Drag the pages while touched, otherwise ease towards the nearest page.
        if ((painter.pressedFlags & 1) != 0) {
            cameraY = painter.pressX[0];
        }
        if ((painter.heldFlags & 1) != 0) {
            // menuScale changes only while the finger is up, so during a drag it holds the
            // position from when the drag began. The target is that position plus how far the
            // finger has moved since the press.
            menuScaleTarget = menuScale - cameraY + painter.touchX[0];
        } else {
            // On release, the drag direction biases rounding: 0.2 is subtracted after a rightward
            // drag and 0.8 after a leftward one. From 0.9, a right drag snaps to 1 (centre 1.5)
            // and a left drag snaps to 0 (centre 0.5).
            int snap = Math.round(menuScaleTarget - (cameraY < painter.touchX[0] ? 0.2f : 0.8f));
            // Clamping snap to [-2, 1] keeps the page centres (snap + 0.5) at -1.5, -0.5, 0.5 or
            // 1.5, inside the clamp applied below.
            snap = snap < -2 ? -2 : snap;
            snap = snap > 1 ? 1 : snap;
            // The move per frame is capped at 0.1, so easing from 0.9 to 1.5 takes six frames.
            float step = snap + 0.5f - menuScaleTarget;
            step = step > 0.1f ? 0.1f : step;
            step = step < -0.1f ? -0.1f : step;
            menuScale = step + menuScaleTarget;
            menuScaleTarget = menuScale;
        }

        // This clamp also applies while dragging, so a drag cannot pull the pages past either end.
        if (menuScaleTarget < -1.5f) {
            menuScaleTarget = -1.5f;
        }
        if (menuScaleTarget > 1.5f) {
            menuScaleTarget = 1.5f;
        }

        // Pack 0 is current only while the first page is near centre (target above 1.0). Every
        // other position selects pack 1.
        GameState.setCurPack(menuScaleTarget > 1.0f ? 0 : 1);

        painter.frame = 6;
        painter.setColor(Color.argb(255, sliderR, sliderG, sliderVal));
        painter.draw(0.5f, 0.77f, 1.0f, 0.46f, backgroundTexture);
        painter.frame = 3;
        painter.draw(0.5f, 0.56f, 1.0f, 0.2f, screenTexture);
        painter.frame = 7;
        painter.draw(0.18f, 0.89f, 0.38f, 0.25f, backgroundTexture);
        for (int i = 0; i < bubblesA.length; ++i) {
            painter.frame = i % 2;
            float h = 0.4f + i / 10.0f;
            painter.setColor(Color.argb(178 + 15 * i, 178 + 15 * i, 178 + 15 * i, 178 + 15 * i));
            painter.draw(bubblesA[i], 0.85f + i / 20.0f, h, h * 0.4f, bubbleTexture);
            // Later bubbles drift faster, (i + 1) / 6000 per frame, and wrap from 1.5 back to
            // -0.5.
            bubblesA[i] += (i + 1) / 6000.0f;
            if (bubblesA[i] > 1.5f) {
                bubblesA[i] = -0.5f;
            }
        }
        float savedOffset = scrollOffset;
        // scrollOffset is borrowed as the page phase, from -3 to 0, while the pages are drawn, and
        // restored afterwards.
        scrollOffset = menuScaleTarget - 1.5f;

        // Page 0: game
        int actionTapped = 0;
        // The pages sit on a circle of radius 4 whose top touches the centre, each 0.25 rad
        // further along. Page k is centred, with both offsets 0, when scrollOffset is -k, that is,
        // when the target is 1.5 - k.
        float animX = 4.0f * FloatMath.sin(0 + 0.25f * scrollOffset);
        float animY = 4.0f * FloatMath.cos(0 + 0.25f * scrollOffset) - 4.0f;

        painter.textMode = 1;
        painter.textParam = 1.0f + scrollOffset;
        drawLabeledIcon(3, App.instance.engine.packOneTitle.text, scrollOffset, 0.8125f, 0.08541667f, 0.0775f);
        painter.frame = 3;
        painter.draw(0.48f + animX, 0.42f + animY, 1.07f, 0.64f, pageTexture);
        if (painter.button(0.48f + animX, 0.42f + animY, 0.6f, 0.5f, null)) {
            actionTapped = 1;
        }

        animX = 4.0f * FloatMath.sin(0.0f + 0.25f * scrollOffset + 0.25f);
        animY = 4.0f * FloatMath.cos(0.0f + 0.25f * scrollOffset + 0.25f) - 4.0f;

        painter.textMode = 1;
        painter.textParam = 2.0f + scrollOffset;
        drawLabeledIcon(3, App.instance.engine.packTwoTitle.text, scrollOffset + 1.0f, 0.8125f, 0.08541667f, 0.0775f);
        painter.frame = 4;
        painter.draw(0.5f + animX, 0.43f + animY, 0.87f, 0.64f, pageTexture);
        if (painter.button(0.5f + animX, 0.43f + animY, 0.6f, 0.5f, null)) {
            actionTapped = 1;
        }
        if (GameState.getMaxPack() <= 0) {
            painter.frame = 2;
            painter.draw(0.5f + animX, 0.37875f + animY, 1.0f, 0.83f, pageTexture);
            painter.frame = 0;
            painter.draw(0.5f + animX, 0.33f + animY, 0.65f, 0.17f, labelTexture);
            painter.frame = 1;
            painter.draw(0.5f + animX, 0.375f + animY, 0.38958332f, 0.29625f, pageTexture);
            painter.textMode = 1;
            painter.textParam = 2.05f + scrollOffset;
            drawLabeledIcon(3, App.instance.engine.comingSoonText.text, scrollOffset + 1.0f, 0.35999998f, 0.083333336f, 0.06625f);
        }

        animX = 4.0f * FloatMath.sin(0.0f + 0.25f * scrollOffset + 0.5f);
        animY = 4.0f * FloatMath.cos(0.0f + 0.25f * scrollOffset + 0.5f) - 4.0f;

        painter.textMode = 1;
        painter.textParam = 3.0f + scrollOffset;
        drawLabeledIcon(3, App.instance.engine.packThreeTitle.text, scrollOffset + 2.0f, 0.8125f, 0.08541667f, 0.0775f);
        painter.frame = 0;
        painter.draw(0.51f + animX, 0.43f + animY, 0.85f, 0.63f, pageTexture);
        painter.frame = 2;
        painter.draw(0.5f + animX, 0.37875f + animY, 1.0f, 0.83f, pageTexture);
        drawFacebookButton(0.51f + animX, 0.39f + animY);

        scrollOffset = savedOffset;

        painter.frame = 2;
        if (drawPulsingButton(painter, tickCount)) {
            goToScreen(2);
        }
        if (actionTapped != 0) {
            // A tap on either of the first two pages opens screen 2 on the first page or once a
            // second pack is unlocked. Otherwise refresh 19 is scheduled instead.
            if (menuScaleTarget > 1.0f || GameState.getMaxPack() > 0) {
                goToScreen(2);
            } else {
                activity.scheduleRefresh(19);
            }
        }
        painter.frame = 5;
        painter.draw(0.5f, 0.5f, 1.0f, 1.0f, screenTexture);
        painter.frame = 2;
        painter.blockTouch = true;
        if (painter.button(0.1f, 0.06f, 0.14f, 0.09f, iconTexture)) {
            goToScreen(1);
        }
        painter.frame = 0;
        painter.draw(0.1f, 0.06f, 0.14f, 0.09f, iconTexture);

        painter.frame = 26 + 4;
        painter.draw(0.35f, 0.06f, 0.10f, 0.06f, iconTexture);
        painter.frame = 26 + 4;
        painter.draw(0.45f, 0.06f, 0.10f, 0.06f, iconTexture);
        painter.frame = 26 + 4;
        painter.draw(0.55f, 0.06f, 0.10f, 0.06f, iconTexture);
        painter.frame = 26 + 4;
        painter.draw(0.65f, 0.06f, 0.10f, 0.06f, iconTexture);
        // The highlighted dot counts from the left as the target falls: above 1.0 lights the first
        // dot, below -1.0 the fourth.
        if (menuScaleTarget < -1.0f) {
            painter.frame = 26 + 3;
            painter.draw(0.65f, 0.06f, 0.10f, 0.06f, iconTexture);
        } else if (menuScaleTarget < 0.0f) {
            painter.frame = 26 + 3;
            painter.draw(0.55f, 0.06f, 0.10f, 0.06f, iconTexture);
        } else if (menuScaleTarget < 1.0f) {
            painter.frame = 26 + 3;
            painter.draw(0.45f, 0.06f, 0.10f, 0.06f, iconTexture);
        } else if (menuScaleTarget < 2.0f) {
            painter.frame = 26 + 3;
            painter.draw(0.35f, 0.06f, 0.10f, 0.06f, iconTexture);
        }
        drawHud(painter, false, 0);
    }

    private void drawHud(Renderer painter, boolean left, int revolveOffset) {

        if (left) {
            String pkg = GameState.getCurPack() == 0 ? App.instance.engine.packOneTitle.text : App.instance.engine.packTwoTitle.text;
            StringBuilder levelBuilder = new StringBuilder(String.valueOf(pkg)).append(": ");
            int displayLevel = GameState.getCurLevel() + 1;
            String levelText = levelBuilder.append(Integer.toString(displayLevel)).toString();
            drawLabeledIcon(3, levelText, (revolveOffset + 26) / 480.0f,
                    0.9575f, 0.04375f, 0.0425f);
        }
        // The shown fish count runs towards the real one, pulsing while it changes.
        int targetFog = activity.levels.wallet.count();
        int alpha = 255;
        float alphaLow = 0;
        if (fogLevel != targetFog) {
            // The shown count moves 10% of the way to the real one per call. When integer division
            // leaves it unchanged, it jumps straight to the target. For example, 100 towards 0
            // goes 90, 81, ... and 5 towards 6 jumps to 6.
            int blend = (fogLevel * 90 + targetFog * 10) / 100;
            fogLevel = blend != fogLevel ? blend : targetFog;
            float alphaHigh = (float)FloatMath.sin(tickCount * 0.1f) * 0.4f;
            alphaLow = Math.abs(alphaHigh) / 20.0f;
            alpha = Math.abs((int) (alphaHigh * 555)) + 0;
            // While counting, the tick sound plays on every third tick only.
            if (tickCount % 3 == 0) {
                activity.gameEngine.audio.play(countSound);
            }
        }
        painter.setColor(Color.argb(alpha, 255, 255, 255));
        painter.textMode = 2;
        painter.textParam = 0.88958335f;
        drawLabeledIcon(3, Integer.toString(fogLevel),
                0.0f, 0.9575f, 0.04375f + alphaLow, 0.0425f + alphaLow);
        painter.setColor(Color.argb(alpha, 255, 255, 255));
        painter.frame = 15;
        painter.draw(0.93958336f, 0.95375f, 0.0875f, 0.04125f, badgeTexture);
    }

    public final void init() {
        baseSpeed = MoveParams.baseSpeed.value;
        bonusStarted = false;
        bonusDone = true;
        dialogPingvins = new PenguinSet();
        // Start and finish positions are scaled by 2048 and truncated, e.g. 0.5 becomes 1024.
        int dx = (int) (GameState.startX * 2048.0f);
        int dy = (int) (GameState.startY * 2048.0f);
        int dz = (int) (GameState.finishY * 2048.0f);
        dialogSet = new LevelLayout(dx, dy, dz, activity.levels.levelNumber());
        bonusCoins = 0;
    }

    private static float fadeAmount(int i) {
        float offset = 0.05f;
        // From 0 to 19 the offset ramps from -0.2 to 0.05, it holds 0.05 until 99, ramps back to
        // -0.2 by 119, and from 120 on it is -1001. For example, 10 gives -0.075.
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
        if (bestScore < 255) {
            if (bestScore == 0) {
                if (animations == null) {
                    // The pool is allocated once and reused on later transitions.
                    animations = new Particle[2048];
                    for (int i = 0; i < animations.length; ++i) {
                        animations[i] = new Particle();
                    }
                }
                coinCount = 0;
                int numTrails = activity.gameEngine.scene.particles.count;
                Particle[] trails = activity.gameEngine.scene.particles.items;
                // Copying starts at particle 1 and stops when all 2048 slots are filled, so
                // coinCount never exceeds animations.length.
                for (int i = 1; i < numTrails; ++i) {
                    Particle animation = animations[coinCount];
                    trails[i].copyTo(animation);
                    animation.depth -= 100;
                    ++coinCount;
                    if (coinCount >= animations.length) {
                        break;
                    }
                }
            } else {
                // The tint is interpolated as bestScore / 255 of the way between the two ends,
                // e.g. 128 is about halfway.
                int tintA = tintRange[0] + (tintRange[4] - tintRange[0]) * bestScore / 255;
                int tintR = tintRange[1] + (tintRange[5] - tintRange[1]) * bestScore / 255;
                int tintG = tintRange[2] + (tintRange[6] - tintRange[2]) * bestScore / 255;
                int tintB = tintRange[3] + (tintRange[7] - tintRange[3]) * bestScore / 255;
                activity.gameEngine.scene.tintA = tintA;
                activity.gameEngine.scene.tintR = tintR;
                activity.gameEngine.scene.tintG = tintG;
                activity.gameEngine.scene.tintB = tintB;
            }
            // bestScore steps by 32: frame 0 copies particles, 32..224 fade the tint, and the
            // first value of 255 or more (256) resets the tint to white.
            bestScore += 32;
        } else {
            coinCount = 0;
            activity.gameEngine.scene.tintA = 255;
            activity.gameEngine.scene.tintR = 255;
            activity.gameEngine.scene.tintG = 255;
            activity.gameEngine.scene.tintB = 255;
        }
    }

    private void drawOptions(int layout) {
        float[] array = optionButtonsA;
        if (layout == 1) {
            array = optionButtonsB;
        }
        Renderer graphics = painter;
        int k;
        if (menuOpen) {
            k = 0;
        } else {
            k = 1;
        }
        k += 2;
        graphics.frame = k;
        painter.draw(array[0], 0.05f, 0.14f, 0.09f, iconTexture);
        if (painter.button(array[0], 0.05f, 0.14f, 0.09f, null)) {
            menuOpen = !menuOpen;
        }
        painter.frame = 14;
        painter.draw(array[0], 0.05f, 0.14f, 0.09f, iconTexture);
        if (menuOpen) {
            int a7;
            painter.frame = 2;
            if (painter.button(array[1], 0.05f, 0.14f, 0.09f, iconTexture)) {
                // The language toggles between 0 and 1, and its icon frame is 32 plus the current
                // value.
                a7 = (GameState.language.current + 1) % 2;
                GameState.language.set(a7);
                App.instance.engine.applyLocale(a7);
            }
            painter.frame = GameState.language.current + 32;
            painter.draw(array[1], 0.05f, 0.14f, 0.09f, iconTexture);
            painter.frame = 2;
            if (painter.button(array[2], 0.05f, 0.14f, 0.09f, iconTexture)) {
                GameState.soundEnabled.set(1 - GameState.soundEnabled.current);
                activity.gameEngine.audio.setEnabled(GameState.soundEnabled.current == 1);
            }
            // Sound on shows frame 18 and off shows frame 19. Music below uses frames 7 and 8 the
            // same way.
            painter.frame = 19 - GameState.soundEnabled.current;
            painter.draw(array[2], 0.05f, 0.14f, 0.09f, iconTexture);
            painter.frame = 2;
            if (painter.button(array[3], 0.05f, 0.14f, 0.09f, iconTexture)) {
                GameState.musicEnabled.set(1 - GameState.musicEnabled.current);
                if (GameState.musicEnabled.current == 0) {
                    pauseMusic();
                } else {
                    resumeMusic();
                }
            }
            painter.frame = 8 - GameState.musicEnabled.current;
            painter.draw(array[3], 0.05f, 0.14f, 0.09f, iconTexture);
            painter.frame = 2;
            if (painter.button(array[4], 0.05f, 0.14f, 0.09f, iconTexture)) {
                hasLanded = !hasLanded;
            }
            painter.frame = 23;
            painter.draw(array[4], 0.05f, 0.14f, 0.09f, iconTexture);
            if (hasLanded) {
                // One slider drives both movement factors between their limits.
                float t = (MoveParams.ky.value - moveKyMin.value) / (moveKyMax.value - moveKyMin.value);
                painter.frame = 21;
                float n15 = painter.slider(array[4], 0.21f, 0.08f, 0.22f, iconTexture, iconTexture, t);
                // Both factors take the same fraction, so at 0.5 ky becomes -27.5 and kx becomes
                // 27.5 with the default limits.
                float b = (1.0f - n15) * moveKyMin.value + moveKyMax.value * n15;
                MoveParams.ky.set(b);
                float n16 = n15 * moveKxMax.value + (1.0f - n15) * moveKxMin.value;
                MoveParams.kx.set(n16);
            }
        }
    }

    private void drawFishSelect(Renderer painter) {
        int i;
        if (countdown <= 0) {
            int count = 0;
            int bonusBit = 0;
            // Wallet flag bit 8 clear puts bonus id 0 in the first slot. Bits 1, 2 and 4 then
            // cover bonusIds[0..2], skipping ids of -1. bonusBit ends as the number of entries.
            if ((activity.levels.wallet.flags & 8) == 0) {
                achievementIds[0] = 0;
                bonusBit = bonusBit + 1;
            }
            i = 0;
            int bitMask = 1;
            while (i < 3) {
                int bonusKind = activity.levels.bonusIds[i];
                if (bonusKind != -1) {
                    if ((activity.levels.wallet.flags & bitMask) == 0) {
                        achievementIds[bonusBit++] = bonusKind;
                    }
                }
                ++i;
                bitMask = bitMask << 1;
            }
            // The bonus screen shows on free levels, when there are no entries, and on every third
            // achievementCount.
            boolean bonusScreen = activity.levels.levelNumber() < App.instance.engine.freeLevelCount.value || bonusBit <= 0;
            if (!bonusScreen) {
                bonusScreen = achievementCount % 3 == 0;
            }
            if (!bonusScreen) {
                drawBackdrop(painter, 3);
            } else {
                painter.setColor(Color.argb(240, 30, 30, 30));
                painter.frame = 3;
                painter.draw(0.5f, 0.5f, 1.0f, 1.0f, backdrop);
                // On the bonus screen, groups of three counts alternate: 0-2 and 6-8 show the info
                // panel, 3-5 the tier panel.
                boolean evenPhase = (achievementCount / 3 % 2) == 0;
                if (evenPhase) {
                    painter.frame = 0;
                    painter.draw(0.5f, 0.5f, 1.0f, 0.63f, backdrop);
                    drawBonusInfo();
                } else if (drawTierPanel(menuFade)) {
                    menuFade = 0.0f;
                } else {
                    menuFade += 0.05f;
                }
            }
            setHeader(App.instance.engine.shopHeader.value);
            drawHud(painter, false, 0);
            painter.frame = 2;
            painter.blockTouch = true;
            if (painter.button(0.08f, 0.05f, 0.14f, 0.09f, iconTexture)) {
                goToScreen(2);
            }
            painter.frame = 0;
            painter.draw(0.08f, 0.05f, 0.14f, 0.09f, iconTexture);
            if (drawPulsingButton(painter, tickCount)) {
                startLevel();
            }
            if (bonusScreen) {
                drawOptions(1);
            } else {
                painter.frame = 1;
                painter.draw(0.51f, 0.49f, 0.98f, 0.5f, frameTexture);
                painter.frame = 2;
                painter.draw(0.5f, 0.78f, 0.97f, 0.09f, frameTexture);
                painter.frame = 0;
                painter.draw(0.51f, 0.17f, 0.99f, 0.17f, frameTexture);
                painter.frame = 10;
                painter.draw(0.52916664f, 0.446875f, 0.6944444f, 0.21015625f, buttonTex);
                painter.frame = 0;
                painter.draw(0.18055555f, 0.40625f, 0.6319444f, 0.33125f, cardTexture);
                // Reached only when bonusBit is above 0, so the modulo cannot divide by zero.
                count = achievementIds[achievementCount % bonusBit];
                painter.frame = count;
                float w = 0.34444445f;
                float h = 0.13671875f;
                float imgX = 0.5138889f;
                float imgY = 0.6351563f;
                painter.draw(imgX, imgY, w, h, badgeTexture);
                painter.textMode = 1;
                // Titles, descriptions and the refresh id are all offset by 4 from the bonus id.
                drawLabeledIcon(3, App.instance.engine.bonusTitles[count + 4],
                        0.05f, 0.75f, 0.065f, 0.065f);
                painter.textMode = 1;
                painter.textParam = 0.8f;
                drawLabeledIcon(1, App.instance.engine.bonusDescriptions[count + 4],
                        0.25f, 0.51f, 0.03f, 0.03f);
                painter.frame = 0;
                if (painter.button(0.5416667f, 0.29609376f, 0.4486111f, 0.09140625f, buttonTex)) {
                    activity.scheduleRefresh(count + 4);
                }
                drawHighlight(0.5416667f, 0.29609376f, 0.1f);
                drawOptions(1);
            }
        } else {
            drawHud(painter, false, 0);
            painter.frame = 2;
            painter.blockTouch = true;
            if (painter.button(0.08f, 0.05f, 0.14f, 0.09f, iconTexture)) {
                countdown = 0;
            }
            painter.frame = 0;
            painter.draw(0.08f, 0.05f, 0.14f, 0.09f, iconTexture);
            painter.setColor(Color.argb(80, 80, 80, 80));
            painter.frame = 0;
            painter.draw(0.5f, 0.5f, 1.0f, 1.0f, backdrop);
            painter.frame = 5;
            painter.draw(0.5f, 0.5f, 1.0f, 1.0f, screenTexture);
            painter.frame = 5;
            painter.draw(0.5f, 0.5f, 1.0f, 1.0f, screenTexture);
            painter.frame = 1;
            painter.draw(0.5013889f, 0.4796875f, 0.63055557f, 0.1515625f, frameTexture);
            painter.frame = 0;
            painter.draw(0.49861112f, 0.35468748f, 0.62777776f, 0.1015625f, frameTexture);
            painter.frame = 2;
            painter.draw(0.49583334f, 0.58984375f, 0.62083334f, 0.06875f, frameTexture);
            if (painter.button(0.49722221f, 0.44062498f, 0.45694444f, 0.075f, buttonTex)) {
                activity.scheduleRefresh(6);
            }
            painter.textMode = 1;
            drawLabeledIcon(2, App.instance.engine.buyText.text,
                    0.0f, 0.44062498f, 0.03f, 0.03f);
            // The countdown is shown divided by 25, so 250 displays as 10.
            drawLabeledIcon(3, Integer.toString(countdown / 25),
                    0.5f, 0.535f, 0.08f, 0.08f);
        }
    }

    private boolean startLevel() {
        int level = activity.levels.levelNumber();
        int minFish = App.instance.engine.minFish.value;
        // A level starts if it is below the free count or the wallet holds minFish. Otherwise
        // newUnlocked is set and false is returned.
        if (level < App.instance.engine.freeLevelCount.value || activity.levels.wallet.has(minFish)) {
            Engine.logError("Level_" + activity.levels.levelNumber(), "LevelStart",
                    "fishes under " + ((activity.levels.wallet.count() / 50 + 1) * 50));
            activity.gameEngine.audio.volume = 0.6f;
            activity.gameEngine.audio.play(startSound);
            // cueIndex is 0 only for level 0, and -1 for every other level.
            cueIndex = level != 0 ? -1 : 0;
            activity.loadLevel();
            goToScreen(4);
            return true;
        }
        this.newUnlocked = true;
        Engine.logError("Level_" + activity.levels.levelNumber(), "NoFish", "CantStarLevel");
        return false;
    }

    private void drawHighlight(float cx, float cy, float speed) {
        // The pulse is at most 0.016: the width grows by it while the height shrinks by it.
        float oscAbs = Math.abs(0.4f * FloatMath.sin(tickCount * 0.1f + 0.0f)) / 25.0f;
        painter.frame = 16;
        painter.draw(cx, cy, 0.15f + oscAbs, speed - oscAbs, iconTexture);
    }
}
