/*
 * Draws UI elements into the batch that Renderer2 shares with it before game logic runs, and tests
 * pointer positions against them. Positions and sizes are fractions of the screen; y and height go
 * through scale and offsetY, both when drawing and when hit testing. handleInput uses step and
 * maxStep so only the element at the current step reacts. drawWrappedText breaks text into lines
 * within maxWidth and draws each line with drawTextRun, which places glyphs through drawQuad.
 */
package ru.cylaren.GameEngine;

import android.util.SparseIntArray;

/**
 * Immediate-mode UI helper writing quads into the shared batch. Per-call settings (glyphIndex,
 * layerId, color, pendingAngle, styleBits, overrideTexture) apply only to the next draw and are
 * reset by it.
 */
public final class Widget {


    final EngineContext engine;


    public RenderBatch batch;


    public Object[] quads;

    /**
     * Pointer positions; hit tests use index 0 only.
     */
    public float[] xs;

    public float[] ys;



    /**
     * Pointer positions read by updateSlider.
     */
    public float[] xTargets;


    public float[] yTargets;





    /**
     * Bit 0 makes handleInput show the next frame of an element under the pointer.
     */
    public int flags;



    /**
     * Bit 0 lets one slider take the pointer value; that slider clears it.
     */
    public int adjustFlags;

    private SparseIntArray glyphMap;

    public int step;
    public int glyphIndex;
    public float scale;


    public float offsetY;
    int maxStep;

    int color;
    public boolean justPressed;
    public boolean touched;
    public float justifySpace;
    long lastTime;
    /**
     * Bit 0 lets the first element under the pointer report a click; handleInput clears it.
     */
    public int stateFlags;
    public int layerId;
    float pendingAngle;
    public int styleBits;
    public TextureEntry overrideTexture;
    public int alignment;
    public float maxWidth;

    public Widget(EngineContext engine) {


        this.engine = engine;
        this.xs = new float[16];
        this.ys = new float[16];
        this.xTargets = new float[16];
        this.yTargets = new float[16];
        this.flags = 0;
        this.adjustFlags = 0;
        this.stateFlags = 0;
        this.justPressed = false;
        this.glyphIndex = 0;
        this.scale = 1.0f;
        this.offsetY = 0.0f;
        this.step = -1;
        this.maxStep = -1;

        touched = false;

        this.lastTime = 0L;
        // Each draw resets layerId to this engine value.
        this.layerId = engine.layer;
        this.pendingAngle = 0.0f;
        this.styleBits = 0;
        this.overrideTexture = null;
        this.alignment = 0;
        this.maxWidth = 1.0F;

        this.glyphMap = null;
        this.justifySpace = 0.0f;
        this.color = -1;

    }

    private boolean containsPoint(float centerX, float centerY, float width, float height, float pointX, float pointY) {
        // x uses width as given, while y maps through scale and offsetY. For scale 0.5, offsetY
        // 0.1, centerY 0.4 and height 0.2, y from 0.25 to 0.35 is inside.
        float top = centerY * scale + offsetY;
        float adjustedHeight = scale * height;
        return pointX >= centerX - width / 2.0f && pointX <= width / 2.0f + centerX && pointY >= top - adjustedHeight / 2.0f && pointY <= top + adjustedHeight / 2.0f;
    }

    public final void advance() {

        step++;
        // maxStep records the highest step reached.
        if (step > maxStep) {

            maxStep = step;
        }
    }

