package fix.android.opengl;

import java.nio.Buffer;
import java.nio.CharBuffer;
import java.nio.FloatBuffer;
import java.util.Arrays;

/**
 * OpenGL ES 2.0 helper calls, drawing through android.opengl.GLES20.
 */
public class GLES20
{
    /**
     * Sorts count (key, value) pairs, stored as a[2k], a[2k+1], by key and then by value.
     */
    static public void sort2(int [] a, int count) {
        long[] pairs = new long[count];
        for (int k = 0; k < count; k++) {
            pairs[k] = ((long) a[2 * k] << 32) | (a[2 * k + 1] & 0xffffffffL);
        }
        Arrays.sort(pairs);
        for (int k = 0; k < count; k++) {
            a[2 * k] = (int) (pairs[k] >> 32);
            a[2 * k + 1] = (int) pairs[k];
        }
    }

    /**
     * Copies size bytes from src[offset] into the buffer at byte index; the buffer's position is
     * left as it was.
     */
    static public void copyF(float [] src, int offset, Buffer bb, int index, int size) {
        FloatBuffer dst = ((FloatBuffer) bb).duplicate();
        ((Buffer) dst).position(index / 4);
        dst.put(src, offset, size / 4);
    }

    static public void copyC(char [] src, int offset, Buffer bb, int index, int size) {
        CharBuffer dst = ((CharBuffer) bb).duplicate();
        ((Buffer) dst).position(index / 2);
        dst.put(src, offset, size / 2);
    }

