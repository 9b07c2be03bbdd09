// Stand-in for the image loader of the IM kit 2.x (io.rong.imageloader.core.DisplayImageOptions), written from the app's calls.
package io.rong.imageloader.core;

import android.graphics.Bitmap;

import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.display.RoundedBitmapDisplayer;

/** How a picture is shown: placeholders, caching, scaling, rounded corners. */
public class DisplayImageOptions {
    int loadingRes;
    int failRes;
    RoundedBitmapDisplayer displayer;

    public static class Builder {
        private final DisplayImageOptions o = new DisplayImageOptions();

        public Builder showImageOnLoading(int resId) { o.loadingRes = resId; return this; }

        public Builder showImageOnFail(int resId) { o.failRes = resId; return this; }

        /**
         * This stub reuses the failure image here, while the real options keep a separate image
         * for an empty uri.
         */
        public Builder showImageForEmptyUri(int resId) { o.failRes = resId; return this; }

        public Builder cacheInMemory(boolean b) { return this; }

        public Builder cacheOnDisk(boolean b) { return this; }

        public Builder bitmapConfig(Bitmap.Config config) { return this; }

        public Builder imageScaleType(ImageScaleType type) { return this; }

        public Builder considerExifParams(boolean b) { return this; }

        public Builder displayer(RoundedBitmapDisplayer displayer) { o.displayer = displayer; return this; }

        public DisplayImageOptions build() { return o; }
    }
}
