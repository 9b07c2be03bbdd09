/*
 * Base class for interstitial ad templates that a subclass inflates and wires up in initViews.
 * After inflation it rounds the corners of the ad container and the app icon.
 * updateLayoutForOrientation sets container widths from the portrait and landscape hooks and
 * places the video tips. bindAdInfo sizes the media container by the ad's resource ratio and
 * starts a promotion controller with the stored listener. Image and video views are created lazily
 * in one shared container, and onMeasure can narrow the brand text view to its text width.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialPromotionController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialResType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;

public abstract class InterstitialTemplateLayout extends RelativeLayout implements TemplateView {
    /**
     * Both views are created lazily and share the media container, so only the one added last
     * stays attached to it.
     */
    public VideoTemplateView videoView;
    public ImageView imageView;
    /**
     * Holds the last value passed to updateLayoutForOrientation, and stays 0 until that method is
     * first called.
     */
    public int screenOrientation;
    /**
     * Stored by setOnPromotionViewClickListener and passed on in bindAdInfo, so it must be set
     * before binding.
     */
    public InterstitialPromotionController.OnPromotionViewClickListener promotionClickListener;

    public InterstitialTemplateLayout(Context context) {
        super(context);
    }

    public InterstitialTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs after the children are inflated so that it can look them up. Corner
        // rounding comes after it because rounding reads those views.
        initViews();

        // Outline providers and setClipToOutline exist only from API 21, so older devices keep
        // square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            roundAdContainerCorners();
            roundAppIconCorners();
        }
    }

    public abstract void initViews();

    public abstract int getPortraitWidth(InterstitialResType type);

    public abstract int getLandscapeWidth(InterstitialResType type);

    @Override
    public void updateLayoutForOrientation(int orientation, InterstitialResType type) {
        screenOrientation = orientation;
        ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        // A fresh params object is used when the container has none yet.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Every orientation other than portrait, including an undefined one, takes the landscape
        // width.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = getPortraitWidth(type);
        } else {
            layoutParams.width = getLandscapeWidth(type);
        }
        adContainer.setLayoutParams(layoutParams);
        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            // The background's params must already exist. Landscape makes it fill the height with
            // a content width, and portrait does the reverse.
            ViewGroup.LayoutParams backgroundParams = videoBackgroundView.getLayoutParams();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                backgroundParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                backgroundParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                backgroundParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            videoBackgroundView.setLayoutParams(backgroundParams);
        }
        MimoTemplateVideoTipsView videoTipsView = getVideoTipsView();
        if (videoTipsView != null) {
            ViewGroup containView = videoTipsView.getContainerView();
            if (containView != null) {
                // This cast requires the tips container to sit in a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) containView.getLayoutParams();
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Multiplying before dividing keeps the integer result close to the 960/2340
                    // ratio. For example, a 1080-pixel-wide screen gives 960 * 1080 / 2340 = 443.
                    layoutParams2.width = 960 * AndroidUtils.getScreenWidth(getContext()) / 2340;
                } else {
                    // In portrait the tips leave the centre and are pinned to the bottom, centred
                    // horizontally, with 21.8 dp side margins and a 60 dp bottom margin.
                    layoutParams2.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams2.rightMargin = AndroidUtils.dp2px(getContext(), 21.8f);
                    layoutParams2.leftMargin = AndroidUtils.dp2px(getContext(), 21.8f);
                    layoutParams2.bottomMargin = AndroidUtils.dp2px(getContext(), 60f);
                }
                containView.setLayoutParams(layoutParams2);
            }
        }
    }

    @Override
    public VideoTemplateView getVideoView() {
        ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return null;
        }
        // The view is created once, and adding it removes every other child of the container, such
        // as an earlier image view. The orientation is read only at creation.
        if (videoView == null) {
            videoView = new VideoTemplateView(getContext());
            videoView.setScreenOrientation(getScreenOrientation());
            container.removeAllViews();
            container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    @Override
    public ImageView getImageView() {
        ViewGroup container = getImageVideoContainer();
        if (container == null) {
            return null;
        }
        // Created once with centre-crop scaling and tagged as the picture click area under a
        // resource id looked up by name. Adding it clears the container.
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
    public void bindAdInfo(BaseAdInfo baseAdInfo) {
        ViewGroup imageVideoContainerView = getImageVideoContainer();
        if (imageVideoContainerView != null) {
            InterstitialResType resType = InterstitialResType.typeOf(baseAdInfo);
            ViewGroup.LayoutParams layoutParams = imageVideoContainerView.getLayoutParams();
            if (layoutParams == null) {
                ViewGroup.LayoutParams matchParent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams = matchParent;
            }
            // This uses the measured width, so calling before layout gives a 0 by 0 box. For a
            // width of 720, 3:2 gives 480, 9:16 gives 1280, and any other type gives 405.
            int width = imageVideoContainerView.getMeasuredWidth();
            if (resType == InterstitialResType.TYPE_3X2) {
                layoutParams.width = width;
                layoutParams.height = width * 2 / 3;
            } else if (resType == InterstitialResType.TYPE_9X16) {
                layoutParams.width = width;
                layoutParams.height = width * 16 / 9;
            } else {
                layoutParams.width = width;
                layoutParams.height = width * 9 / 16;
            }
            imageVideoContainerView.setLayoutParams(layoutParams);
        }

        // Each bind creates its own controller and gives it the listener that is current at this
        // point.
        InterstitialPromotionController controller = new InterstitialPromotionController(getContext(), this, baseAdInfo);
        controller.setOnPromotionViewClickListener(promotionClickListener);
        controller.init();
    }

    @Override
    public HandGuideBtn getHandGuideBtn() {
        return null;
    }

    /**
     * Returns the pixel width the view's paint gives the text, or 0 when there is no view or no
     * paint.
     */
    public float measureTextWidth(TextView textView, String text) {
        if (textView == null) {
            return 0;
        }
        TextPaint paint = textView.getPaint();
        if (paint == null) {
            return 0;
        }
        return paint.measureText(text);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 判断布局是否完成
        if (width <= 0 || height <= 0 || getBrandViewContainer() == null) {
            return;
        }

        TextView brandView = getBrandView();
        if (brandView != null) {
            // 尝试获取处理后的文案
            Object tag = brandView.getTag();
            // Any tag that is not a String leaves the brand view untouched.
            if (tag instanceof String) {
                float measureWidth = measureTextWidth(brandView, (String) tag);
                // This cast requires the brand view to sit in a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) brandView.getLayoutParams();
                // The width only ever shrinks: if the text fills the measured width or more, the
                // weighted width is kept.
                if (measureWidth < brandView.getMeasuredWidth()) {
                    // 按文字实际宽度设置宽度，不再按weight分配
                    layoutParams.width = (int) measureWidth;
                    // Weight is cleared because a weighted child would otherwise be stretched
                    // again by the LinearLayout.
                    layoutParams.weight = 0;
                }
                brandView.setLayoutParams(layoutParams);
            }
        }
    }

    public void roundAdContainerCorners() {
        ViewGroup adContainer = getAdContainer();
        if (adContainer != null) {
            // The corner radius here is 6.54 dp. Without setClipToOutline the outline would only
            // shape shadows and would not clip the content.
            adContainer.setOutlineProvider(new RoundOutlineProvider(AndroidUtils.dp2px(getContext(), 6.54f)));
            adContainer.setClipToOutline(true);
        }
    }

    /**
     * Applies the icon radius to both the icon flipper and the single icon image, whichever of
     * them exists.
     */
    public void roundAppIconCorners() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
        ImageView iconView = getIconImageView();
        if (iconView != null) {
            iconView.setOutlineProvider(new RoundOutlineProvider(getAppIconRoundingRadius()));
            iconView.setClipToOutline(true);
        }
    }

    @Override
    public int getAppIconRoundingRadius() {
        // The default is 13.1 dp, and an override changes both icon outlines together.
        return AndroidUtils.dp2px(getContext(), 13.1f);
    }

    @Override
    public void setOnPromotionViewClickListener(InterstitialPromotionController.OnPromotionViewClickListener listener) {
        promotionClickListener = listener;
    }

    @Override
    public ViewGroup getRootView() {
        // Replaces View.getRootView, which normally returns the top of the window's view tree, and
        // returns this layout instead.
        return this;
    }

    @Override
    public void setVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, so a hidden layout still takes up its space.
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public MimoTemplateVideoTipsView getVideoTipsView() {
        // A null here makes updateLayoutForOrientation skip positioning the tips view.
        return null;
    }

    @Override
    public ImageView getIconImageView() {
        return null;
    }

    @Override
    public View getTopOtherView() {
        return null;
    }
}
