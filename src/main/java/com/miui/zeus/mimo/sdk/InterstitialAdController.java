/*
 * Drives an interstitial ad template. render() takes the views from the TemplateView, binds
 * BaseAdInfo data to them and routes their clicks to the InterstitialTemplateListener. The
 * controller then serves as the video's listener, turning progress into a skip countdown and a
 * percentage bar and passing play events on. With skipping enabled the video plays once and its
 * end swaps the layout to an end page through restoreViews. Otherwise it loops, and the close
 * button and background show from the start. The setters must run before render(), which does
 * nothing without ad info and a template view.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialPromotionController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.track.AdEvent;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppIconView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateVideoTipsView;
import mimo_1011.xor.XorCipher;

public class InterstitialAdController implements BaseVideoView.VideoStateListener, VideoTemplateView.TemplateVideoListener {
    private InterstitialSkipCountDownView skipCountDownView;
    private ViewFlipper appIconFlipper;
    private DownloadBtnView downloadButton;
    private TemplateView templateView;
    private ViewGroup adContainer;
    private ViewGroup imageVideoContainer;
    private BaseAdInfo adInfo;
    private ViewGroup bottomContainer;
    private ImageView closeButton;
    private ImageView videoBackgroundView;
    private ImageView volumeButton;
    private MimoTemplateScoreView scoreView;
    private ProgressBar videoProgressBar;
    private VideoTemplateView videoView;
    private InterstitialTemplateListener adListener;
    /**
     * When true, the video plays once, the close button starts hidden and the background starts
     * invisible, and reaching the end shows the end page. When false, the video loops and the skip
     * button never appears.
     */
    private boolean skipEnabled;
    private InterstitialTemplateType templateType;
    /**
     * duration and currentPosition hold the last values onVideoProgress received, in milliseconds.
     * shouldShowSkipButton reads both.
     */
    private long duration;
    private long currentPosition;
    /**
     * This bitmap is applied to videoBackgroundView only during render, so setting it afterwards
     * has no effect until render runs again.
     */
    private Bitmap backgroundBitmap;
    /**
     * Used only to dispatch the END_PAGE_VIEW event from showEndPage.
     */
    private final AdEventDispatcher adEventTracker = new AdEventDispatcher();
    /**
     * Delay between app icon flips, in milliseconds. It is used only when setupAppIcons is called
     * with isFirst true.
     */
    private static final int FLIP_INTERVAL_MS = 3000;

    @Override
    public void onVideoProgress(int position, int total) {
        currentPosition = position;
        duration = total;
        // Clamped at zero so that a position past total never gives a negative countdown.
        int remaining = Math.max((int) (total - position), 0);
        // Rounds the remaining milliseconds to the nearest whole second. For example, 4,499 ms
        // gives 4 and 4,500 ms gives 5. The outer round, applied to an already whole value,
        // changes nothing.
        String seconds = String.valueOf(Math.round((double) Math.round(remaining / 1000.0)));
        if (this.skipCountDownView != null) {
            // Checked again on every tick, because adInfo decides from the current position and
            // duration when skipping becomes allowed.
            if (this.shouldShowSkipButton()) {
                this.skipCountDownView.showSkipButton();
            } else {
                this.skipCountDownView.hideSkipButton();
            }
            this.skipCountDownView.setCountDown(seconds);
            this.skipCountDownView.setVisibility(View.VISIBLE);
        }
        if (this.videoProgressBar != null) {
            // Integer percent: position 7,500 of total 30,000 gives 750,000 / 30,000 = 25.
            videoProgressBar.setProgress(position * 100 / total);
        }
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // Keeps the player and the volume button's selected state in step whenever the player
        // reports a mute change.
        this.setMuted(mute);
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onAdShow(View view) {
        if (this.adListener != null) {
            this.adListener.onAdShow(view);
        }
    }

    @Override
    public void onVideoClick(View view) {
        if (this.adListener != null) {
            this.adListener.onAdClick(view, null);
        }
    }

    @Override
    public void onVideoComplete() {
        // Only a skip-enabled, non-looping playback goes on to the end page. showEndPage checks
        // skipEnabled a second time.
        if (skipEnabled) {
            this.onVideoFinished();
        }
    }

    @Override
    public void onVolumeChanged(boolean mute) {
        this.setMuted(mute);
    }

    @Override
    public void onVideoBufferingStart() {

    }

    @Override
    public void onVideoBufferingEnd() {

    }

    @Override
    public void onVideoError() {
        // After a playback error the mute toggle and progress bar are hidden, while the rest of
        // the layout stays as it is.
        if (this.volumeButton != null) {
            volumeButton.setVisibility(View.GONE);
        }
        if (this.videoProgressBar != null) {
            videoProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoEnd() {
        if (this.skipEnabled) {
            this.onVideoFinished();
        }
    }

    @Override
    public void onVideoPause() {
        if (this.adListener != null) {
            this.adListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (this.adListener != null) {
            this.adListener.onVideoResume();
        }
    }

    @Override
    public void onVideoStart() {
        // Resets the position so that shouldShowSkipButton does not read a value from an earlier
        // play before the first progress tick arrives.
        this.currentPosition = 0;
        if (this.adListener != null) {
            this.adListener.onVideoStart();
        }
    }

    /**
     * Called from the skip button. It stops and hides the player, then reports the ad as closed
     * instead of showing the end page.
     */
    private void hideVideo(View view) {
        if (this.videoView != null) {
            videoView.stop();
            videoView.setVisibility(View.GONE);
        }
        if (this.adListener != null) {
            this.adListener.onAdClose(view);
        }
    }

    /**
     * Tells the listener, sets the progress bar to 100 so it reads full even if the last tick was
     * lower, then switches to the end page.
     */
    private void onVideoFinished() {
        if (this.adListener != null) {
            this.adListener.onVideoEnd();
        }
        if (this.videoProgressBar != null) {
            videoProgressBar.setProgress(100);
        }
        showEndPage();
    }

    private void setClickListenerIfPresent(View view, View.OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Each call returns a new listener that reports a plain ad click with no ClickData. It reads
     * adListener at click time, so a listener set after render still gets the click.
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InterstitialAdController.this.adListener != null) {
                    InterstitialAdController.this.adListener.onAdClick(v, null);
                }
            }
        };
    }

    /**
     * Turns the video layout into the end page. It rebuilds the icons without flipping and
     * attaches the download button again. It hides the video, countdown and mute controls and
     * shows the background, close button and score. It also removes the image/video container from
     * the ad container. templateView is used without a check, so render must have run first.
     */
    private void restoreViews() {
        this.setupAppIcons(this.appIconFlipper, this.templateView.getAppIconRoundingRadius(), false, createClickListener());
        if (this.adListener != null && downloadButton != null) {
            this.adListener.attachDownloadView(downloadButton);
        }
        if (videoView != null) {
            this.videoView.setVisibility(View.GONE);
        }
        if (videoBackgroundView != null) {
            this.videoBackgroundView.setVisibility(View.VISIBLE);
        }
        if (skipCountDownView != null) {
            this.skipCountDownView.setVisibility(View.GONE);
        }
        if (closeButton != null) {
            this.closeButton.setVisibility(View.VISIBLE);
        }
        if (volumeButton != null) {
            this.volumeButton.setVisibility(View.GONE);
        }
        if (scoreView != null) {
            this.scoreView.setVisibility(View.VISIBLE);
        }
        if (adContainer != null && imageVideoContainer != null) {
            this.adContainer.removeView(this.imageVideoContainer);
        }
        if (bottomContainer != null) {
            // clearAnimation cancels any slide-in still running before the bar is forced visible.
            this.bottomContainer.clearAnimation();
            this.bottomContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showEndPage() {
        // Runs only when a player exists and skipping is enabled, so a looping ad never reaches
        // the end page. The player is stopped before the views are swapped, and the view event is
        // dispatched last.
        if (videoView != null && skipEnabled) {
            videoView.stop();
            if (adListener != null) {
                adListener.onEndPageShow();
            }
            this.restoreViews();
            adEventTracker.dispatch(AdEvent.END_PAGE_VIEW, adInfo);
        }
    }

    /**
     * adInfo decides when skipping opens, from the current position and duration. With skipping
     * disabled or no ad info, the result is false.
     */
    private boolean shouldShowSkipButton() {
        if (!skipEnabled) {
            return false;
        }
        return adInfo != null && adInfo.isShowSkipButton(currentPosition, duration);
    }

    public void render() {
        if (adInfo == null || templateView == null) {
            return;
        }
        // The template is hidden here and shown only in the posted runnable below, after
        // bindAdInfo, so it never appears half-filled.
        templateView.setVisible(false);
        templateView.setOnPromotionViewClickListener(new InterstitialPromotionController.OnPromotionViewClickListener() {
            @Override
            public void onPromotionViewClick(View view, ClickData clickData) {
                if (adListener != null) {
                    adListener.onAdClick(view, clickData);
                }
            }
        });
        templateType = InterstitialTemplateType.typeOf(adInfo);
        imageVideoContainer = templateView.getImageVideoContainer();
        adContainer = templateView.getAdContainer();
        // The runnable runs later from the container's message queue, after render returns. The
        // null check covers the case where the template view was cleared in the meantime.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                if (templateView != null) {
                    templateView.bindAdInfo(adInfo);
                    templateView.setVisible(true);
                }
            }
        });
        volumeButton = templateView.getVolumeBtnView();
        if (volumeButton != null) {
            volumeButton.setVisibility(View.VISIBLE);
        }
        videoProgressBar = templateView.getVideoProgressView();
        if (videoProgressBar != null) {
            videoProgressBar.setVisibility(View.VISIBLE);
        }
        videoView = templateView.getVideoView();
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setTemplateVideoListener(this);
            videoView.setOnVideoAdListener(this);
            // Looping is the inverse of skipEnabled: a skippable video plays once so that its end
            // can lead to the end page.
            videoView.setLooping(!skipEnabled);
            videoView.setAdInfo(adInfo);
        }
        skipCountDownView = templateView.getSkipCountDownView();
        if (skipCountDownView != null) {
            // Stays hidden until the first onVideoProgress tick makes it visible.
            this.skipCountDownView.setVisibility(View.GONE);
            this.skipCountDownView.setOnItemClickListener(new InterstitialSkipCountDownView.OnItemClickListener() {
                @Override
                public void onCountDownClick(View v) {
                    createClickListener().onClick(v);
                }

                @Override
                public void onSkipClick(View v) {
                    // A tap here closes the ad only once skipping is allowed. Before that, the
                    // same tap counts as an ad click.
                    if (shouldShowSkipButton()) {
                        hideVideo(v);
                    } else if (adListener != null) {
                        adListener.onAdClick(v, null);
                    }
                }
            });
        }
        closeButton = templateView.getCloseBtnView();
        if (closeButton != null) {
            // In dark mode the default close icon is replaced by a drawable resource decoded here.
            if (AndroidUtils.isDarkMode(closeButton.getContext())) {
                closeButton.setImageBitmap(BitmapFactory.decodeResource(closeButton.getContext().getResources(),
                        ResourceIdUtils.getDrawableId(XorCipher.decrypt(new byte[]{}, ""))));
            }
            // Hidden while a skippable video plays; restoreViews shows it on the end page.
            closeButton.setVisibility(skipEnabled ? View.GONE : View.VISIBLE);
        }
        scoreView = templateView.getScoreView();
        if (scoreView != null) {
            scoreView.setScore(adInfo.getAppRatingScore(), adInfo.getAppCommentNum());
            // The score view's visibility is set again further down in render, and that later
            // setting wins.
            this.scoreView.setVisibility(skipEnabled ? View.GONE : View.VISIBLE);
        }
        videoBackgroundView = templateView.getVideoBackgroundView();
        if (videoBackgroundView != null) {
            // INVISIBLE keeps the background's space in the layout while a skippable video plays;
            // restoreViews makes it visible.
            videoBackgroundView.setImageBitmap(backgroundBitmap);
            this.videoBackgroundView.setVisibility(skipEnabled ? View.INVISIBLE : View.VISIBLE);
        }
        bottomContainer = templateView.getBottomContentView();
        if (bottomContainer != null) {
            this.bottomContainer.setVisibility(View.VISIBLE);
            // Posted so the slide-in starts after the container is laid out, since the animation
            // is measured in its own height.
            this.bottomContainer.post(new Runnable() {
                @Override
                public void run() {
                    slideInView(bottomContainer);
                }
            });
        }
        appIconFlipper = templateView.getAppIconView();
        if (appIconFlipper != null) {
            // isFirst true makes the icons flip every FLIP_INTERVAL_MS unless the ad is a
            // promotion ad.
            this.setupAppIcons(appIconFlipper, this.templateView.getAppIconRoundingRadius(), true, createClickListener());
        }
        downloadButton = templateView.getDownloadView();
        if (downloadButton != null) {
            downloadButton.bind(adInfo, false, true);
            downloadButton.setBringToFront(InterstitialPromotionController.isPromotionAd(adInfo));
            if (adListener != null) {
                // restoreViews attaches the download button to the listener again when the end
                // page is shown.
                adListener.attachDownloadView(downloadButton);
            }
        }
        ImageView iconImageView = templateView.getIconImageView();
        if (iconImageView != null) {
            // loadAppIcon shows this icon only for app-download ads and hides it otherwise.
            loadAppIcon(iconImageView, templateView.getAppIconRoundingRadius(), createClickListener());
        }
        // brand name
        TextView brandView = templateView.getBrandView();
        if (brandView != null) {
            // Brand and summary views collapse when their text is null or empty, as
            // TextUtils.isEmpty reports.
            brandView.setVisibility(TextUtils.isEmpty(adInfo.getTemplateAppName()) ? View.GONE : View.VISIBLE);
            brandView.setTag(adInfo.getTemplateAppName());
            brandView.setText(adInfo.getTemplateAppName());
        }
        TextView summaryView = templateView.getSummaryView();
        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(adInfo.getSummary()) ? View.GONE : View.VISIBLE);
            summaryView.setText(adInfo.getSummary());
        }
        MimoTemplateAppInfoView appInfoView = templateView.getAppInfoView();
        if (appInfoView != null) {
            appInfoView.setAppInfo(adInfo.getTotalDownloadNum(), adInfo.getApkSize());
        }
        MimoTemplateMarkView markView = templateView.getMarkView();
        if (markView != null) {
            markView.setMark(adInfo.getAppTags());
        }
        // This second pass overrides the visibility set earlier from skipEnabled. Horizontal
        // template 8 drops the comment count. The view is hidden only for ads of xenomorp type
        // that are not app downloads.
        MimoTemplateScoreView scoreView = templateView.getScoreView();
        if (scoreView != null) {
            if (templateType == InterstitialTemplateType.TEMPLATE_8_HORIZONTAL) {
                scoreView.setScore(adInfo.getAppRatingScore(), null);
            } else {
                scoreView.setScore(adInfo.getAppRatingScore(), adInfo.getAppCommentNum());
            }
            if (!InterstitialTemplateType.isXenomorpType(adInfo) || adInfo.isAppDownloadAd()) {
                scoreView.setVisibility(View.VISIBLE);
            } else {
                scoreView.setVisibility(View.GONE);
            }
        }
        TextView dspView = templateView.getDspView();
        if (dspView != null) {
            dspView.setText(adInfo.getAdMarkSpannable());
        }

        MimoTemplateVideoTipsView videoTipsView = templateView.getVideoTipsView();
        if (videoTipsView != null) {
            videoTipsView.setAdInfo(adInfo);
            videoTipsView.setOnDismissListener(new MimoTemplateVideoTipsView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (InterstitialAdController.this.adListener != null) {
                        InterstitialAdController.this.adListener.onTipsDismiss();
                    }
                }
            });
            videoTipsView.setOnItemClickListener(new MimoTemplateVideoTipsView.OnItemClickListener() {
                @Override
                public void onConfirmClick(View view) {
                    if (InterstitialAdController.this.adListener != null) {
                        InterstitialAdController.this.adListener.onTipsConfirmClick(view);
                    }
                }

                @Override
                public void onCancelClick(View view) {
                    if (InterstitialAdController.this.adListener != null) {
                        InterstitialAdController.this.adListener.onTipsCancelClick(view);
                    }
                }

                @Override
                public void onCloseClick(View view) {
                    if (InterstitialAdController.this.adListener != null) {
                        InterstitialAdController.this.adListener.onTipsCloseClick(view);
                    }
                }

                @Override
                public void onPrivacyClick(View view, String str) {
                    if (InterstitialAdController.this.adListener != null) {
                        InterstitialAdController.this.adListener.onPrivacyClick(view, str);
                    }
                }

                @Override
                public void onPermissionClick(View view, String str) {
                    if (InterstitialAdController.this.adListener != null) {
                        InterstitialAdController.this.adListener.onPermissionClick(view, str);
                    }
                }

                @Override
                public void onIntroductionClick(View view, String str) {
                    if (InterstitialAdController.this.adListener != null) {
                        InterstitialAdController.this.adListener.onIntroductionClick(view, str);
                    }
                }
            });
        }

        MimoTemplateSixElementsView sixElementsView = templateView.getSixElementsView();
        if (sixElementsView != null) {
            // Shown only when the ad uses app elements. The last argument is false for ads of
            // xenomorp type.
            sixElementsView.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
            sixElementsView.setAppElements(adInfo.getAppName(), adInfo.getAppDeveloper(), adInfo.getAppVersion(),
                    adInfo.getAppPrivacy(), adInfo.getAppPermission(), adInfo.getAppIntroduction(),
                    !InterstitialTemplateType.isXenomorpType(adInfo));
            sixElementsView.setOnItemClickListener(new MimoTemplateSixElementsView.OnItemClickListener() {
                @Override
                public void onPrivacyClick(View view, String str) {
                    if (InterstitialAdController.this.adListener != null) {
                        InterstitialAdController.this.adListener.onPrivacyClick(view, str);
                    }
                }

                @Override
                public void onPermissionClick(View view, String str) {
                    if (InterstitialAdController.this.adListener != null) {
                        InterstitialAdController.this.adListener.onPermissionClick(view, str);
                    }
                }

                @Override
                public void onIntroductionClick(View view, String str) {
                    if (InterstitialAdController.this.adListener != null) {
                        InterstitialAdController.this.adListener.onIntroductionClick(view, str);
                    }
                }
            });
        }
        // set click listener
        setClickListenerIfPresent(closeButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before the close is reported to the listener.
                if (videoView != null) {
                    videoView.stop();
                }
                if (adListener != null) {
                    adListener.onAdClose(view);
                }
            }
        });
        setClickListenerIfPresent(volumeButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView != null) {
                    // Flips the player's current muted field; setMuted then updates both the
                    // player and the button.
                    setMuted(!videoView.muted);
                }
            }
        });
        // setOnClickListener replaces any listener these views already had, so the views below
        // report a plain ad click.
        setClickListenerIfPresent(videoBackgroundView, createClickListener());
        setClickListenerIfPresent(imageVideoContainer, createClickListener());
        setClickListenerIfPresent(adContainer, createClickListener());
        setClickListenerIfPresent(templateView.getBottomContentView(), createClickListener());
        setClickListenerIfPresent(downloadButton, createClickListener());
        setClickListenerIfPresent(appIconFlipper, createClickListener());
        setClickListenerIfPresent(brandView, createClickListener());
        setClickListenerIfPresent(summaryView, createClickListener());
        setClickListenerIfPresent(dspView, createClickListener());
    }

    /**
     * Rebuilds the flipper with two identical icon views from the ad's local icon path, so adInfo
     * must already be set. Flipping starts only when isFirst is true and the ad is not a promotion
     * ad; in every other case it is stopped.
     */
    public void setupAppIcons(ViewFlipper flipper, int roundingRadius, boolean isFirst, View.OnClickListener clickListener) {
        if (flipper == null) {
            return;
        }
        flipper.setOnClickListener(clickListener);
        // Cleared first so that repeated calls, such as the one from restoreViews, do not add more
        // icons.
        flipper.removeAllViews();
        for (int i = 0; i < 2; i++) {
            MimoTemplateAppIconView view = MimoTemplateAppIconView.create(flipper);
            view.setIcon(adInfo.getIconLocalPath(), roundingRadius);
            flipper.addView(view);
        }
        if (isFirst && !InterstitialPromotionController.isPromotionAd(adInfo)) {
            flipper.setFlipInterval(FLIP_INTERVAL_MS);
            flipper.startFlipping();
        } else {
            flipper.stopFlipping();
        }
    }

    public void loadAppIcon(ImageView image, int roundingRadius, View.OnClickListener clickListener) {
        if (image == null) {
            return;
        }
        // Icons are shown only for app-download ads; for any other ad the view is hidden and left
        // without a listener.
        if (!adInfo.isAppDownloadAd()) {
            image.setVisibility(View.GONE);
            return;
        }
        image.setVisibility(View.VISIBLE);
        image.setBackgroundColor(Color.TRANSPARENT);
        image.setOnClickListener(clickListener);
        // Glide loads the local icon with corners rounded by roundingRadius. It shows a drawable
        // resource while loading and another one if loading fails.
        Glide.with(image.getContext())
                .load(adInfo.getIconLocalPath())
                .error(ResourceIdUtils.getDrawableId(XorCipher.decrypt(new byte[]{}, "")))
                .placeholder(ResourceIdUtils.getDrawableId(XorCipher.decrypt(new byte[]{}, "")))
                .transform(new RoundedCorners(roundingRadius))
                .into(image);
    }

    private void slideInView(View view) {
        // Moves the view from one full own-height below its place up to its laid-out position.
        TranslateAnimation slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        // Takes 330 ms, easing in and out.
        slideInAnimation.setDuration(330L);
        slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // Made visible before the animation starts so that the animation is drawn.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(slideInAnimation);
    }

    public void setMuted(boolean muted) {
        if (videoView != null) {
            videoView.setMute(muted);
        }
        if (volumeButton != null) {
            // The button is selected when sound is on, which is the inverse of muted.
            volumeButton.setSelected(!muted);
        }
    }

    // Setters
    public void setTemplateView(TemplateView templateView) {
        this.templateView = templateView;
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        this.backgroundBitmap = bitmap;
    }

    public void setAdListener(InterstitialTemplateListener adListener) {
        this.adListener = adListener;
    }

    /**
     * render reads this value throughout, so it must be set before render to take effect.
     */
    public void setSkipEnabled(boolean enabled) {
        this.skipEnabled = enabled;
    }
}
