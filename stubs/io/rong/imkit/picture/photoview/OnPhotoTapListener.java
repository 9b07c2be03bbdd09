// Stand-in for the IM kit (io.rong.imkit.picture.photoview.OnPhotoTapListener), written from the app's calls.
package io.rong.imkit.picture.photoview;

import android.widget.ImageView;

/** Told of a tap on the photo, with its position as a fraction of the picture (0..1). */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
