/*
 * Builds the download-confirm, deeplink-prompt and reward-video activities directly with the
 * extras they read, then checks their dialogs and callbacks. Callers are Binder stubs put into the
 * extras; they live in the test's own process, so the screens reach their methods directly, and
 * each stub records what it hears. Two static values are shared between tests:
 * AppMiitInfoImpl.pendingAppMiitInfo, which the download screen consumes, and RewardVideoAdHolder,
 * whose held ad the reward screen picks up and which emptyTheHolder clears after each test.
 * shownDialog idles the main looper first because a screen may show its dialog from posted work.
 */
package com.norrinix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.AppMiitInfoImpl;
import com.norrinix.IConfirmDownloadInterface;
import com.norrinix.RewardVideoAdHolder;
import com.norrinix.ReaperAdSense;
import com.norrinix.aidl.IAlertDialogInterface;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ad SDK's download-confirm, deeplink-prompt and reward-video screens. The app never starts an ad vendor
 * (APP_AD_VENDOR "0"), so nothing in the program opens them: they are opened here with the binder extras they read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaperPromptScreensTest {

    /** The ad process's side of the download dialog: records what it is told. */
    private static final class DownloadCaller extends IConfirmDownloadInterface.Stub {
        /**
         * Calls are appended in arrival order, so tests can assert the exact sequence.
         */
        final List<String> heard = new ArrayList<>();
        @Override public void onCancelClick() { heard.add("cancel"); }
        @Override public void onContinueClick() { heard.add("continue"); }
        @Override public void onDownloadStart() { heard.add("start"); }
        @Override public void onDownloadBackground() { heard.add("background"); }
        @Override public void onDownloadPause() { heard.add("pause"); }
        @Override public void onDownloadResume() { heard.add("resume"); }
    }

    /**
     * Null extras are allowed, for the reward screen, which reads its ad from the holder instead.
     */
    private static Intent intent(Class<?> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        return intent;
    }

    private static AlertDialog shownDialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDownloadDialogShowsTheAppsFactsAndContinueStartsTheDownload() {
        AppMiitInfoImpl facts = new AppMiitInfoImpl();
        facts.setAppName("示例应用");
        facts.setVersionName("2.1.0");
        // The static facts must be set before the screen is built, because the screen reads them
        // during creation.
        AppMiitInfoImpl.pendingAppMiitInfo = facts;
        DownloadCaller caller = new DownloadCaller();
        Bundle extras = new Bundle();
        extras.putBinder(ReaperConfirmDownloadActivity.KEY_BINDER_LISTENER, caller);
        extras.putString(ReaperConfirmDownloadActivity.KEY_UUID, "u-1");
        ReaperConfirmDownloadActivity screen = Robolectric.buildActivity(ReaperConfirmDownloadActivity.class,
                intent(ReaperConfirmDownloadActivity.class, extras)).setup().get();

        AlertDialog dialog = shownDialog();
        assertTrue(dialog.isShowing());
        // The message is built from the facts as two lines, the app name and then the version.
        assertEquals("应用名称：示例应用\n版本号：2.1.0",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // the facts are shown once
        assertNull(AppMiitInfoImpl.pendingAppMiitInfo);

        // Continue makes the caller hear continue, start and background in that order, and the
        // screen then finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("continue", "start", "background"), caller.heard);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAutoDownloadAsksNothingAndWithoutACallerTheScreenCloses() {
        DownloadCaller caller = new DownloadCaller();
        Bundle extras = new Bundle();
        extras.putBinder(ReaperConfirmDownloadActivity.KEY_BINDER_LISTENER, caller);
        // With the auto-download flag no dialog is asked; the same three calls happen during setup
        // and the screen finishes.
        extras.putBoolean(ReaperConfirmDownloadActivity.KEY_IS_AUTO_DOWNLOAD, true);
        ReaperConfirmDownloadActivity auto = Robolectric.buildActivity(ReaperConfirmDownloadActivity.class,
                intent(ReaperConfirmDownloadActivity.class, extras)).setup().get();
        assertEquals(List.of("continue", "start", "background"), caller.heard);
        assertTrue(auto.isFinishing());

        Bundle noCaller = new Bundle();
        noCaller.putString(ReaperConfirmDownloadActivity.KEY_UUID, "u-2");
        // Without a listener binder there is no one to answer, so the screen finishes during
        // setup.
        ReaperConfirmDownloadActivity lone = Robolectric.buildActivity(ReaperConfirmDownloadActivity.class,
                intent(ReaperConfirmDownloadActivity.class, noCaller)).setup().get();
        assertTrue(lone.isFinishing());
    }

    @Test
    public void theDeeplinkPromptAsksWithTheCallersTitleAndClosesWhenAnswered() {
        // A one-element array lets the anonymous stub change the count.
        int[] allowed = {0};
        Bundle extras = new Bundle();
        extras.putBinder(ReaperDeeplinkPromptActivity.KEY_BINDER_LISTENER, new IAlertDialogInterface.Stub() {
            @Override public String getTitle() { return "打开示例应用？"; }
            // The button text and message are empty; only the title is checked.
            @Override public String getButtonText() { return ""; }
            @Override public String getMessage() { return ""; }
            @Override public void onClickOk() { allowed[0]++; }
        });
        ReaperDeeplinkPromptActivity screen = Robolectric.buildActivity(ReaperDeeplinkPromptActivity.class,
                intent(ReaperDeeplinkPromptActivity.class, extras)).setup().get();

        AlertDialog dialog = shownDialog();
        assertEquals("打开示例应用？", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        // The screen stays open while the prompt is up; the positive button calls onClickOk once
        // and then finishes it.
        assertFalse(screen.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, allowed[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRewardVideoScreenWithNoAdHeldClosesAtOnce() {
        // An empty holder makes the screen finish during creation and leaves adCallBack null.
        RewardVideoAdHolder.hold(null, null);
        ReaperRewardVideoTemplateActivity screen = Robolectric.buildActivity(ReaperRewardVideoTemplateActivity.class,
                intent(ReaperRewardVideoTemplateActivity.class, null)).setup().get();
        assertTrue(screen.isFinishing());
        assertNull(screen.adCallBack);
    }

    @After
    public void emptyTheHolder() {
        RewardVideoAdHolder.hold(null, null);
    }

    /** A template reward video as the ad source hands it over: its view holds the gift line and the close button. */
    private static final class HeldAd extends SimpleNativeAdCallBack {
        /**
         * The views get the ids the screen looks up: the gift layout, the gift text inside it, and
         * the close button. videoSeconds is stored in the params under "videoDuration", and that
         * value drives the countdown.
         */
        HeldAd(Context context, int videoSeconds) {
            FrameLayout view = new FrameLayout(context);
            LinearLayout gift = new LinearLayout(context);
            gift.setId(R.id.reaper_reward_video_gift_layout);
            TextView giftText = new TextView(context);
            giftText.setId(R.id.reaper_ad_reward_video_gift_text_view);
            gift.addView(giftText);
            ImageView close = new ImageView(context);
            close.setId(R.id.reaper_reward_video_close);
            view.addView(gift);
            view.addView(close);
            setAdView(view);
            mAdInfo = new AdInfoBase();
            mAdInfo.mParams = new HashMap<>();
            mAdInfo.mParams.put("reaper_ad_sense", new ReaperAdSense());
            mAdInfo.mParams.put("videoDuration", videoSeconds);
        }
        /**
         * These overrides report the ad as loaded and valid and do nothing else; renderAdView
         * hands back the view built above.
         */
        @Override public ReaperAppMiitInfo getAppMiitInfo() { return null; }
        @Override public boolean isNativeAdLoaded() { return true; }
        @Override public void releaseAd() { }
        @Override public View renderAdView(Context c, NativeViewBinder b, NativeAdRenderListener l) { return getAdView(); }
        @Override public void resumeVideo() { }
        @Override public boolean isAdValidity() { return true; }
        @Override public void negativeFeedback() { }
    }

    private static final class RewardCaller implements RewardedVideoAdListener {
        final List<String> heard = new ArrayList<>();
        @Override public void onRewardVideoCached() { }
        @Override public void onAdShow() { }
        @Override public void onAdExpose() { }
        @Override public void onAdClick() { }
        @Override public void onAdVideoBarClick() { }
        /**
         * Only the verified flag is recorded, as "reward true" or "reward false".
         */
        @Override public void onRewardVerify(boolean verified, int amount, String name) { heard.add("reward " + verified); }
        @Override public void onVideoComplete() { heard.add("complete"); }
        @Override public void onVideoPlayCompleted() { }
        @Override public void onAvdSkip() { }
        @Override public void onAdClose() { }
    }

    @Test
    public void aHeldRewardVideoCountsItsSecondsDownThenRewardsAndOffersClose() {
        RewardCaller caller = new RewardCaller();
        // A two-second ad and its caller must be held before the screen is built, because the
        // screen takes them from the holder at creation.
        RewardVideoAdHolder.hold(new HeldAd(RuntimeEnvironment.getApplication(), 2), caller);
        ReaperRewardVideoTemplateActivity screen = Robolectric.buildActivity(ReaperRewardVideoTemplateActivity.class,
                intent(ReaperRewardVideoTemplateActivity.class, null)).setup().get();
        // 50 ms in, the gift line shows 2 seconds left and the close button is hidden.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        TextView gift = screen.findViewById(R.id.reaper_ad_reward_video_gift_text_view);
        assertEquals(screen.getString(R.string.reaper_reward_video_template_get_reward, "2"), gift.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.reaper_reward_video_close).getVisibility());

        // the video cannot be left early
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // After one more second the line shows 1, and no callback has come yet.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.reaper_reward_video_template_get_reward, "1"), gift.getText().toString());
        assertTrue(caller.heard.isEmpty());

        // At zero the caller hears complete and then the reward; the close button appears and the
        // gift line is hidden.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("complete", "reward true"), caller.heard);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reaper_reward_video_close).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.reaper_reward_video_gift_layout).getVisibility());
    }
}
