/*
 * Fluent view binder for banner ads that extends NativeViewBinder with banner-only settings: the
 * media, background and disclosure view ids, close view visibility and size, the banner config and
 * the logo layout params. Each inherited setter is overridden with a covariant return type, so a
 * chain can mix base and banner setters without casts. The fields are public and are read directly
 * by whatever renders the banner.
 */
package com.norrinix.loader;

import android.content.Context;
import android.widget.FrameLayout;

import com.norrinix.BannerConf;
import com.norrinix.DensityUtils;

/**
 * View binder of a banner position ad. Besides the native ad views it names the media view
 * (background, image and video stacked), the app disclosure view, the close view and its size,
 * and where the third-party ad logo goes.
 */
public class BannerPositionViewBinder extends NativeViewBinder {
    /**
     * Close view size in dp when the banner config gives none.
     */
    public static final int DEFAULT_CLOSE_VIEW_SIZE_DP = 16;

    /**
     * False unless setShowCloseView is called.
     */
    public boolean showCloseView;
    public BannerConf bannerConf;
    /**
     * Stored in pixels after conversion from dp by setBannerCloseViewSize; it stays 0 until that
     * method runs.
     */
    public int closeViewSize;
    /**
     * View ids stay 0 until their setters are called.
     */
    public int bannerMediaViewId;
    /**
     * True by default; setMediaViewSizeBaseHorizon can turn it off.
     */
    public boolean mediaViewSizeBaseHorizon = true;
    public int backgroundViewId;
    public int appMiitInfoViewId;
    public FrameLayout.LayoutParams gdtAdLogoParams;

    public BannerPositionViewBinder setShowCloseView(boolean showCloseView) {
        this.showCloseView = showCloseView;
        return this;
    }

    public BannerPositionViewBinder setBannerConf(BannerConf bannerConf) {
        this.bannerConf = bannerConf;
        return this;
    }

    /**
     * Close view size from the banner config key "closeViewSize" (dp), else the default.
     */
    public BannerPositionViewBinder setBannerCloseViewSize(Context context, BannerConf conf) {
        // A null config counts as giving no size.
        int sizeDp = conf != null ? conf.getInt("closeViewSize") : 0;
        // A size of 0 or below falls back to 16 dp; at density 3.0 that gives 16 × 3.0 + 0.5 =
        // 48.5, stored as 48 px.
        if (sizeDp <= 0) {
            sizeDp = DEFAULT_CLOSE_VIEW_SIZE_DP;
        }
        // With a null context, the dp number is kept as the pixel size.
        this.closeViewSize = DensityUtils.dp2px(context, sizeDp);
        return this;
    }

    public BannerPositionViewBinder setBannerMediaView(int id) {
        this.bannerMediaViewId = id;
        return this;
    }

    public BannerPositionViewBinder setMediaViewSizeBaseHorizon(boolean baseHorizon) {
        this.mediaViewSizeBaseHorizon = baseHorizon;
        return this;
    }

    public BannerPositionViewBinder setBackgroundView(int id) {
        this.backgroundViewId = id;
        return this;
    }

    public BannerPositionViewBinder setAppMiitInfoView(int id) {
        this.appMiitInfoViewId = id;
        return this;
    }

    public BannerPositionViewBinder setGdtAdLogoParams(FrameLayout.LayoutParams params) {
        this.gdtAdLogoParams = params;
        return this;
    }

    @Override
    public BannerPositionViewBinder setLayoutId(int layoutId) {
        // Calls the base setter and returns this, typed as the banner binder, so the chain keeps
        // the banner setters.
        super.setLayoutId(layoutId);
        return this;
    }

    @Override
    public BannerPositionViewBinder setTitleTextView(int id) {
        super.setTitleTextView(id);
        return this;
    }

    @Override
    public BannerPositionViewBinder setDescTextView(int id) {
        super.setDescTextView(id);
        return this;
    }

    @Override
    public BannerPositionViewBinder setIconImageView(int id) {
        super.setIconImageView(id);
        return this;
    }

    @Override
    public BannerPositionViewBinder setMainImageView(int id) {
        super.setMainImageView(id);
        return this;
    }

    @Override
    public BannerPositionViewBinder setVideoView(int id) {
        super.setVideoView(id);
        return this;
    }

    @Override
    public BannerPositionViewBinder setAdSourceView(int id) {
        super.setAdSourceView(id);
        return this;
    }

    @Override
    public BannerPositionViewBinder setCreativeButton(int id) {
        super.setCreativeButton(id);
        return this;
    }

    @Override
    public BannerPositionViewBinder setAdCloseView(int id) {
        super.setAdCloseView(id);
        return this;
    }

    @Override
    public BannerPositionViewBinder setCloseViewResID(int resId) {
        super.setCloseViewResID(resId);
        return this;
    }

    @Override
    public BannerPositionViewBinder setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    @Override
    public BannerPositionViewBinder setHeight(int height) {
        super.setHeight(height);
        return this;
    }
}
