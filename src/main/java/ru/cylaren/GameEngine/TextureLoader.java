/*
 * Runs as a worker thread that reads texture data for TextureCache entries and hands each finished
 * entry to the cache's uploadQueue. request puts non-blocking entries on fileQueue and blocking
 * ones on resourceQueue; a blocking caller then keeps calling textureCache.uploadQueued until the
 * entry reports uploaded. run serves resourceQueue before fileQueue and only peeks, polling an
 * entry after forwarding it, so request's duplicate checks still see it while it is read. Entries
 * with sourceType 0 are read as KTX-style compressed data. The rest become Bitmaps, taken from a
 * pendingTag path or file name or from the resource id, and are scaled to fit. shutdown sets
 * stopped and wakes the thread.
 */
package ru.cylaren.GameEngine;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ArrayBlockingQueue;

final class TextureLoader extends Thread {
    final TextureCache textureCache;
    /**
     * The worker waits on this while both queues are empty; request and shutdown notify it.
     */
    Object queueLock = new Object();
    /**
     * Blocking requests wait on this for up to 100 ms at a time; the worker notifies it after
     * forwarding an entry.
     */
    Object notifyLock = new Object();
    /**
     * Read by the worker loop without a lock, so volatile makes shutdown visible to it.
     */
    volatile boolean stopped = false;
    /**
     * Shared by every decode on the worker. run switches inJustDecodeBounds and inSampleSize and
     * sets them back after each pendingTag decode.
     */
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * Each queue holds 128 entries, and put blocks the caller while it is full.
     */
    ArrayBlockingQueue<TextureEntry> fileQueue = new ArrayBlockingQueue<>(128);
    ArrayBlockingQueue<TextureEntry> resourceQueue = new ArrayBlockingQueue<>(128);
    /**
     * Holds the padded key/value metadata, which must fit in 256 bytes.
     */
    byte[] metaBuffer = new byte[256];
    /**
     * Pixel data is copied through this buffer in 4096-byte chunks.
     */
    byte[] dataBuffer = new byte[4096];
    int maxTextureSize;

    public TextureLoader(TextureCache textureManager, Resources resources) {
        this.textureCache = textureManager;
        this.textureCache.resources = resources;

        decodeOptions.inScaled = false;
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inDither = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // This query needs a current GL context on the constructing thread. It writes the same
        // value into the cache's scale.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, textureManager.maxTextureSize, 0);
        maxTextureSize = textureManager.maxTextureSize[0];
    }

    /**
     * Notifying under queueLock wakes a worker that is waiting for work, so it sees stopped and
     * leaves its loop.
     */
    public final void shutdown() {
        this.stopped = true;
        synchronized (queueLock) {
            queueLock.notifyAll();
        }
    }


    public final void request(TextureEntry entry, boolean isBlocked) {
        // Nothing to do once the entry is uploaded, unless pendingTag asks for a new image.
        if (entry.uploaded && entry.pendingTag == null) {
            return;
        }

        if (!isBlocked) {
            // A non-blocking request is dropped when either queue already has the entry, but only
            // if pendingTag is null; tagged entries can be queued again.
            if ((entry.pendingTag == null) && (fileQueue.contains(entry) || resourceQueue.contains(entry))) {
                return;
            }
            try {
                // If the thread is interrupted while the queue is full, the request is dropped,
                // yet the worker is still notified.
                fileQueue.put(entry);
            } catch (InterruptedException e) {
            }
        } else if (!resourceQueue.contains(entry)) {
            try {
                resourceQueue.put(entry);
            } catch (InterruptedException e2) {
            }
        } else {
            // An entry already in resourceQueue makes this call return at once, without waiting
            // for the upload.
            return;
        }
        synchronized (queueLock) {
            queueLock.notifyAll();
        }
        // Each pass runs textureCache.uploadQueued on the caller's own thread, then waits at most
        // 100 ms, so a missed notify only adds delay.
        while (isBlocked) {
            textureCache.uploadQueued();
            if (entry.uploaded) {
                return;
            }
            try {
                synchronized (notifyLock) {
                    notifyLock.wait(100);
                }
            } catch (InterruptedException e3) {
            }
        }
    }