    /**
     * The form with an offset into the bound buffer object.
     */
    static public void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int offset) {
        android.opengl.GLES20.glVertexAttribPointer(index, size, type, normalized, stride, offset);
    }

    /**
     * Draws one frame packed by SpriteRenderer.onDrawFrame. Entry 0 is the camera: sprites[0..7] are
     * camX, camY, camZ, focal distance, view width, view height and the pivot (times the view
     * size); intData[0..5] the tint a, r, g, b and the surface size. Sprite k (1..count-1) has
     * six floats at 12+6(k-1) (x, y, depth, width, height, angle) and six ints at 6+6(k-1) (quad,
     * ARGB colour or -1, texture, alpha texture or -1, layer, life<<8 | source bits). The bits of
     * life: 1 marks a screen quad in view units, not projected by the camera; the rest pick a
     * program slot (0 = the built-in one for the texture and colour). batchData holds the
     * program count, 10 ints per program slot (program, vScreen, vCamera, vSprite, vAngle,
     * aTextureCoord, aPosition, vColor, sTexture, sAlphaTexture), 4 passes (first layer, last
     * layer, target texture slot; target -1 = off, 0 = screen; last layer 0 = every layer), 4
     * textures (id, width, height), the framebuffer and a frame counter.
     */
    static public void drawSprites(int count, float [] sprites, int[] intData, int [] batchData) {
        final int programCount = batchData[0];
        final int passes = 1 + programCount * 10;
        final int textures = passes + 4 * 3;
        final int framebuffer = batchData[textures + 4 * 3];
        final float counter = batchData[textures + 4 * 3 + 1];
        final float camX = sprites[0], camY = sprites[1], camZ = sprites[2], focal = sprites[3];
        final float viewWidth = sprites[4], viewHeight = sprites[5], pivotX = sprites[6], pivotY = sprites[7];
        final float tintA = intData[0] / 255f, tintR = intData[1] / 255f, tintG = intData[2] / 255f, tintB = intData[3] / 255f;
        final boolean tinted = intData[0] != 255 || intData[1] != 255 || intData[2] != 255 || intData[3] != 255;

        android.opengl.GLES20.glEnable(android.opengl.GLES20.GL_BLEND);
        for (int pass = 0; pass < 4; pass++) {
            final int firstLayer = batchData[passes + pass * 3];
            final int lastLayer = batchData[passes + pass * 3 + 1];
            final int target = batchData[passes + pass * 3 + 2];
            if (target < 0) continue;
            int targetWidth = intData[4], targetHeight = intData[5];
            if (target == 0) {
                android.opengl.GLES20.glBindFramebuffer(android.opengl.GLES20.GL_FRAMEBUFFER, 0);
            } else {
                targetWidth = batchData[textures + target * 3 + 1];
                targetHeight = batchData[textures + target * 3 + 2];
                android.opengl.GLES20.glBindFramebuffer(android.opengl.GLES20.GL_FRAMEBUFFER, framebuffer);
                android.opengl.GLES20.glFramebufferTexture2D(android.opengl.GLES20.GL_FRAMEBUFFER, android.opengl.GLES20.GL_COLOR_ATTACHMENT0,
                        android.opengl.GLES20.GL_TEXTURE_2D, batchData[textures + target * 3], 0);
            }
            android.opengl.GLES20.glViewport(0, 0, targetWidth, targetHeight);
            android.opengl.GLES20.glClear(android.opengl.GLES20.GL_COLOR_BUFFER_BIT);
            // View units to pixels of this target.
            final float px = targetWidth / viewWidth, py = targetHeight / viewHeight;
            int currentProgram = -1;
            for (int k = 1; k < count; k++) {
                final int f = 12 + 6 * (k - 1);
                final int i = 6 + 6 * (k - 1);
                final int layer = intData[i + 4];
                if (lastLayer != 0 && (layer < firstLayer || layer > lastLayer)) continue;
                final int color = intData[i + 1];
                final int texture = intData[i + 2];
                final int alphaTexture = intData[i + 3];
                final int life = intData[i + 5] >> 8;
                int slot = life >> 1;
                if (slot == 0) slot = (alphaTexture != -1 ? 2 : 0) + (color != -1 || tinted ? 1 : 0);
                if (slot >= programCount) continue;
                final int p = 1 + slot * 10;
                final int program = batchData[p];
                if (program == 0) continue;
                if (program != currentProgram) {
                    android.opengl.GLES20.glUseProgram(program);
                    android.opengl.GLES20.glUniform4f(batchData[p + 1], targetWidth / 2f, targetHeight / 2f, counter, 0f);
                    android.opengl.GLES20.glUniform4f(batchData[p + 2], camX, camY, camZ, focal);
                    android.opengl.GLES20.glUniform1i(batchData[p + 8], 0);
                    android.opengl.GLES20.glUniform1i(batchData[p + 9], 1);
                    currentProgram = program;
                }
                final float x = sprites[f], y = sprites[f + 1], depth = sprites[f + 2];
                final float width = sprites[f + 3], height = sprites[f + 4], angle = sprites[f + 5];
                if ((life & 1) != 0) {
                    android.opengl.GLES20.glUniform4f(batchData[p + 3], width * px, height * py, x * px, y * py);
                } else {
                    // Perspective: the scale is the focal distance over the distance from the
                    // camera, and the camera point lands on the pivot.
                    final float s = focal / (depth - camZ);
                    android.opengl.GLES20.glUniform4f(batchData[p + 3], width * s * px, height * s * py,
                            ((x - camX) * s + pivotX) * px, ((y - camY) * s + pivotY) * py);
                }
                android.opengl.GLES20.glUniform1f(batchData[p + 4], angle);
                final float a = (color >>> 24) / 255f * tintA;
                android.opengl.GLES20.glUniform4f(batchData[p + 7], ((color >> 16) & 0xff) / 255f * tintR,
                        ((color >> 8) & 0xff) / 255f * tintG, (color & 0xff) / 255f * tintB, a);
                android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE0);
                android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, texture != -1 ? texture : 0);
                if (alphaTexture != -1) {
                    android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE1);
                    android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, alphaTexture);
                }
                // Six indices (two triangles) of 2 bytes per quad.
                android.opengl.GLES20.glDrawElements(android.opengl.GLES20.GL_TRIANGLES, 6, android.opengl.GLES20.GL_UNSIGNED_SHORT, intData[i] * 12);
            }
        }
        android.opengl.GLES20.glBindFramebuffer(android.opengl.GLES20.GL_FRAMEBUFFER, 0);
        android.opengl.GLES20.glViewport(0, 0, intData[4], intData[5]);
    }
}
