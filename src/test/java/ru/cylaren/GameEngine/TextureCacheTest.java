/*
 * Tests TextureCache and its loader thread with the DeviceGLES20 and DeviceBitmapFactory shadows.
 * Each test gets a new cache on the application context, and deleteTextures after every test shuts
 * that cache down. The tests cover a blocking load of data that cannot be decoded, decoding from a
 * file path on the loader thread, uploading ETC1 data with mipmaps on, and what deleteTextures
 * does to queued entries.
 */
package ru.cylaren.GameEngine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.solsavex.penguinjump.paid.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

/** TextureCache with its TextureLoader thread: what is requested is decoded, queued and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = { DeviceGLES20.class, DeviceBitmapFactory.class })
public class TextureCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TextureCache cache = new TextureCache(context);

    @After
    public void stopLoader() {
        cache.deleteTextures();
    }

    @Test
    public void aBlockingLoadOfAnUndecodableImageReturns() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from a sound
        cache.startLoader(context.getResources());
        TextureEntry entry = cache.getOrCreateEntry(R.raw.flyfish); // a sound, no image
        // Loads on a daemon thread joined for at most 5 s, so a load that hangs fails the
        // assertion instead of blocking the run.
        Thread load = new Thread(() -> {
            // immediateLoad is set on the same thread that then calls getTexture and waits.
            cache.immediateLoad = true;
            cache.getTexture(context.getResources(), R.raw.flyfish);
        });
        load.setDaemon(true);
        load.start();
        load.join(5000);
        assertFalse("the caller still waits", load.isAlive());
        assertTrue(entry.uploaded);
    }

    @Test
    public void anImageGivenByItsAbsolutePathIsDecoded() throws Exception {
        File file = new File(context.getCacheDir(), "picture.png");
        try (InputStream in = context.getResources().openRawResource(R.drawable.ad1);
                FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        cache.startLoader(context.getResources());
        TextureEntry entry = cache.getOrCreateEntry(R.drawable.ad1);
        cache.requestUpdate(entry, file.getAbsolutePath());
        // Polls for up to 500 × 10 ms = 5 s until the loader thread has decoded the file and
        // queued the entry for upload.
        for (int i = 0; i < 500 && !cache.uploadQueue.contains(entry); i++) Thread.sleep(10);
        assertNotNull(entry.bitmap);
    }

    @Test
    public void etc1DataIsUploadedWithMipmapsOn() {
        TextureEntry entry = cache.getOrCreateEntry(R.raw.atlas0);
        // ETC1 stores each 4×4 block in 8 bytes, so 8 bytes hold one 4×4 texture.
        entry.compressedData = ByteBuffer.allocateDirect(8);
        entry.scaledWidth = entry.scaledHeight = 4;
        cache.uploadQueue.add(entry);
        // The option is static, so the finally block sets it back to 0 for the other tests.
        TextureCache.mipmapOption.intValue = 1;
        try {
            cache.uploadQueued();
        } finally {
            TextureCache.mipmapOption.intValue = 0;
        }
        assertTrue(entry.uploaded);
    }

    @Test
    public void entriesQueuedWhenTexturesAreDeletedAreLoadedAgain() {
        TextureEntry entry = cache.getOrCreateEntry(R.drawable.ad1);
        entry.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cache.uploadQueue.add(entry);
        cache.deleteTextures();
        // deleteTextures came between queueing and this call, and the entry is not uploaded
        // afterwards.
        cache.uploadQueued();
        assertFalse(entry.uploaded);
    }
}
