// Stand-in for the IM kit 2.x (io.rong.photoview.PhotoView), written from the app's calls.
package io.rong.photoview;

import android.content.Context;
import android.util.AttributeSet;

/** Legacy name of the kit's photo view. */
public class PhotoView extends io.rong.imkit.picture.photoview.PhotoView {
    public PhotoView(Context context) { super(context); }

    public PhotoView(Context context, AttributeSet attrs) { super(context, attrs); }
}
