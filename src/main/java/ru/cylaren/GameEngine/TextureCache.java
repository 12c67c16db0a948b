package ru.cylaren.GameEngine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.ETC1Util;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Texture cache keeping the GL texture id of each resource id.
 * Entries live in a fixed size table with linear probing; bitmaps
 * are requested from the loader thread and uploaded to GL from the queue.
 */
public class TextureCache {
	public static CVar scaleOption = CVar.register("TextureGlobalScale", 1f, "scaling down to reduce memory" );
	public static CVar mipmapOption = CVar.register("Mipmap", 0f, "0,1 - off/on" );
	TextureEntry[] textures;
	int[] textureHandles;
	Context context;
	Resources resources;
	BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

	/**
	 * Maximum texture dimension used when decoding
	 */
	public int[] maxTextureSize = new int[1];
	ImageHeaderReader headerReader = new ImageHeaderReader();
	public boolean immediateLoad = false;
	public int loaded = 0;
	TextureLoader loaderThread = null;
	public int uploadCount = 0;

	/**
	 * Instantiates new cache
	 */
	public TextureCache(Context context) {
		this.context = context;
		// Slots are never freed, so once 127 distinct ids are stored, getOrCreateEntry returns
		// null.
		textures = new TextureEntry[127]; // prime number
		for(int i = 0; i<textures.length; i++) textures[i] = new TextureEntry();
		textureHandles=new int[1];
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
	}    

	/**
	 * Return internal texture entry for a resource id, taking a free slot
	 * if it isn't cached yet. Returns null if the cache is full.
	 */
	public final TextureEntry getOrCreateEntry(int resourceId) {
		TextureEntry out;

		// The existing entry is searched for first, then a free slot. Because slots are never
		// emptied, an id always sits before the first free slot on its probe path, so stopping at
		// a free slot is correct.
		int p = findTextureEntry(resourceId%textures.length, resourceId);
		out = p != -1 ? textures[p] : null;

		if (out == null) {
			int free = findTextureEntry(resourceId%textures.length, -1);
			if(free!=-1) {
				out = textures[free];
				out.resourceKey = resourceId;
				out.textureId = -1;
				out.scaledWidth=0;
				out.scaledHeight=0;
				// Counts occupied slots.
				loaded++;
			}
		}

		return out;
	}

	public final TextureEntry getRawEntry(int resourceKey) {
		TextureEntry entry = getOrCreateEntry(resourceKey);
		// Also applies to an entry that is already cached.
		if (entry != null)
			entry.sourceType = 0;
		return entry;
	}

	/**
	 * Gets entry from cache or inserts into it
	 * @param resId resource id from R class
	 */
	public final TextureEntry getTexture(Resources resources, int resId) {    
		TextureEntry entry = getOrCreateEntry(resId);
		return loadTexture(resources, entry, false);
	}

	public final TextureEntry getTextureNow(Resources resources, int resId) {    
		TextureEntry entry = getOrCreateEntry(resId);
		return loadTexture(resources, entry, true);
	}

	public final void startLoader(Resources res) {
		loaderThread = new TextureLoader(this, res);
		loaderThread.start();
	}

	/**
	 * Delete all GL texture resources in this cache
	 */
	public final void deleteTextures() {
		if(loaderThread!=null) {
			loaderThread.shutdown();
			// With loaderThread null, loadTexture and requestUpdate issue no more requests.
			loaderThread=null;
		}
		// Entries still queued were decoded for the old names; updateTextures requests them again.
		uploadQueue.clear();

		// first we destroy the GL ones
		for(int i = 0; i<textures.length; i++) {
			if(textures[i].resourceKey!=-1) {
				if(textures[i].uploaded) {
					assert textures[i].textureId!=-1;
					textureHandles[0] = textures[i].textureId;
					textures[i].textureId = -1;
					textures[i].uploaded = false;
					GLES20.glDeleteTextures(1, textureHandles, 0);
					int err = GLES20.glGetError();
					if(err!=0) {
						String s = "GLError: " + err +" (" + GLU.gluErrorString(err) + "): " + Integer.toHexString(textures[i].resourceKey);
					}
				}
			}
		}

		// second run resets all entries so their textures get created again
		for(int i = 0; i<textures.length; i++) {
			// resourceKey is kept, so the slot stays occupied and updateTextures requests it
			// again.
			if(textures[i].resourceKey!=-1) {
				textures[i].textureId = -1;
				textures[i].uploaded = false;
			}
		}
		// uploadCount counts uploads since the last deleteTextures.
		uploadCount = 0;
	}