    @Override
    public final void run() {
        setName("TLThread " + getId());
        String info = "starting tid=" + getId();
        while (!this.stopped) {
            TextureEntry entry = null;
            // resourceQueue is checked first, so blocking requests are served before file
            // requests.
            ArrayBlockingQueue<TextureEntry> currentQueue = resourceQueue;
            if ((entry = currentQueue.peek()) == null) {
                currentQueue = fileQueue;
                entry = currentQueue.peek();
            }
            if (entry == null) {
                try {
                    synchronized (queueLock) {
                        // Woken by request or shutdown; checked under the lock so that neither is missed.
                        if (!this.stopped && resourceQueue.isEmpty() && fileQueue.isEmpty()) queueLock.wait();
                    }
                } catch (InterruptedException e) {
                }
            } else {
                // An entry uploaded since it was queued, with no new pendingTag, is dropped
                // without being read.
                if (entry.uploaded && entry.pendingTag == null) {
                    currentQueue.poll();
                    continue;
                } else {
                    Bitmap bitmap = null;
                    // sourceType 0 reads the header first, then the metadata, then the image
                    // levels, each prefixed by its size.
                    if (entry.sourceType == 0) {
                        try {
                            long start = SystemClock.uptimeMillis();

                            InputStream inputStream = textureCache.resources.openRawResource(entry.resourceKey);
                            ImageHeaderReader header = new ImageHeaderReader();
                            header.read(inputStream);

                            // skip the key/value metadata, padded to 4 bytes
                            int lll = (header.keyValueDataSize + 3) & (~3);
                            // Example: keyValueDataSize 10 becomes 13 & ~3 = 12. A short read
                            // counts as failure here, as with every read below.
                            int i = inputStream.read(metaBuffer, 0, lll);
                            if (i != lll) {
                                throw new IOException("stream.read(ioBufferMeta, 0, lll) != lll");
                            }
                            ByteBuffer buf = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
                            i = inputStream.read(buf.array(), 0, 4);
                            if (i != 4) {
                                throw new IOException("stream.read(buf.array(), 0, 4) != 4");
                            }

                            // The 4-byte image size that comes before the level, in native byte
                            // order.
                            int size = buf.getInt();
                            final int scaleDown = TextureCache.scaleOption.intValue;

                            // Example: with scaleDown 2, a 1024 by 1024 texture reports 512 by
                            // 512, and the data taken is the level after the first.
                            header.pixelWidth = header.pixelWidth / scaleDown;
                            header.pixelHeight = header.pixelHeight / scaleDown;

                            if (scaleDown > 1) {
                                // skip the full-size level and use the next mip level
                                for (int skippedBytes = 0; skippedBytes < size; ) {
                                    int bytesToRead = Math.min(dataBuffer.length, size - skippedBytes);
                                    int bytesRead = inputStream.read(dataBuffer, 0, bytesToRead);

                                    if (bytesRead != bytesToRead) {
                                        throw new IOException("Unable to read KTX file data.mip");
                                    }
                                    skippedBytes += bytesRead;
                                }
                                // Rewinding lets getInt read the new bytes; after the first getInt
                                // the position is 4, and a second getInt would underflow.
                                buf.position(0);
                                i = inputStream.read(buf.array(), 0, 4);
                                if (i != 4) {
                                    throw new IOException("stream.read(buf.array(), 0, 4) != 4.mip");
                                }
                                size = buf.getInt();
                            }
                            ByteBuffer finalImageData = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());

                            for (int bytesRead = 0; bytesRead < size; ) {
                                int bytesToRead = Math.min(dataBuffer.length, size - bytesRead);
                                int asked = inputStream.read(dataBuffer, 0, bytesToRead);

                                if (asked != bytesToRead) {
                                    throw new IOException("Unable to read KTX file data.");
                                }
                                finalImageData.put(dataBuffer, 0, bytesToRead);
                                bytesRead += bytesToRead;
                            }
                            // Rewound so the uploader reads from the start.
                            finalImageData.position(0);
                            entry.scaledWidth = entry.width = header.pixelWidth;
                            entry.scaledHeight = entry.height = header.pixelHeight;
                            entry.compressedData = finalImageData;
                            long end = SystemClock.uptimeMillis();
                            long timeSpent = end - start;
                            String msg = entry.scaledWidth + "," + entry.scaledHeight + "," + Integer.toHexString(entry.resourceKey) + "," + timeSpent;
                        } catch (Exception e1) {
                            String msg = entry.scaledWidth + "," + entry.scaledHeight + "," + Integer.toHexString(entry.resourceKey) + e1.getMessage();
                        }

                    } else {
                        // pendingTag names an image either by path or by a file name in the app's
                        // files directory.
                        if (entry.pendingTag != null) {
                            decodeOptions.inJustDecodeBounds = true;
                            // Resetting outWidth stops a width left over from an earlier decode
                            // from being taken for this file.
                            decodeOptions.outWidth = -1;

                            try {
                                BitmapFactory.decodeFile(entry.pendingTag, decodeOptions);
                            } catch (Exception e2) {
                            }

                            // A bounds-only decode returns no bitmap; outWidth tells whether the
                            // path named an image. Otherwise the tag is a file in the files dir.
                            boolean isFilesDir = decodeOptions.outWidth <= 0;
                            if (isFilesDir) {
                                try {
                                    FileInputStream fis = textureCache.context.openFileInput(entry.pendingTag);
                                    // This is still a bounds-only pass, filling outWidth and
                                    // outHeight for the files-directory image.
                                    BitmapFactory.decodeStream(fis, null, decodeOptions);
                                    fis.close();
                                } catch (Exception e2) {
                                }
                            }

                            // The decode target is at most 512 pixels, or the GL limit if that is
                            // smaller.
                            int limit = 512;
                            if (limit > maxTextureSize) {
                                limit = maxTextureSize;
                            }

                            // Power-of-two subsampling: 1500 by 800 with limit 512 tries 2 (750 is
                            // still too wide) and settles on 4, decoding about 375 by 200.
                            int scaleSize = 1;
                            while (decodeOptions.outWidth / scaleSize > limit || decodeOptions.outHeight / scaleSize > limit) {
                                scaleSize *= 2;
                            }

                            decodeOptions.inJustDecodeBounds = false;
                            decodeOptions.inSampleSize = scaleSize;

                            Bitmap decodedBitmap;
                            if (isFilesDir) {
                                try {
                                    FileInputStream fis = textureCache.context.openFileInput(entry.pendingTag);
                                    decodedBitmap = BitmapFactory.decodeStream(fis, null, decodeOptions);
                                    fis.close();
                                } catch (Exception e) {
                                    decodedBitmap = null;
                                }
                            } else {
                                decodedBitmap = BitmapFactory.decodeFile(entry.pendingTag, decodeOptions);
                            }
                            // Restored so the next decode, including decodeResource, is not
                            // subsampled.
                            decodeOptions.inSampleSize = 1;
                            if (decodedBitmap != null) {
                                int MIN = 128;
                                int MAX = 512;
                                // Net effect: the bitmap is scaled to the entry's own width by
                                // height, each clamped to 128..512, so an entry of 100 by 600
                                // gives 128 by 512.
                                int width = entry.height;
                                int height = entry.width;
                                if (width < MIN) {
                                    width = MIN;
                                }
                                if (height < MIN) {
                                    height = MIN;
                                }
                                if (width > MAX) {
                                    width = MAX;
                                }
                                if (height > MAX) {
                                    height = MAX;
                                }
                                Bitmap scaled = Bitmap.createScaledBitmap(decodedBitmap, height, width, true);
                                // createScaledBitmap can return the same bitmap, so the old one is
                                // recycled only when a new one was made.
                                if (decodedBitmap != scaled) {
                                    decodedBitmap.recycle();
                                }
                                decodedBitmap = scaled;
                            }
                            bitmap = decodedBitmap;
                        } else {
                            // inScaled is false, so the resource is decoded at its stored pixel
                            // size, not scaled for screen density.
                            Bitmap decodedBitmap = BitmapFactory.decodeResource(textureCache.resources, entry.resourceKey, decodeOptions);
                            bitmap = decodedBitmap;
                        }
                        if (bitmap != null) {
                            // Example: a 4096 by 2048 bitmap with scaleDown 1 and a 2048 limit
                            // becomes 2048 by 2048.
                            final int scaleDown = TextureCache.scaleOption.intValue;
                            int scaledW = bitmap.getWidth() / scaleDown;
                            int scaledH = bitmap.getHeight() / scaleDown;

                            if (scaledW > maxTextureSize) {
                                scaledW = maxTextureSize;
                            }
                            if (scaledH > maxTextureSize) {
                                scaledH = maxTextureSize;
                            }

                            if (scaledW != bitmap.getWidth() || scaledH != bitmap.getHeight()) {
                                Bitmap scaling = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
                                if (bitmap != scaling) {
                                    bitmap.recycle();
                                    bitmap = scaling;
                                }

                            }
                            entry.bitmap = bitmap;
                            String msg = scaledW + "," + scaledH + "," + Integer.toHexString(entry.resourceKey);
                        } else {
                            // A failed decode leaves no bitmap, so below the entry is forwarded
                            // only for a blocking request.
                            entry.bitmap = null;
                        }
                    }
                }
                // Raw entries and blocking requests are always forwarded, so a waiting caller sees
                // the entry uploaded even when its decode failed; other decoded ones only when a
                // bitmap exists. notifyAll wakes a blocking request that is waiting in its loop.
                if (entry.sourceType == 0 || entry.bitmap != null || currentQueue == resourceQueue) {
                    try {
                        textureCache.uploadQueue.put(entry);
                        synchronized (notifyLock) {
                            notifyLock.notifyAll();
                        }
                    } catch (InterruptedException e3) {
                    }
                }
                // The entry is removed only now, after forwarding, so the duplicate checks in
                // request see it while it is being read.
                currentQueue.poll();
            }
        }
    }
}