    public final boolean handleInput(float centerX, float centerY, float width, float height, AnimationTrack track) {
        // The touch zone is 20% wider and taller than the drawn rectangle.
        boolean inZone = containsPoint(centerX, centerY, width * 1.2f, height * 1.2f, xs[0], ys[0]);
        // Only the element at maxStep reacts; others ignore the pointer and drop any pending
        // touch.
        if (step != maxStep) {
            inZone = false;
            touched = false;
        }
        if ((flags & 1) != 0 && inZone) {
            glyphIndex++;
            // The frame index is clamped to the track's last frame.
            if (track != null && glyphIndex >= track.frameIndices.length) {
                glyphIndex = track.frameIndices.length - 1;
            }
        }
        if (track != null) {
            drawQuad(centerX, centerY, width, height, track);
        }
        // touched is consumed here whether or not justPressed is set.
        boolean pressed = justPressed && touched;
        touched = false;
        if (((stateFlags & 1) != 0 && inZone) || pressed) {
            // Clearing bit 0 stops later elements in the same frame from also reporting a click.
            stateFlags = stateFlags & -2;
            if (this.engine.clickSound != null) {
                this.engine.engine.sound.play(this.engine.clickSound);
            }
            if (maxStep != -1) {

                if (step == maxStep) {
                    // When this element is at maxStep, maxStep drops by one after a click.
                    maxStep--;
                }
            }
            return true;
        }
        return false;
    }

    public final float updateSlider(float centerX, float centerY, float width, float height, AnimationTrack track, AnimationTrack track2, float value) {
        float result = value;
        if ((adjustFlags & 1) != 0 && containsPoint(centerX, centerY, width, height, xTargets[0], yTargets[0])) {
            float top = centerY * scale + offsetY;
            float adjustedHeight = scale * height;
            // Maps the bottom edge to 0 and the top to 1. For top 0.5, adjustedHeight 0.2 and y
            // 0.55: (0.05 + 0.1) / 0.2 = 0.75.
            result = ((yTargets[0] - top) + (adjustedHeight / 2.0f)) / adjustedHeight;
            adjustFlags = adjustFlags & -2;
        }
        // drawQuad resets glyphIndex to 0, so the knob uses frame saved+1 when both tracks match
        // and frame 0 otherwise.
        int saved = glyphIndex;
        drawQuad(centerX, centerY, width, height, track);
        if (track == track2) {
            saved++;
            glyphIndex = saved;
        }
        // The knob is one sixth of the height, centered at the bottom edge for 0 and the top edge
        // for 1.
        drawQuad(centerX, (centerY - (height / 2.0f)) + (result * height), width, height / 6.0f, track2);
        return result;
    }

    public final void addSprite(float x, float y, float velocityX, float velocityY, float rotation, AnimationTrack track) {
        // Unlike drawQuad, this writes raw coordinates with no screen scaling and no wrap of the
        // count.
        Particle2 sprite = (Particle2) quads[batch.count++];
        sprite.x = x;
        sprite.y = y;
        sprite.velocityY = velocityY;
        sprite.rotation = rotation;
        sprite.scale = pendingAngle;
        sprite.velocityX = velocityX;
        int frameIndex = track.frameIndices[glyphIndex];
        SpriteFrame frame = this.engine.engine.assetLoader.frames[frameIndex];
        sprite.texture = frame.texture;
        sprite.overlay = frame.alphaTexture;
        sprite.flags = frameIndex;
        sprite.life = 0;
        sprite.frame = layerId;
        sprite.group = color;
        glyphIndex = 0;
        layerId = engine.layer;
        color = -1;
        pendingAngle = 0.0f;
    }

    public final void setPendingAngle(float angle) {
        this.pendingAngle = angle;
    }


