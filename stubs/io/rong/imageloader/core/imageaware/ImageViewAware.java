// Stand-in for the image loader of the IM kit 2.x (io.rong.imageloader.core.imageaware.ImageViewAware), written from the app's calls.
package io.rong.imageloader.core.imageaware;

import android.widget.ImageView;

/** The image view a picture is loaded into. */
public class ImageViewAware {
    private final ImageView view;

    /**
     * This stub holds the view strongly, while the real aware keeps only a weak reference.
     */
    public ImageViewAware(ImageView view) { this.view = view; }

    public ImageView getWrappedView() { return view; }
}
