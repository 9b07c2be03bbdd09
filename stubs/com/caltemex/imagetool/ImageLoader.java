// Stand-in for the document SDK's page thumbnail loader (com.caltemex.imagetool), written from the app's calls.
// The SDK's native engine that renders document pages is not part of this build: no page image can be drawn,
// so the view is left without an image.
package com.caltemex.imagetool;

import android.widget.ImageView;

public class ImageLoader {

    /**
     * Shows page {@code page} of the open document in {@code view} at about width x height.
     * Without the rendering engine there is no page image: the view is cleared, so a recycled row
     * does not keep the thumbnail of another page.
     */
    public void displayImage(ImageView view, int page, int width, int height, int option, int mode) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }
}
