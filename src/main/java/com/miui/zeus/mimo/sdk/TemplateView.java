/*
 * Declares the parts of an interstitial ad template that a controller binds an ad to, listens on
 * and fills, so the controller never needs to know how the layout is built. A controller passes a
 * BaseAdInfo to bindAdInfo, applies a layout through updateLayoutForOrientation, then fetches the
 * child views it needs. InterstitialPromotionController, for one, reads getAdContainer, falls back
 * to getRootView when that is null, and attaches its touch listener to the view it gets.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialPromotionController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialResType;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;

/**
 * An interstitial ad template: the parts the ad controller fills (any may be absent: null).
 */
public interface TemplateView {

    void bindAdInfo(BaseAdInfo adInfo);

    void setVisible(boolean visible);

    void setOnPromotionViewClickListener(InterstitialPromotionController.OnPromotionViewClickListener listener);

    /**
     * The type argument is one of the three shapes that InterstitialResType.typeOf picks from the
     * template type suffix; that method gives TYPE_16X9 when no suffix matches.
     */
    void updateLayoutForOrientation(int orientation, InterstitialResType type);

    int getAppIconRoundingRadius();

    ViewGroup getRootView();

    /**
     * InterstitialPromotionController puts its touch listener here when this returns a view and
     * uses getRootView otherwise; if both return null, no promotion click is ever reported.
     */
    ViewGroup getAdContainer();

    ViewGroup getImageVideoContainer();

    ViewGroup getBottomContentView();

    ViewGroup getBrandViewContainer();

    VideoTemplateView getVideoView();

    ImageView getVideoBackgroundView();

    ImageView getImageView();

    ImageView getIconImageView();

    ImageView getVolumeBtnView();

    ImageView getCloseBtnView();

    ProgressBar getVideoProgressView();

    InterstitialSkipCountDownView getSkipCountDownView();

    ViewFlipper getAppIconView();

    DownloadBtnView getDownloadView();

    HandGuideBtn getHandGuideBtn();

    View getTopOtherView();

    TextView getBrandView();

    TextView getSummaryView();

    TextView getDspView();

    MimoTemplateScoreView getScoreView();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateVideoTipsView getVideoTipsView();

    MimoTemplateSixElementsView getSixElementsView();
}
