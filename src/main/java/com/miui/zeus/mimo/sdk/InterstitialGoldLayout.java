/*
 * Interstitial template variant that sizes its media container from its measured width and
 * supplies its own image and video views. It also runs an endless up-and-down animation on two
 * coin images. bindAdInfo drives the work: it sizes the container and the video background, then
 * starts a promotion controller with the listener set earlier, then starts the animator, which
 * onDetachedFromWindow cancels. Most view getters return null here, so the animation runs only
 * when a subclass supplies both coin views.
 */
package com.miui.zeus.mimo.sdk;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialPromotionController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialResType;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;

public abstract class InterstitialGoldLayout extends InterstitialTemplateLayout {
    /**
     * Kept so that a later bind or a detach can cancel the running animator before it is replaced
     * or dropped.
     */
    private ValueAnimator goldAnimator;
    public InterstitialGoldLayout(Context context) {
        super(context);
    }

    public InterstitialGoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialGoldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateLayoutForOrientation(int orientation, InterstitialResType type) {
        // Only records the orientation. Unlike the base class it leaves the ad container, video
        // background and tips sizes alone, so the width hooks are never read.
        screenOrientation = orientation;
    }

    @Override
    public void bindAdInfo(BaseAdInfo baseAdInfo) {
        InterstitialResType resType = InterstitialResType.typeOf(baseAdInfo);
        int imageWidth = 0;
        int imageHeight = 0;
        ViewGroup container = getImageVideoContainer();
        if (container != null) {
            // The width is 0 if the container has not been measured yet, and then both sizes are
            // 0. Only 3:2 has its own ratio and every other type is 16:9. For example, a width of
            // 900 gives 600 for 3:2, and 900 * 9 / 16 = 506 otherwise.
            imageWidth = container.getMeasuredWidth();
            if (resType == InterstitialResType.TYPE_3X2) {
                imageHeight = imageWidth * 2 / 3;
            } else {
                imageHeight =  imageWidth * 9 / 16;
            }

            // The container's existing layout params are reused, so they must already be set.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            container.setLayoutParams(layoutParams);
        }
        if (container != null) {
            ImageView videoBackgroundView = getVideoBackgroundView();
            if (videoBackgroundView!= null) {
                ViewGroup.LayoutParams backgroundParams = videoBackgroundView.getLayoutParams();
                backgroundParams.width = imageWidth;
                backgroundParams.height = imageHeight;
                videoBackgroundView.setLayoutParams(backgroundParams);
            }
        }
        // A new controller is built on every bind and receives the listener set at this moment, so
        // setOnPromotionViewClickListener must be called first.
        InterstitialPromotionController controller = new InterstitialPromotionController(getContext(), this, baseAdInfo);
        controller.setOnPromotionViewClickListener(promotionClickListener);
        controller.init();
        //金币动画
        final ImageView goldLeftView = getGoldLeftView();
        final ImageView goldRightView = getGoldRightView();
        // Both coin getters default to null, so the animation is skipped unless a subclass
        // overrides both. A distance of zero or less also skips it.
        if (goldLeftView == null || goldRightView == null) {
            return;
        }
        final int translationValue = getGoldViewTranslationValue();
        if (translationValue <= 0) {
            return;
        }
        // Cancelling first keeps repeated binds from leaving several endless animators moving the
        // same views.
        if (goldAnimator != null) {
            goldAnimator.cancel();
        }
        // Counts from 0 up to the distance over one second, then back down, with no end.
        goldAnimator = ValueAnimator.ofInt(0, translationValue);
        goldAnimator.setDuration(1000);
        goldAnimator.setRepeatCount(ValueAnimator.INFINITE);
        goldAnimator.setRepeatMode(ValueAnimator.REVERSE);
        goldAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int transValue = (Integer) animation.getAnimatedValue();
                if (goldLeftView != null) {
                    goldLeftView.setTranslationY(transValue);
                }
                if (goldRightView != null) {
                    // With reversal on, the right coin mirrors the left. For a distance of 90, an
                    // animated value of 30 puts the left coin at 30 and the right at 60.
                    goldRightView.setTranslationY(isReverseGoldAnimation() ? (float) (translationValue - transValue) : transValue);
                }
            }
        });
        goldAnimator.start();
    }

    @Override
    public int getPortraitWidth(InterstitialResType type) {
        return 0;
    }

    @Override
    public int getLandscapeWidth(InterstitialResType type) {
        return 0;
    }

    public ImageView getGoldLeftView() {
        return null;
    }

    public ImageView getGoldRightView() {
        return null;
    }

    public boolean isReverseGoldAnimation() {
        return true;
    }

    public int getGoldViewTranslationValue() {
        return AndroidUtils.dp2px(getContext(), 30f);
    }

    @Override
    public ImageView getImageView() {
        ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return null;
        }
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(ResourceIdUtils.getIdByName(mimo_1011.s.s.s.d(new byte[]{}, "")), ClickAreaType.TYPE_PICTURE.getTag());
            container.removeAllViews();
            container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
    }

    @Override
    public VideoTemplateView getVideoView() {
        ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return null;
        }
        // Follows the same lazy pattern as the image view but gives the video view a transparent
        // root background, and reads the orientation only when the view is created.
        if (videoView == null) {
            videoView = new VideoTemplateView(getContext());
            videoView.setScreenOrientation(getScreenOrientation());
            videoView.setRootBackgroundColor(Color.TRANSPARENT);
            container.removeAllViews();
            container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return null;
    }

    public ViewGroup getContentLayout() {
        return null;
    }

    @Override
    public ViewGroup getBottomContentView(){
        return null;
    }

    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because the animator repeats endlessly, it is cancelled on detach and cleared so that
        // the next bind builds a fresh one.
        if (goldAnimator != null) {
            goldAnimator.cancel();
            goldAnimator = null;
        }
    }

    @Override
    public View getTopOtherView() {
        return null;
    }

}
