package com.pridalio.android.gyxx.app.widget.scaleimage.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface to a class that can decode regions of images.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder.
     *
     * @param context       Context.
     * @param source        Image source.
     * @return Dimensions of the full size image.
     * @throws Exception if initialisation fails.
     */
    Point init(Context context, Uri source) throws Exception;

    /**
     * Decode a region of the image.
     *
     * @param sRect         Source rectangle.
     * @param sampleSize    Sample size.
     * @return Decoded bitmap.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Called when the decoder is no longer required, to release its resources.
     */
    void recycle();

    /**
     * @return True if the decoder is ready to use.
     */
    boolean isReady();
}
