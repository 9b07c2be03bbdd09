package com.pridalio.android.gyxx.app.widget.scaleimage.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface to a class that can decode images.
 */
public interface ImageDecoder {

    /**
     * Decode an image.
     *
     * @param context  Context.
     * @param uri      Image URI.
     * @return loaded Bitmap.
     * @throws Exception if the bitmap cannot be decoded.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;
}
