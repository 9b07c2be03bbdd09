/*
 * ImageView that loads remote images through the shared ImageLoader and stores the last requested
 * URI in its tag, so a call with the same URI does not start another load. A non-zero radius, read
 * from the radius attribute or set through setRadius, turns on rounded-corner display. Every
 * display call builds fresh options with placeholder and failure images, memory and disk caching,
 * RGB_565 bitmaps and power-of-two downsampling.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.ImageScaleType;
import io.rong.imageloader.core.assist.ImageSize;
import io.rong.imageloader.core.display.RoundedBitmapDisplayer;
import io.rong.imageloader.core.imageaware.ImageViewAware;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.adapter.MomentHeaderModel;

public class AsyncImageView extends ImageView {

    private final static int IMAGE_SIZE = 40;

    private int radius;

    private ImageSize mImageSize;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RcmAsyncImageView);
        // getDimension converts the attribute to pixels and the cast truncates, so 4.6px becomes
        // 4; a missing attribute gives 0, meaning square corners.
        radius = (int) a.getDimension(R.styleable.RcmAsyncImageView_radius, 0);
        mImageSize = new ImageSize(IMAGE_SIZE, IMAGE_SIZE);
    }

    private DisplayImageOptions createDefaultDisplayOptions(int defaultImageResId) {
        DisplayImageOptions.Builder optionBuilder = new DisplayImageOptions.Builder();
        // With radius 0 no displayer is set, so the loader's default displayer is used.
        if (radius != 0) {
            optionBuilder.displayer(new RoundedBitmapDisplayer(radius));
        }
        // A defaultImageResId of 0 falls back to rcm_default_image for both the loading and the
        // failure image.
        optionBuilder
                .showImageOnLoading(defaultImageResId == 0 ? R.drawable.rcm_default_image : defaultImageResId)
                .showImageOnFail(defaultImageResId == 0 ? R.drawable.rcm_default_image : defaultImageResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .considerExifParams(true);
        return optionBuilder.build();
    }

    public void displayImage(String imageUri) {
        DisplayImageOptions options = createDefaultDisplayOptions(0);
        // The tag must only ever hold a String URI, because the else branch casts it; a null tag
        // means nothing has been requested yet.
        if (getTag() == null) {
            setTag(imageUri);
            ImageLoader.getInstance().displayImage(imageUri, new ImageViewAware(this), options);
        } else {
            // A different URI, or a null one once a tag is set, triggers a new load; an identical
            // URI is skipped.
            if (!((String) getTag()).equals(imageUri)) {
                setTag(imageUri);
                ImageLoader.getInstance().displayImage(imageUri, new ImageViewAware(this), options);
            }
        }
    }

    public void displayImage(String imageUri, int width, int height) {
        DisplayImageOptions options = createDefaultDisplayOptions(0);
        // The size is stored before the URI check, but a skipped call loads nothing:
        // displayImage(url, 200, 100) followed by displayImage(url, 300, 300) keeps the 200×100
        // image.
        mImageSize = new ImageSize(width, height);//修改图片尺寸
        if (getTag() == null) {
            setTag(imageUri);
            ImageLoader.getInstance().displayImage(imageUri, new ImageViewAware(this), options, mImageSize, null, null);
        } else {
            if (!((String) getTag()).equals(imageUri)) {
                setTag(imageUri);
                ImageLoader.getInstance().displayImage(imageUri, new ImageViewAware(this), options, mImageSize, null, null);
            }
        }
    }

    /**
     * model must be non-null; its cover URL drives the same tag check, and a defImage of 0 selects
     * the default placeholder.
     */
    public void displayCoverImage(MomentHeaderModel model, int defImage) {
        DisplayImageOptions options = createDefaultDisplayOptions(defImage);
        String imageUrl = model.getCoverUrl();
        if (getTag() == null) {
            setTag(imageUrl);
            ImageLoader.getInstance().displayImage(imageUrl, new ImageViewAware(this), options);
        } else {
            if (!((String) getTag()).equals(imageUrl)) {
                setTag(imageUrl);
                ImageLoader.getInstance().displayImage(imageUrl, new ImageViewAware(this), options);
            }
        }
    }

    /**
     * Options are built on each call, so a new radius applies only to later loads of a different
     * URI.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