	// Reads the size of the texture and decodes the bitmap, clamped to the given maximum size
	private Bitmap decodeBitmap(Resources resources, TextureEntry entry, int scale, boolean justCalculate) {
		Bitmap bitmap = null;
		// Raw entries read their header only once, while width is 0, and get neither the divisor
		// nor the clamp.
		if(entry.sourceType == 0) {
			try {
				if(entry.width == 0) {
					InputStream is = resources.openRawResource(entry.resourceKey);
					headerReader.read(is);
					entry.width = headerReader.pixelWidth;		         
					entry.height = headerReader.pixelHeight;
					entry.scaledWidth = entry.width;
					entry.scaledHeight = entry.height;
					is.close();
				}
			}
			catch(IOException e) {
				// The width stays 0, so the header is read again on the next call.
				String s = e.getMessage();
			}
		}
		else {
			// inScaled false keeps pixel sizes independent of screen density.
			bitmapOptions.inScaled=false;
			bitmapOptions.inJustDecodeBounds = justCalculate;
			bitmapOptions.inDither=false;
			bitmap = BitmapFactory.decodeResource(resources, entry.resourceKey, bitmapOptions);

			if (justCalculate) {
				entry.width = bitmapOptions.outWidth;
				entry.height = bitmapOptions.outHeight;
			}
			else {
				entry.width = bitmap.getWidth();
				entry.height = bitmap.getHeight();
			}

			// global setting
			int divisor = scaleOption.intValue;

			// scaleOption must be at least 1, because 0 throws ArithmeticException. maxTextureSize[0] must
			// be set first, since at its initial 0 every size clamps to 0. Example: 1024x512 with
			// divisor 2 and scale 256 gives 256x256, so the aspect ratio is not kept.
			int w = entry.width / divisor;
			int h = entry.height / divisor;
			if (w > scale)
				w = scale;
			if (h > scale)
				h = scale;

			entry.scaledWidth = w;
			entry.scaledHeight = h;

			if (bitmap != null) {
				// The bitmap is rescaled only when its size changes, and the original is recycled.
				if (w != entry.width || h != entry.height) {
					Bitmap oldBitmap = bitmap;
					bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);

					oldBitmap.recycle();
				}
			}

		}

