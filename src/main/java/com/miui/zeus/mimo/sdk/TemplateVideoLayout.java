/*
 * Template view that plays a video with a background picture and forwards user actions to a
 * TemplateVideoListener. bindViews inflates the layout into this view and finds the video view and
 * the image by resource name and click-area type. It then attaches click listeners that look up
 * the current listener at click time. Mute changes are applied to the view before they are passed
 * on. Orientation changes resize the image, which depends on bindViews having run, since
 * onOrientationChanged dereferences backgroundImageView.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.common.ViewClickHelper;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public class TemplateVideoLayout extends BaseTemplateView {
    private ImageView backgroundImageView;
    private TemplateVideoListener templateListener;
    private TextureVideoView videoView;
    private View rootView;

    public TemplateVideoLayout(Context context) {
        super(context);
    }

    /**
     * Static accessor used by the anonymous click listeners, so they read whatever listener is set
     * when the click happens, even one registered after bindViews.
     */
    public static TemplateVideoListener getTemplateVideoListener(TemplateVideoLayout layout) {
        return layout.templateListener;
    }

    @Override
    public void bindViews(Context context) {
        // Inflates with this view as parent, so the template's children become part of this
        // layout.
        this.rootView = ViewUtils.inflate7(context,
                ResourceIdUtils.getResourceId4(mimo_1011.s.s.s.d(new byte[]{}, "")), this);
        this.videoView = (TextureVideoView) ViewUtils.findViewWithClickArea(rootView,
                ResourceIdUtils.getResourceId5(mimo_1011.s.s.s.d(new byte[]{}, "")), ClickAreaType.TYPE_FULL_VIDEO);
        this.backgroundImageView = (ImageView) ViewUtils.findViewWithClickArea(rootView,
                ResourceIdUtils.getResourceId5(mimo_1011.s.s.s.d(new byte[]{}, "")),
                ClickAreaType.TYPE_PICTURE);
        ViewClickHelper.setOnClickListener(backgroundImageView, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is registered are dropped rather than
                // throwing.
                if (null != getTemplateVideoListener(TemplateVideoLayout.this)) {
                    getTemplateVideoListener(TemplateVideoLayout.this).onPictureClick(v);
                }
            }
        });
        ViewClickHelper.setOnClickListener(videoView, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != getTemplateVideoListener(TemplateVideoLayout.this)) {
                    getTemplateVideoListener(TemplateVideoLayout.this).onVideoClick(v);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return this.backgroundImageView;
    }



    @Override
    public TextureVideoView getTextureVideoView() {
        return videoView;
    }

    public void setTemplateVideoListener(TemplateVideoListener listener) {
        this.templateListener = listener;
    }

    public TemplateVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies the mute state to this view first through setMute, then notifies the listener if one
     * is set.
     */
    @Override
    public void onMuteChanged(boolean mute) {
        setMute(mute);
        if (null != templateListener) {
            templateListener.onMuteChanged(mute);
        }
    }

    public TemplateVideoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * In landscape the image fills the height and wraps its width, otherwise it fills the width;
     * the cast needs the image's layout params to be FrameLayout.LayoutParams or it throws
     * ClassCastException.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        FrameLayout.LayoutParams imageLP = (FrameLayout.LayoutParams) this.backgroundImageView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageLP.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            imageLP.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            imageLP.width = FrameLayout.LayoutParams.MATCH_PARENT;
            imageLP.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        this.backgroundImageView.setLayoutParams(imageLP);
    }

    /**
     * Callbacks for mute toggles and for taps on the picture or the video area.
     */
    public interface TemplateVideoListener {
        void onMuteChanged(boolean z);

        void onPictureClick(View view);

        void onVideoClick(View view);
    }
}
