// Stand-in for the image loader of the IM kit 2.x (io.rong.imageloader.core.ImageLoader), written from the app's calls:
// it loads with Glide.
package io.rong.imageloader.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import io.rong.imageloader.core.assist.ImageSize;
import io.rong.imageloader.core.imageaware.ImageViewAware;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() { return INSTANCE; }

    public void displayImage(String uri, ImageViewAware aware, DisplayImageOptions options) { displayImage(uri, aware, options, null, null, null); }

    /**
     * This stub ignores both listeners, unlike the image loader it imitates, which reports loading
     * start, completion, failure and progress to them.
     */
    public void displayImage(String uri, ImageViewAware aware, DisplayImageOptions options, ImageSize size, Object listener, Object progressListener) {
        ImageView view = aware == null ? null : aware.getWrappedView();
        if (view == null) return;
        try {
            RequestBuilder<android.graphics.drawable.Drawable> rb = Glide.with(view.getContext()).load(uri);
            if (options != null) {
                if (options.loadingRes != 0) rb = rb.placeholder(options.loadingRes);
                if (options.failRes != 0) rb = rb.error(options.failRes);
                if (options.displayer != null && options.displayer.getCornerRadius() > 0) rb = rb.transform(new RoundedCorners(options.displayer.getCornerRadius()));
            }
            if (size != null) rb = rb.override(size.getWidth(), size.getHeight());
            rb.into(view);
        } catch (IllegalArgumentException ignored) {
            // activity already destroyed
        }
    }
}
