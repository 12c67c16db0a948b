package ru.cylaren.Pingvin;
import android.graphics.Color;
import android.util.FloatMath;
import android.util.SparseIntArray;

import ru.cylaren.GameEngine.Layer;
import ru.cylaren.GameEngine.Painter;
import ru.cylaren.GameEngine.Sprite;

// Draws the level-select map: pack backgrounds, level cells, avatars on their levels,
// the character marker, the page scroller and the fish request dialog.
public final class MenuScreen {
    Painter painter;
    Sprite[] achievIcons;
    Sprite[] fishTextures;
    Sprite[] characterSprites;
    Sprite[] bannerSprites;
    float gravity;
    float scrollOffset;
    float lastTouchX;
    float animFrame;
    private final int[] levelStars;
    int lastStep;
    int frameCounter;
    int[] entryTimers;
    int[] firstPackColor;
    int[] otherPackColor;
    int tickCount;
    int fishCooldown;
    PingvinActivity activity;
    Sprite[] atlasTextures;
    SparseIntArray[] counters;
    float[] glyphWidths;
    Sprite iconSprite;
    Sprite fullScreenOverlay;
    Sprite panelTexture;
    Sprite seaTexture;
    Sprite cellTexture;
    Sprite bannerTex;
    Sprite frameTexture;
    Sprite levelDialogTexture;
    Sprite menuSprite;
    Sprite achievementsSprite;
    Sprite buttonTex;
    Sprite cardTexture;
    Sprite backTex;
    Sprite babyPenguin1;
    Sprite babyPenguin2;
    Sprite babyPenguin3;
    Sprite babyPenguin4;
    Sprite cageSprite;
    Layer layerBack;

