/*
 * Robolectric shadow for BitmapFactory.decodeFile. It delegates to the stock shadow, keeping
 * whatever that writes into options, and then drops the bitmap for a bounds-only request, so code
 * under test gets null back, as it does on a device.
 */
package ru.cylaren.GameEngine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/** Host side: a device's bounds-only decode of a file gives its size and no bitmap, which the plain host gives. */
@Implements(BitmapFactory.class)
public class DeviceBitmapFactory extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
        Bitmap bitmap = ShadowBitmapFactory.decodeFile(pathName, options);
        // A null options, or one without inJustDecodeBounds, returns the decoded bitmap unchanged.
        return options != null && options.inJustDecodeBounds ? null : bitmap;
    }
}