		return bitmap;
	}

	private TextureEntry loadTexture(Resources resources, TextureEntry entry, boolean justCalculate) {
		if(!entry.uploaded && entry.resourceKey!=-1) {
			// A GL name is generated once per entry and kept until deleteTextures resets
			// textureId. This needs a current GL context.
			if(entry.textureId==-1) {
				GLES20.glGenTextures(1, textureHandles, 0);
				int err = GLES20.glGetError();
				if(err!=0) {
					String s = "GLError: " + err +" (" + GLU.gluErrorString(err) + "): " + Integer.toHexString(entry.resourceKey);
				}
				entry.textureId = textureHandles[0];
			}

			// The flag passed is always true, so only sizes are read here and BitmapFactory
			// returns no pixels.
			Bitmap bitmap = decodeBitmap(resources, entry, maxTextureSize[0], justCalculate|true);

			if(!justCalculate) {
				// Without a loader thread nothing is requested, and the entry stays not uploaded.
				if(loaderThread!=null) {
					loaderThread.request(entry, immediateLoad);
				}
			}
			else {
				if (bitmap != null) {
					// bind and setup parameter
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, entry.textureId);
					int err = GLES20.glGetError();
					if(err!=0) {
						String s = "GLError: " + err +" (" + GLU.gluErrorString(err) + "): " + Integer.toHexString(entry.resourceKey);
					}
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

					GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
					err = GLES20.glGetError();
					if(err!=0) {
						String s = "GLError: " + err +" (" + GLU.gluErrorString(err) + "): " + Integer.toHexString(entry.resourceKey);
					}

					bitmap.recycle();
				}
				entry.uploaded = justCalculate ? false : true;	
			}
		}
		return entry;
	}

	/**
	 * Linear probing from position p for the slot holding resourceId. Passing -1 as
	 * resourceId finds a free slot. Returns -1 when an empty slot is met first or
	 * the whole table has been searched.
	 */
	private int findTextureEntry(int p, int resourceId) {
		// Example: id 300 starts at 300 % 127 = 46. If slot 46 holds another id, slots 47, 48 and
		// so on are tried, wrapping to 0.
		int start = p%textures.length;
		int t = start;
		do {
			if(textures[t].resourceKey==resourceId) return t;
			if (textures[t].resourceKey==-1) break;
			t++;
			if(t==textures.length) t=0;
		}
		while (t!=start);

		return -1;
	}

	/**
	 * Uploads the queued bitmaps or ETC1 data to GL.
	 * Mipmaps are built from the bitmap when the Mipmap option is on.
	 */
	public final void uploadQueued() {
		// don't upload an object already uploaded
		TextureEntry t;
		// An entry is only peeked here and polled after it is handled, so it leaves the queue only
		// when done.
		while((t = uploadQueue.peek())!=null) {
			if(t.bitmap!=null||t.compressedData!=null) {						
				if (!t.uploaded) {
					String s = "" + t.scaledWidth + "," + t.scaledHeight + "," + Integer.toHexString(t.resourceKey);

					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t.textureId);
					int err = GLES20.glGetError();
					if(err!=0) {
						s = "GLError: " + err +" (" + GLU.gluErrorString(err) + "): " + Integer.toHexString(t.resourceKey);
					}

					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
					GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

					// This path reads t.bitmap, so ETC1 data takes the path below.
					boolean hasMipmap = (mipmapOption.intValue>0 && t.bitmap!=null) ? true : false;
					if(hasMipmap) {
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
						int level = 0;
						int height = t.bitmap.getHeight();
						int width = t.bitmap.getWidth();	        

						// upload each level, halving the bitmap down to 1x1
						while(true) {
							GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, level, t.bitmap, 0);
							err = GLES20.glGetError();
							if(err!=0) {
								s = "GLError: " + err +" (" + GLU.gluErrorString(err) + "): " + Integer.toHexString(t.resourceKey);
							}

							if(height == 1&&width == 1) break;

							// Each side is clamped at 1, so non-square images also reach 1x1.
							// Example: 256x64 uploads 9 levels, the last ones being 4x1, 2x1 and
							// 1x1.
							width >>= 1;
							height >>= 1;

							if(width <= 0) width = 1;
							if(height <= 0) height = 1;

							// Each level is scaled from the previous one, which is then recycled.
							Bitmap bitmap2 = Bitmap.createScaledBitmap(t.bitmap, width, height, true);
							t.bitmap.recycle();
							t.bitmap = bitmap2;
							level++;
						}		        
					}
					else {
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
						GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

						if(t.compressedData!=null) {
							// The size comes from scaledWidth and scaledHeight, which must match
							// the compressed data.
							ETC1Util.ETC1Texture et = new ETC1Util.ETC1Texture(t.scaledWidth, t.scaledHeight, t.compressedData);
							ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, et);
							t.compressedData=null;
						} 
						else if(t.bitmap!=null) {
							GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, t.bitmap, 0);
						}
						err = GLES20.glGetError();
						if(err!=0) {
							s = "GLError: " + err +" (" + GLU.gluErrorString(err) + "): " + Integer.toHexString(t.resourceKey);
						}
					}
				}
			}

			// requestUpdate sets the tag. The bitmap is uploaded again to the existing name,
			// exceptions are ignored, and this does not count in uploadCount.
			if(t.pendingTag!=null) {					
				t.pendingTag = null;
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t.textureId);
				int err = GLES20.glGetError();
				if(err!=0) {
					String s = "GLError: " + err +" (" + GLU.gluErrorString(err) + "): " + Integer.toHexString(t.resourceKey);
				}
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
				if(t.bitmap!=null) {
					try {
						GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, t.bitmap, 0);
					}
					catch(Exception e) {
					}
				}
				err = GLES20.glGetError();
				if(err!=0) {
					String s = "GLError: " + err +" (" + GLU.gluErrorString(err) + "): " + Integer.toHexString(t.resourceKey);
				}
			}
			else {
				uploadCount++;
			}

			// release reference
			if(t.bitmap!=null) { t.bitmap.recycle(); t.bitmap = null; }

			if(t.compressedData!=null) { t.compressedData=null; }

			String s = "" + uploadCount;
			t.uploaded = true;
			uploadQueue.poll();
		}
	}

	/**
	 * Holds at most two entries waiting for upload.
	 */
	public ArrayBlockingQueue<TextureEntry> uploadQueue = new ArrayBlockingQueue<TextureEntry>(2);

	/**
	 * Round-robin cursor that is kept between calls.
	 */
	int cur = 0;

	/**
	 * Requests loading of one texture not yet uploaded among the next 16 slots,
	 * then uploads what is queued
	 */
	public final void updateTextures() {		
		// At most one request is made per call. Sixteen slots per call cover all 127 slots in 8
		// calls.
		for(int i = 0; i<16; i++) {
			int k = cur;
			cur = (cur+1)%textures.length;
			if(textures[k].resourceKey!=-1&&!textures[k].uploaded) {
				loadTexture(resources, textures[k], false);
				break;
			}
		}
		uploadQueued();
	}

	/**
	 * Queues the entry for another upload with the given tag
	 */
	public final void requestUpdate(TextureEntry entry, String tag) {
		// Without a loader thread the tag is not set and nothing is queued.
		if(loaderThread!=null) {
			entry.pendingTag = tag;
			loaderThread.request(entry, false);
		}
	}
}