    private void drawLevelSel(Painter destObject) {
        ++this.frameCounter;
        // The counter wraps at 1024, so the decoration angle below turns through whole circles,
        // and the /4 and /2 frame indices keep cycling without overflow.
        this.frameCounter %= 1024;

        int bgColor = Color.argb(255, firstPackColor[0], firstPackColor[1], firstPackColor[2]);
        if (GameState.getCurPack() != 0) {
            bgColor = Color.argb(255, otherPackColor[0], otherPackColor[1], otherPackColor[2]);
        }
        destObject.glyphIndex = 2;
        destObject.setTag(bgColor);
        destObject.drawQuad(0.5f, 0.5f, 1.01f, 1.01f, panelTexture);
        // animFrame grows by 0.2 each frame, so each banner frame shows for five frames. When it
        // runs past the last banner, only the whole part is removed, which keeps the fraction and
        // restarts at frame 0.
        int logoTex = (int) this.animFrame;
        if (logoTex >= this.bannerSprites.length) {
            this.animFrame -= logoTex;
            logoTex = 0;
        }
        destObject.setTag(Color.argb(178, 178, 178, 178));
        destObject.drawQuad(0.5f + this.scrollOffset, 0.4f, 5, 3, this.bannerSprites[logoTex]);
        this.animFrame += 0.2f;
        int curCol = GameState.getCurPack();
        int prgid = GameState.packs[curCol].progress;

        // Stage dialog is offered only at 25, 50 and 75 passed levels
        int collectStage;
        // collectStage is 1, 2 or 3 for 25, 50 or 75 passed levels, and 0 otherwise.
        if (!(prgid == 25 || prgid == 50 || prgid == 75)) {
            collectStage = 0;
        } else {
            collectStage = prgid / 25;
        }

        if (this.activity.unlockedAll) {
            collectStage = 0;
        }
        if (collectStage > 0) {
            // One reward bit per stage and pack: bit (stage - 1) + pack * 3. For example, pack 1
            // at progress 50 tests bit 4 (mask 16). The dialog stays only while that bit is set.
            int mask = 1 << ((prgid / 25 - 1) + curCol * 3);
            if ((GameState.rewards.mask & mask) == 0) collectStage = 0;
        }

        destObject.glyphIndex = 6;
        destObject.setTag(bgColor);
        drawPanelCentered(destObject, 0, 640, 152);
        destObject.glyphIndex = 7;
        drawPanelCentered(destObject, 0, 116, 130);
        destObject.glyphIndex = 5;
        drawPanelCentered(destObject, 41, 640, 222);
        destObject.glyphIndex = 4;
        // Moves at 0.3 of the scroll speed, so this panel lags behind the pages.
        destObject.drawQuad(0.828125f + (this.scrollOffset + 0.0f - 1 - 0.5f) * 0.3f, 0.846875f, 0.503125f, 0.209375f, panelTexture);
        destObject.glyphIndex = 1;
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
        curCol = GameState.getCurPack();
        if (curCol == 0) {
            destObject.glyphIndex = 10;
            drawIfUnlocked(destObject, 16, 257, 203, 170);
            destObject.glyphIndex = 14;
            drawIfUnlocked(destObject, 500, 453, 233, 316);

            destObject.glyphIndex = 9;
            drawPanelAt(destObject, 0, 432, 307, 277, 152);
            destObject.glyphIndex = 11;
            drawPanelAt(destObject, 0, 246, 622, 246, 196);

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
            // Cage frame 1 is drawn before the baby penguins and frame 0 after them, so each
            // penguin sits between the two cage layers.
            this.drawSprite(destObject, 2, this.cageSprite, 1, 0.82f, 0.22f, 0.12f, 0.09f);
            this.drawSprite(destObject, 0, this.cageSprite, 1, 0.83f, 0.21f, 0.10f, 0.08f);
            this.drawSprite(destObject, 1, this.cageSprite, 1, 0.85f, 0.82f, 0.11f, 0.09f);
            this.drawSprite(destObject, 3, this.cageSprite, 1, 0.85f, 0.82f, 0.11f, 0.09f);
        }
        // A baby penguin shows while its gate level is locked, and its animation frame advances
        // every 4 frames.
        if (GameState.isLevelLocked(25))
            this.drawSprite(destObject, 0, babyPenguin1, this.frameCounter / 4 % babyPenguin1.frames.length, 0.83f, 0.21f, 0.10f, 0.07f);
        if (GameState.isLevelLocked(50))
            this.drawSprite(destObject, 1, babyPenguin2, this.frameCounter / 4 % babyPenguin2.frames.length, 0.85f, 0.82f, 0.10f, 0.07f);
        if (GameState.isLevelLocked(75))
            this.drawSprite(destObject, 2, babyPenguin3, this.frameCounter / 4 % babyPenguin3.frames.length, 0.82f, 0.22f, 0.10f, 0.08f);
        if (GameState.isLevelLocked(100))
            this.drawSprite(destObject, 3, this.babyPenguin4, this.frameCounter / 4 % this.babyPenguin4.frames.length, 0.85f, 0.82f, 0.10f, 0.07f);

        if (curCol != 0) {
            this.drawSprite(destObject, 2, this.cageSprite, 0, 0.82f, 0.22f, 0.12f, 0.09f);
            this.drawSprite(destObject, 0, this.cageSprite, 0, 0.83f, 0.21f, 0.10f, 0.08f);
            this.drawSprite(destObject, 1, this.cageSprite, 0, 0.85f, 0.82f, 0.11f, 0.09f);
            this.drawSprite(destObject, 3, this.cageSprite, 0, 0.85f, 0.82f, 0.11f, 0.09f);
        }

        curCol = GameState.getCurPack();
        prgid = GameState.packs[curCol].progress;

        // Floating decorations beside the levels not reached yet
        Sprite T = this.activity.gameState.decorSprite;
        // Starts just past the reached level and visits every second position. levelPositions
        // holds x,y pairs in 640x960 pixels, so length / 2 is the level count. Steps from 50 up go
        // on page 2.
        for (int step = prgid + 1; step < this.levelPositions.length / 2; step += 2) {
            int index = step / 2;

            int snowcol = 0;
            if (step * 2 >= 100) snowcol = 2;

            int snowx = this.levelPositions[(step) * 2];
            int snowy = this.levelPositions[(step) * 2 + 1];

            // Radius is 0.006, 0.012 or 0.018 by index % 3. (index % 2) * 2 - 1 gives -1 or +1, so
            // neighbours circle in opposite directions.
            float radius = 0.006f * ((index % 3) + 1);
            float angle = (frameCounter / 1024f) * 6.28f * ((index % 3) + 1) * (((index % 2) * 2) - 1);

            float tx = (snowx / (float) 640) - 0.18f + radius * FloatMath.cos(angle);
            float ty = 0.24000001f + (snowy / (float) 960) + radius * FloatMath.sin(angle);
            painter.setPendingAngle(index);

            drawSprite(painter, snowcol, T, (index) % T.frames.length, tx + 0.3f, 0.2f + (1.0f - ty), 0.6f, 0.4f);
        }

        int lvl = GameState.getCurLevel();

        // Отображение уровней
        int menuFor = -1;
        // Levels 0-49 sit on page 0 and 50 and up on page 2. Pixel x becomes x / 640 +
        // scrollOffset + page - 1.5, and y is flipped as 1 - y / 960.
        for (int level = 0; level < levelPositions.length / 2; level ++) {
            int menuCol = 0;
            if (level * 2 >= 100) menuCol = 2;
            int menux = this.levelPositions[(level) * 2];
            int menuy = this.levelPositions[(level) * 2 + 1];
            int drawCellFlags = this.levelStars[curCol * 100 + level];
            if (level <= prgid) {
                // The star count picks the cell frame and is capped at 5.
                if (drawCellFlags > 5) drawCellFlags = 5;
                destObject.glyphIndex = drawCellFlags;
                destObject.drawQuad((40 + menux) / (float) 640 + (this.scrollOffset + menuCol - 1.0f - 0.5f), 1.0f - (-19 + menuy) / (float) 960, 0.125f, 0.040625f, this.cellTexture);
            }
            menux -= 20;
            menuy += 60;
            // Taps are ignored while the marker walks (lastStep >= 0). While a stage dialog is up,
            // only reached levels accept taps. menuFor remembers the tapped level for the avatar
            // bounce.
            if ((collectStage == 0 || level <= prgid) && this.lastStep == -1 &&
                    destObject.handleInput(this.scrollOffset + menuCol - 1.0f - 0.5f + (55 + menux) / (float) 640, 1.0f - (-55 + menuy) / (float) 960, 110f / (float) 640, 110f / (float) 960, null)) {
                this.activity.gameState.setLevel(level);
                menuFor = level;
            }
        }

        destObject.glyphIndex = 5;
        destObject.drawQuad(0.5f, 0.5f, 1.0f, 1.0f, this.fullScreenOverlay);

        // Avatars placed on the levels they belong to
        if (activity.avatarUsers != null) {
            int count = this.activity.avatarUsers.size();
            // Slot 0 of achievIcons is the player's own picture, so friends use slots 1 and up, at
            // most length - 1 of them.
            if (count > this.achievIcons.length - 1) count = this.achievIcons.length - 1;
            for (int i = 0; i < count; i ++) {
                int uid = this.activity.avatarUsers.keyAt(i);
                String uname = this.activity.avatarUsers.valueAt(i).name;
                int space = uname.indexOf(" ");
                if (space != -1)
                    uname = uname.substring(0, space);

                // The low byte of uid is the level. Pack 0 keeps 0-99, pack 1 keeps 100-199, and
                // later packs keep 0-199. Values above 99 are then moved back by 100.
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

                // A running bounce counts 1..59 and then returns to 0.
                if (this.entryTimers[i] > 0) {
                    this.entryTimers[i]++;
                    if (this.entryTimers[i] >= 60) {
                        this.entryTimers[i] = 0;
                    }
                }

                // Worked values: t = 0 gives 45/30 = 1.5, t = 10 gives 45/80 = 0.5625, and t = 30
                // gives 45/120 = 0.375, clamped to 0.5. Sizes divide by scale, so a resting avatar
                // is 2/3 size and peaks at 2x.
                float scale = 45.0f / (0.1f * (this.entryTimers[i] * 60 - this.entryTimers[i] * this.entryTimers[i]) + 30.0f);
                if (scale < 0.5f) scale = 0.5f;

                // A bounce starts only when the tapped level matches this avatar and no bounce is
                // already running.
                if (menuFor == menu && this.entryTimers[i] == 0)
                    this.entryTimers[i]++;

                destObject.setTag(Color.argb(255, 255, 255, 255));
                if (this.entryTimers[i] > 0) destObject.layerId++;
                destObject.glyphIndex = 57;
                destObject.drawQuad(menux_, menuy_, 0.16f / scale, 0.132f / scale, this.achievementsSprite);
                if (this.entryTimers[i] > 0) destObject.layerId++;
                destObject.glyphIndex = 58;
                destObject.drawQuad(menux_, menuy_, 0.16f / scale, 0.132f / scale, this.achievementsSprite);

                destObject.glyphIndex = 0;
                destObject.setTag(Color.argb(0xff, 0xff, 0xff, 0xff));
                if (this.entryTimers[i] > 0) destObject.layerId++;
                destObject.drawQuad(menux_ + (0.005f) / scale, menuy_ + (0.001f) / scale, 0.12f / scale, 0.09f / scale, this.achievIcons[i + 1]);

                destObject.maxWidth = menux_ + 0.52f;
                destObject.alignment = 1;
                if (this.entryTimers[i] > 0) destObject.layerId++;
                drawLabeledIcon(2, uname, menux_ - 0.5f, menuy_ + (0.07f) / scale, 0.021875f / scale, 0.024375f / scale);
            }
        }

        if (activity.avatarState.id != null) {
            // About 2 chances in 300 per frame.
            if (this.activity.gameEngine.random.nextInt(300) < 2) this.animateAvatar(true);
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

        int clevel = GameState.curCharacter.kind;
        int lvl2 = lvl * 2;
        int ctx = this.levelPositions[(lvl2)];
        int cty = this.levelPositions[(lvl2 + 1)] + 30;
        int ccol = 0;
        if (lvl2 >= 100) ccol = 2;
        // The marker walks for 120 frames from the current level towards the next one. The modulo
        // wraps the last level to the first pair. Integer blending: lastStep 60 lands on the
        // midpoint.
        if (this.lastStep >= 0) {
            int tx = this.levelPositions[(lvl2 + 2) % this.levelPositions.length];
            int ty = this.levelPositions[(lvl2 + 3) % this.levelPositions.length] + 30;
            ctx = (ctx * (120 - this.lastStep) + tx * this.lastStep) / 120;
            cty = (cty * (120 - this.lastStep) + ty * this.lastStep) / 120;
            ++this.lastStep;

            // The level advances only after the walk ends, and the finished flag is cleared at the
            // same moment.
            if (this.lastStep >= 120) {
                this.lastStep = -1;
                this.activity.levelFinished = false;
                this.activity.gameState.setLevel(lvl + 1);
            }
        }
        destObject.glyphIndex = (this.frameCounter / 2) % this.characterSprites[clevel].frames.length;
        destObject.drawQuad((32 + ctx) / (float) 640 + (ccol + this.scrollOffset - 1.0f - 0.5f), 1.0f - (-80 + cty) / (float) 960, 0.25f, 0.1875f, this.characterSprites[clevel]);

        int doStart;
        if (this.lastStep == -1) {
            if (collectStage > 0) {
                // Puts the dialog on page collectStage, using the same offset rule as drawSprite.
                float sx = this.scrollOffset + collectStage - 1.5f;
                destObject.glyphIndex = 2;
                destObject.drawQuad(0.5f + sx, 0.47875f, 1.0f, 0.83f, this.levelDialogTexture);
                destObject.glyphIndex = 1;
                destObject.drawQuad(0.5f + sx, 0.475f, 0.38958332f, 0.29625f, this.levelDialogTexture);

                doStart = destObject.handleInput(0.5f + sx, 0.475f, 0.38958332f, 0.29625f, null) ? 1 : 0;

                destObject.alignment = 1;
                destObject.maxWidth = 1.0f + sx;
                drawLabeledIcon(3, App.instance.engine.playLabel.value, sx, 0.48f, (float) 5 / (float) 60, 0.06625f);
            } else {
                doStart = 0;
            }
            if (checkPlayButton(destObject, this.frameCounter)) {
                // With a stage dialog up and the marker on the last reached level, Play acts like
                // tapping the dialog instead of opening the level.
                if (collectStage > 0 && prgid == lvl) {
                    doStart = 1;
                } else {
                    this.activity.gameState.setLevel(lvl);
                    openLevel();
                }
            }
            destObject.glyphIndex = 2;
            destObject.touched = true;
            if (destObject.handleInput(0.1f, 0.06f, 0.14f, 0.09f, this.backTex))
                setState(10);
            destObject.glyphIndex = 0;
            destObject.drawQuad(0.1f, 0.06f, 0.14f, 0.09f, this.backTex);

            destObject.glyphIndex = 30;
            destObject.drawQuad(0.35f, 0.06f, 0.10f, 0.06f, this.backTex);
            destObject.glyphIndex = 30;
            destObject.drawQuad(0.45f, 0.06f, 0.10f, 0.06f, this.backTex);
            destObject.glyphIndex = 30;
            destObject.drawQuad(0.55f, 0.06f, 0.10f, 0.06f, this.backTex);
            destObject.glyphIndex = 30;
            destObject.drawQuad(0.65f, 0.06f, 0.10f, 0.06f, this.backTex);

            // Page dots: scrollOffset 1.5 shows page 0, so larger offsets light the leftmost dot.
            if (this.scrollOffset < -1.0f) {
                destObject.glyphIndex = 29;
                destObject.drawQuad(0.65f, 0.06f, 0.10f, 0.06f, this.backTex);
            } else if (this.scrollOffset < 0.0f) {
                destObject.glyphIndex = 29;
                destObject.drawQuad(0.55f, 0.06f, 0.10f, 0.06f, this.backTex);
            } else if (this.scrollOffset < 1.0f) {
                destObject.glyphIndex = 29;
                destObject.drawQuad(0.45f, 0.06f, 0.10f, 0.06f, this.backTex);
            } else if (this.scrollOffset < 2.0f) {
                destObject.glyphIndex = 29;
                destObject.drawQuad(0.35f, 0.06f, 0.10f, 0.06f, this.backTex);
            }

            // Scroller
            if ((destObject.flags & 0x01) != 0) this.lastTouchX = destObject.xs[0];
            if ((destObject.adjustFlags & 0x01) != 0) {
                // While dragging, the offset follows the finger from the rest position kept in
                // gravity.
                this.scrollOffset = (this.gravity - this.lastTouchX + destObject.xTargets[0]);
            } else {
                // On release, the target page is biased by drag direction. For example, offset 0.3
                // dragged right gives round(0.1) = 0 and target 0.5. The move is capped at 0.1 per
                // frame, giving 0.4.
                int off = Math.round(this.scrollOffset - ((this.lastTouchX < destObject.xTargets[0]) ? 0.2f : 0.8f));
                if (off < -2) off = -2;
                if (off > 1) off = 1;
                float drawScrollOffset = off + 0.5f - this.scrollOffset;
                if (drawScrollOffset > 0.1f) drawScrollOffset = 0.1f;
                if (drawScrollOffset < -0.1f) drawScrollOffset = -0.1f;
                this.gravity = (this.scrollOffset + drawScrollOffset);
                this.scrollOffset = this.gravity;
            }
            // Four pages span offsets -1.5 to 1.5.
            if (this.scrollOffset < -1.5f) {
                this.scrollOffset = -1.5f;
            }
            if (this.scrollOffset > 1.5f) this.scrollOffset = 1.5f;

            this.drawSocialPanel(destObject, true, activity.avatarState.id == null ? 0 : 60);

            // Requests appear only when step is -1, and at most one every 60 frames after one is
            // handled.
            if (destObject.step == -1 && activity.serverRequests != null) {
                if (this.fishCooldown > 0) --this.fishCooldown;
                else {
                    int length = activity.serverRequests.length;
                    for (int i = 0; i < length && activity.serverRequests != null; i ++) {
                        ProfileData profileData = activity.serverRequests[i];
                        // Requests missing sender id, name or type are skipped; the first complete
                        // one is shown and the loop breaks.
                        if (profileData == null || profileData.senderId == null || profileData.senderName == null || profileData.type == null) continue;
                        this.drawDialogBackground(destObject, 4);
                        this.setDialogTitle(App.instance.engine.fishDialogTitle.value);
                        this.drawSocialPanel(destObject, false, 0);
                        destObject.glyphIndex = 1;
                        destObject.drawQuad(0.51f, 0.49F, 0.98f, 0.5f, this.frameTexture);
                        destObject.glyphIndex = 2;
                        destObject.drawQuad(0.5f, 0.78f, 0.97f, 0.09f, this.frameTexture);
                        destObject.glyphIndex = 0;
                        destObject.drawQuad(0.51f, 0.17f, 0.99f, 0.17f, this.frameTexture);
                        // Any type other than "want_fish" is treated as a gift.
                        boolean wantType = "want_fish".equals(profileData.type);
                        destObject.alignment = 1;
                        drawLabeledIcon(3, wantType ? App.instance.engine.wantFishTitle.value : App.instance.engine.giftFishTitle.value, 0.05f, 0.75f, 0.065f, 0.065f);

                        destObject.glyphIndex = 10;
                        destObject.drawQuad(0.57f, 0.445f, 0.71f, 0.21f, this.buttonTex);
                        destObject.glyphIndex = 2;
                        destObject.drawQuad(0.3f, 0.435f, 0.67f, 0.34f, this.cardTexture);

                        String name = profileData.senderName;
                        int space = name.indexOf(" ");
                        if (space != -1)
                            name = name.substring(0, space);
                        String desc = String.format(wantType ? App.instance.engine.wantFishText.value : App.instance.engine.giftFishText.value, name);

                        destObject.alignment = 1;
                        destObject.maxWidth = 0.85f;
                        drawLabeledIcon(1, desc, 0.30f, 0.49166664f, 0.03f, 0.03f);

                        destObject.glyphIndex = 0;
                        destObject.drawQuad(0.30277777f, 0.6251562f, 0.35f, 0.1609375f, this.bannerTex);
                        destObject.alignment = 2;
                        destObject.maxWidth = 0.26527777f;
                        drawLabeledIcon(3, Integer.toString(App.instance.engine.fishGiftCount.value), 0.0f, 0.590625f, 0.072222225f, 0.05625f);

                        destObject.glyphIndex = wantType ? 7 : 4;
                        destObject.drawQuad(0.5486111f, 0.6275f, 0.1875f, 0.06640625f, this.buttonTex);

                        destObject.glyphIndex = 57;
                        destObject.drawQuad(0.7513889f, 0.6228125f, 0.19722222f, 0.11640625f, this.achievementsSprite);
                        destObject.glyphIndex = 58;
                        destObject.drawQuad(0.7513889f, 0.6228125f, 0.19722222f, 0.11640625f, this.achievementsSprite);
                        destObject.glyphIndex = 0;
                        // fishTextures is indexed by request position, so it needs at least as
                        // many entries as serverRequests.
                        destObject.drawQuad(0.7569444f, 0.624375f, 0.15555556f, 0.08203125f, this.fishTextures[i]);

                        destObject.maxWidth = 1.26f;
                        destObject.alignment = 1;
                        drawLabeledIcon(2, name, 0.26f, 0.69f, 0.025f, 0.025f);

                        destObject.advance();
                        if (destObject.handleInput(0.52f, 0.3f, 0.36f, 0.09f, this.buttonTex)) {
                            if (wantType) {
                                Engine.logError("Level_" + this.activity.gameState.getLevelId(), "Facebook", "Try responce fish");
                                FacebookHelper.publishStory(profileData.senderId, true, desc, "{\"type\":\"give_fish\""+"}", App.instance.engine.giveFishMessage.value);
                            } else {
                                Engine.logError("Level_" + this.activity.gameState.getLevelId(), "Facebook", "Receive fish");
                                this.activity.gameState.inventory.add(15, App.instance.engine.fishGiftCount.value);
                            }
                            // Both buttons drop the request and start the same 60-frame cooldown.
                            activity.serverRequests[i] = null;
                            updateRequests();
                            fishCooldown = 60;
                        }

                        destObject.alignment = 1;
                        drawLabeledIcon(2, App.instance.engine.laterLabel.value, 0.03f, 0.30f, 0.05f, 0.04f);
                        destObject.touched = true;
                        if (destObject.handleInput(-1, -1, 0, 0, null)) {
                            activity.serverRequests[i] = null;
                            updateRequests();
                            fishCooldown = 60;
                        }
                        break;
                    }
                }
            }
        } else {
            doStart = 0;
        }
        // The state change comes last, after the whole frame is drawn.
        if (doStart != 0) {
            this.activity.setState(5);
        }
    }

    /**
     * cg is both the page and the minimum progress / 25. For example, progress 50 shows pages 0-2.
     */
    private void drawIfLevelReached(Painter destObject, int cg, Sprite texture, int i, float x, float y, float w, float h) {
        int curpack = GameState.getCurPack();
        if (GameState.packs[curpack].progress / 25 >= cg)
            this.drawSprite(destObject, cg, texture, i, x, y, w, h);
    }

    /**
     * Shown once 25 levels are passed, always on page 1. The arguments move one place over: count
     * becomes the x pixel, x becomes y, y becomes w, and w becomes h.
     */
    private void drawIfUnlocked(Painter destObject, int count, int x, int y, int w) {
        int curCol = GameState.getCurPack();
        if (GameState.packs[curCol].progress / 25 > 0) {
            this.drawPanelAt(destObject, 1, count, x, y, w);
        }
    }

    /**
     * Page index sits at scrollOffset + index - 1.5. Page 0 fills the screen at offset 1.5, and
     * page 3 at -1.5.
     */
    private void drawSprite(Painter destObject, int index, Sprite tex, int frame, float x, float y, float w, float h) {
        destObject.glyphIndex = frame;
        destObject.drawQuad(this.scrollOffset + index - 1.0f - 0.5f + x, y, w, h, tex);
    }

    /**
     * Turns a 640x960 pixel rectangle into a centre and size in screen units, with y flipped. For
     * example, x 0, y 0, w 640, h 152 gives centre (0.5, 0.9208). w / 2 and h / 2 use integer
     * division.
     */
    private void drawPanelAt(Painter destObject, int s, int x, int y, int w, int h) {
        destObject.drawQuad((x + w / 2) / (float) 640 + (this.scrollOffset + s - 1.0f - 0.5f), 1.0f - (y + h / 2) / (float) 960, w / (float) 640, h / (float) 960, this.panelTexture);
    }

    /**
     * Not scrolled: these panels stay fixed while the pages move.
     */
    private void drawPanelCentered(Painter destObject, int y, int w, int h) {
        destObject.drawQuad((w / 2) / (float) 640, 1.0f - (y + h / 2) / (float) 960, w / (float) 640, h / (float) 960, this.panelTexture);
    }

    /**
     * glyphWidths holds three factors per font: height scale, y offset and width scale. Text
     * starts at x - w / 2, and the line height is 1.15 times h.
     */
    private void drawLabeledIcon(int i, String str, float x, float y, float w, float h) {
        float s10 = h * glyphWidths[i * 3 + 0];
        float s20 = y + glyphWidths[i * 3 + 1] * h;
        float s30 = w * glyphWidths[i * 3 + 2];
        painter.setGlyphMap(counters[i]);
        painter.drawWrappedText(atlasTextures[i], str, x - w / 2.0f, s20, s30, s10, h * 1.15f);
    }
}