    public final void drawQuad(float x, float y, float width, float height, AnimationTrack track) {
        // Counts 1 to length-1 stay the same and a count equal to the pool length wraps to 1, so
        // older quads are overwritten; a count of 0 stays 0.
        batch.count = ((batch.count - 1) % (quads.length - 1)) + 1;
        Particle2 quad = (Particle2) quads[batch.count];
        quad.x = x * engine.screenWidth;
        quad.y = engine.screenHeight * (offsetY + scale * y);
        quad.velocityY = engine.screenWidth * width;
        quad.rotation = engine.screenHeight * height * scale;
        quad.scale = pendingAngle;
        quad.velocityX = 0.0f;
        int frameIndex = track.frameIndices[glyphIndex];
        SpriteFrame frame = this.engine.engine.assetLoader.frames[frameIndex];
        quad.texture = frame.texture;
        // overrideTexture, when set, replaces the frame's alpha texture for this quad only.
        quad.overlay = overrideTexture == null ? frame.alphaTexture : overrideTexture;
        quad.flags = frameIndex;
        // Bit 0 is set for quads from drawQuad, with styleBits above it; addSprite writes 0.
        quad.life = (styleBits << 1) | 1;
        quad.frame = layerId;
        quad.group = color;
        glyphIndex = 0;
        layerId = engine.layer;
        color = -1;
        pendingAngle = 0.0f;
        styleBits = 0;
        overrideTexture = null;
        batch.count++;
    }

    public final void setGlyphMap(SparseIntArray map) {
        // drawWrappedText clears the map when it ends, so it must be set again before each call.
        this.glyphMap = map;
    }

    /**
     * Draws characters start..end inclusive. Spaces advance 0.25 charWidth and draw nothing. color
     * and layerId are reapplied per glyph because drawQuad resets them.
     */
    private void drawTextRun(AnimationTrack track, String str, int start, int end, float startX, float y, float charWidth, float charHeight) {
        int savedColor = this.color;
        int savedLayer = this.layerId;
        float xPos = startX;
        for (int i = start; i <= end; i++) {
            float advance;
            char ch = str.charAt(i);
            boolean isSpace = ch == ' ';
            int glyphIndex = 0;
            float offsetX = 0.0f;
            float totalWidth = 0.25f;
            if (!isSpace) {
                // Characters missing from the map use glyph 0.
                glyphIndex = this.glyphMap.get(ch, 0);
                int frameIdx = track.frameIndices[glyphIndex];
                SpriteFrame frame = this.engine.engine.assetLoader.frames[frameIdx];
                // The advance is a fraction of charWidth: the glyph's offset plus its source width
                // over the frame width.
                advance = (frame.offsetX + frame.srcWidth) / frame.width;
                offsetX = frame.offsetX;
                totalWidth = frame.width;
            } else {
                advance = 0.25f;
            }
            // For frame width 32, offsetX 4 and charWidth 0.1, the first glyph starts (16 - 4) ×
            // 0.1 / 32 = 0.0375 past xPos, and later ones 0.0125 before it.
            float left = (i != start ? (-offsetX) / totalWidth * charWidth : ((totalWidth / 2.0f) - offsetX) * charWidth / totalWidth) + xPos;
            if (!isSpace) {
                this.glyphIndex = glyphIndex;
                this.color = savedColor;
                this.layerId = savedLayer;
                drawQuad(left, y, charWidth, charHeight, track);
            }
            xPos = left + (advance * charWidth);
        }
    }

