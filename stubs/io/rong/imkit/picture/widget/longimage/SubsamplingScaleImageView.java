// Stand-in for the IM kit (io.rong.imkit.picture.widget.longimage.SubsamplingScaleImageView), written from the app's calls.
package io.rong.imkit.picture.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Shows a (possibly very long) picture: a bitmap, or a file decoded down to the view limit. */
public class SubsamplingScaleImageView extends AppCompatImageView {
    private boolean zoomEnabled = true;

    public SubsamplingScaleImageView(Context context) { this(context, null); }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setBitmapAndFileUri(Bitmap bitmap, Uri fileUri) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (fileUri != null && fileUri.getPath() != null) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUri.getPath(), o);
            int sample = 1;
            while (Math.max(o.outWidth, o.outHeight) / sample > Utils.getMaxLoader()) sample *= 2;
            o.inJustDecodeBounds = false;
            o.inSampleSize = sample;
            setImageBitmap(BitmapFactory.decodeFile(fileUri.getPath(), o));
        }
    }

    /** Shows the bitmap fitted to the view's width (long pictures scroll from the top). */
    public void setBitmapFitX(Bitmap bitmap) {
        setScaleType(ScaleType.FIT_START);
        setImageBitmap(bitmap);
    }

    public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }

    public boolean isZoomEnabled() { return zoomEnabled; }
}
