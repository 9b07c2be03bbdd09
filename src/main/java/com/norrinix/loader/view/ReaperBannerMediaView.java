package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Media area of a banner position ad: a background image, the main image and a video container,
 * stacked. It builds its children itself, with fixed ids that differ for horizontal and vertical
 * material, so a view binder can bind them by id like the views of the banner layout.
 */
public class ReaperBannerMediaView extends FrameLayout {

    // Ids outside the range aapt assigns (0x7f......), fixed so that binders can name them.
    private static final int ID_BACKGROUND_HORIZONTAL = 0x0ba00001;
    private static final int ID_IMAGE_HORIZONTAL = 0x0ba00002;
    private static final int ID_VIDEO_HORIZONTAL = 0x0ba00003;
    private static final int ID_BACKGROUND_VERTICAL = 0x0ba00011;
    private static final int ID_IMAGE_VERTICAL = 0x0ba00012;
    private static final int ID_VIDEO_VERTICAL = 0x0ba00013;

    public ReaperBannerMediaView(Context context) {
        this(context, null);
    }

    public ReaperBannerMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal group first: setMateHorizontal treats child 0 as horizontal and every other
        // child as vertical.
        addChildren(context, true);
        addChildren(context, false);
    }

    private void addChildren(Context context, boolean horizontal) {
        FrameLayout group = new FrameLayout(context);
        // Only one group shows at a time; horizontal material is the default.
        group.setVisibility(horizontal ? VISIBLE : GONE);

        ImageView background = new ImageView(context);
        background.setId(getBackgroundViewId(horizontal));
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        group.addView(background, matchParent());

        ImageView image = new ImageView(context);
        image.setId(getImageViewId(horizontal));
        // Horizontal images fill the view and are cropped; vertical images are fitted whole inside
        // it.
        image.setScaleType(horizontal ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        group.addView(image, matchParent());

        FrameLayout video = new FrameLayout(context);
        video.setId(getVideoLayoutId(horizontal));
        group.addView(video, matchParent());

        addView(group, matchParent());
    }

    /**
     * A new instance per child, since views must not share one layout params object.
     */
    private static LayoutParams matchParent() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Shows the children for horizontal or vertical material and hides the others.
     */
    public void setMateHorizontal(boolean mateHorizontal) {
        for (int i = 0; i < getChildCount(); i++) {
            // For example, false hides child 0 and shows child 1.
            getChildAt(i).setVisibility((i == 0) == mateHorizontal ? VISIBLE : GONE);
        }
    }

    /**
     * Both groups exist at once, so each id differs by orientation. Pass the same flag that was
     * given to setMateHorizontal.
     */
    public static int getBackgroundViewId(boolean mateHorizontal) {
        return mateHorizontal ? ID_BACKGROUND_HORIZONTAL : ID_BACKGROUND_VERTICAL;
    }

    public static int getImageViewId(boolean mateHorizontal) {
        return mateHorizontal ? ID_IMAGE_HORIZONTAL : ID_IMAGE_VERTICAL;
    }

    public static int getVideoLayoutId(boolean mateHorizontal) {
        return mateHorizontal ? ID_VIDEO_HORIZONTAL : ID_VIDEO_VERTICAL;
    }
}