    public final void drawWrappedText(AnimationTrack track, String text, float startX, float startY, float charWidth, float charHeight, float lineHeight) {
        float overhang;
        int savedGlyph = glyphIndex;
        int len = text.length();
        boolean prevWasSpace = true;
        int wordStart = 0;
        int lastBreak = 0;
        float wordStartX = startX;
        float prevRight = startX;
        float lastRight = startX;
        float right;
        float left;
        boolean isSpace;
        int i = 0;
        float maxW = maxWidth;
        int savedColor = color;
        int savedLayer = layerId;
        float advance;
        float leftWidth;
        while (i < len) {
            char ch = text.charAt(i);
            isSpace = ch == ' ';
            left = 0.0f;
            advance = 0.25f;
            leftWidth = 0.25f;
            float glyphWidth = 0.25f;
            if (!isSpace) {
                int glyphIdx = glyphMap.get(ch, 0);
                int frameIdx = track.frameIndices[glyphIdx];
                SpriteFrame frame = engine.engine.assetLoader.frames[frameIdx];
                overhang = (frame.offsetX + frame.srcWidth) / frame.width;
                left = frame.offsetX;
                leftWidth = frame.width;
                float srcWidth = frame.srcWidth;
                advance = overhang;
                glyphWidth = srcWidth;
            }
            // The glyph position uses the same formula as drawTextRun, with the centered form for
            // the first character of a line.
            overhang = lastBreak != i ? ((-left) / leftWidth * charWidth) + lastRight : (((leftWidth / 2.0f) - left) * charWidth / leftWidth) + lastRight;
            // right is half the glyph's drawn width, so a position plus right is its right edge.
            right = (glyphWidth * charWidth) / leftWidth / 2.0f;
            if (!isSpace && prevWasSpace) {
                // A word's left edge sits a quarter char before its first glyph, never left of
                // startX.
                wordStartX = overhang - right - (0.25f * charWidth);
                if (wordStartX < startX) {
                    wordStartX = startX;
                }
                wordStart = i;
            }
            // The first character of a line always fits, so every line holds at least one
            // character and the loop always advances.
            if (overhang + right <= maxW || i == lastBreak) {
                lastRight = advance * charWidth + overhang;
                prevRight = right + overhang;
            } else {
                float remainder;
                int breakAt = i;
                // A space, or a word that began the line, breaks at i; otherwise the whole word
                // moves to the next line.
                if (isSpace || wordStart == lastBreak) {
                    remainder = maxW - prevRight;
                    // the word-boundary state carries over unchanged
                    isSpace = prevWasSpace;
                } else {
                    remainder = maxW - wordStartX;
                    breakAt = wordStart;
                    // Marking the previous character as a space makes the word's first character
                    // start a new word when it is read again.
                    isSpace = true;
                }
                float lineX;
                // alignment 1 centers the line in the leftover width and 2 pushes it right by all
                // of it; anything else leaves it at startX.
                if (alignment == 1) {
                    lineX = startX + (remainder / 2.0f);
                } else {
                    lineX = alignment == 2 ? startX + remainder : startX;
                }
                color = savedColor;
                layerId = savedLayer;
                glyphIndex = savedGlyph;
                drawTextRun(track, text, lastBreak, breakAt - 1, lineX, startY, charWidth, charHeight);
                // A line that is just one space does not move y down.
                if (lastBreak != breakAt - 1 || text.charAt(lastBreak) != ' ') {
                    startY -= lineHeight;
                }
                prevRight = startX;
                wordStartX = startX;
                lastRight = startX;
                // After the i++ below, scanning resumes at breakAt with the position state reset
                // to startX.
                i = breakAt - 1;
                wordStart = breakAt;
                lastBreak = wordStart;
            }
            i++;
            prevWasSpace = isSpace;
        }
        if (lastBreak < i) {
            float remainder = maxW - prevRight;
            float drawWidth = charWidth;
            float drawStart = startX;
            if (justifySpace != 0.0f) {
                // For leftover 0.2 and justifySpace 0.4, characters draw at half of charWidth,
                // shifted to keep their centers.
                float scale = remainder / justifySpace;
                drawWidth = charWidth * scale;
                remainder = maxW - (scale * prevRight);
                drawStart += (charWidth / 2.0f) - (drawWidth / 2.0f);
            }
            float lineX = alignment == 1 ? drawStart + (remainder / 2.0f) : alignment == 2 ? drawStart + remainder : drawStart;
            color = savedColor;
            layerId = savedLayer;
            glyphIndex = savedGlyph;
            drawTextRun(track, text, lastBreak, i - 1, lineX, startY, drawWidth, charHeight);
        }
        // These settings apply to one call and are reset here.
        alignment = 0;
        maxWidth = 1.0f;
        glyphMap = null;
        justifySpace = 0.0f;
    }

    public final void setColor(int color) {
        // Applies only to the next draw, which resets it to -1.
        this.color = color;
    }
}
