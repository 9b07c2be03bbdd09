/*
 * Template ad view that inflates a layout holding a root container, a video view and a picture
 * view. It tags the video with the video click area and the picture with the picture click area,
 * and forwards their clicks and mute changes to one TemplateVideoListener. The view fields are set
 * only in initView. The getters return null, setRootBackgroundColor does nothing and
 * onOrientationChanged cannot run until initView has filled them.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.common.ViewClickHelper;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public class VideoTemplateView extends BaseTemplateView {
    private TemplateVideoListener videoListener;
    private View contentView;
    private View rootContainer;
    private TextureVideoView videoView;
    private ImageView backgroundImageView;

    /**
     * Receives clicks on the video and on the picture, and mute changes.
     */
    public interface TemplateVideoListener {
        void onVideoClick(View v);

        void onMuteChanged(boolean mute);

        /**
         * By default a picture click is reported as a video click, so implementers who only need
         * one click path override just onVideoClick.
         */
        default void onImageClick(View v) {
            onVideoClick(v);
        }
    }

    public VideoTemplateView(Context context) {
        super(context);
    }

    public VideoTemplateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoTemplateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // com.miui.zeus.mimo.sdk.BaseTemplateView
    public void handleMuteChanged(boolean z) {
        setMute(z);
        TemplateVideoListener templateVideoListener = this.videoListener;
        if (templateVideoListener != null) {
            templateVideoListener.onMuteChanged(z);
        }
    }

    @Override // com.miui.zeus.mimo.sdk.BaseTemplateView
    public ImageView getBackgroundImageView() {
        return this.backgroundImageView;
    }

    @Override // com.miui.zeus.mimo.sdk.BaseTemplateView
    public TextureVideoView getTextureVideoView() {
        return this.videoView;
    }

    @Override // com.miui.zeus.mimo.sdk.BaseTemplateView
    public void initView(Context context) {
        View inflate = ViewUtils.inflate7(context, ResourceIdUtils.getLayoutId(mimo_1011.s.s.s.d(new byte[]{}, "")), this);
        this.contentView = inflate;
        this.rootContainer = ViewUtils.findView(inflate, ResourceIdUtils.getViewId(mimo_1011.s.s.s.d(new byte[]{}, "")));
        this.videoView = (TextureVideoView) ViewUtils.findViewWithClickArea(this.contentView, ResourceIdUtils.getViewId(mimo_1011.s.s.s.d(new byte[]{}, "")), ClickAreaType.TYPE_VIDEO);
        ImageView imageView = (ImageView) ViewUtils.findViewWithClickArea(this.contentView, ResourceIdUtils.getViewId(mimo_1011.s.s.s.d(new byte[]{}, "")), ClickAreaType.TYPE_PICTURE);
        this.backgroundImageView = imageView;
        ViewClickHelper.setOnClickListener(imageView, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The listener is read at click time, so one set after initView still receives
                // clicks, and with no listener the click is ignored.
                if (VideoTemplateView.getVideoListener(VideoTemplateView.this) != null) {
                    VideoTemplateView.getVideoListener(VideoTemplateView.this).onImageClick(v);
                }
            }
        });
        ViewClickHelper.setOnClickListener(this.videoView, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (VideoTemplateView.getVideoListener(VideoTemplateView.this) != null) {
                    VideoTemplateView.getVideoListener(VideoTemplateView.this).onVideoClick(view);
                }
            }
        });
    }

    public void setRootBackgroundColor(int color) {
        // Before initView the container is null and the call does nothing.
        View view = this.rootContainer;
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public void setTemplateVideoListener(TemplateVideoListener templateVideoListener) {
        this.videoListener = templateVideoListener;
    }

    public void applyClickArea(ClickAreaType clickAreaType) {
        // Only the video view is retagged; the picture keeps the click area assigned in initView.
        ViewUtils.setClickAreaType(this.videoView, clickAreaType);
    }

    public static TemplateVideoListener getVideoListener(VideoTemplateView video) {
        return video.videoListener;
    }

    @Override // com.miui.zeus.mimo.sdk.BaseTemplateView
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.backgroundImageView.getLayoutParams();
        // Orientation 2 equals Configuration.ORIENTATION_LANDSCAPE: the picture then fills the
        // height with its width wrapped, otherwise it fills the width with its height wrapped. The
        // cast needs the picture's parent to be a FrameLayout.
        if (orientation == 2) {
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        this.backgroundImageView.setLayoutParams(layoutParams);
    }
}
