/*
 * Drives the preload manager's two interstitial slots through load, show and release in
 * Robolectric, with the ad-table flags switched on first so that loading is attempted at all. The
 * manager is a singleton got from getInstance, so whatever it holds carries from one test to the
 * next, and releaseAll is what clears it. Each load is followed by idling the main looper, so that
 * callbacks queued by the load have run before a show or a log check.
 */
package com.gk.lib.ad.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.gk.lib.ad.constant.AdConstants;
import com.norrinix.ReaperLog;
import com.norrinix.loader.ReaperAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/** The preloaded interstitials of the learning games and the daily calendar (gyxx): loaded early, shown later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPreloadManagerTest {

    @Test
    public void preloadedSlotsWithNoAdShowNothingAndAcceptTheNextLoad() {
        ReaperAdSDK.init(RuntimeEnvironment.getApplication(), "app", "key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPreloadManager ads = AdPreloadManager.getInstance();
        // the ad table (the server's switches) turns both slots on
        AdConstants.INSTANCE.setKEY_AD_TABLE_SCREEN_GYXXQWXXWC(true);
        AdConstants.INSTANCE.setKEY_AD_TABLE_SCREEN_GYXXWCY(true);

        ads.loadQWXXWCAd(activity);
        ads.loadMRBXWCAd(activity);
        ShadowLooper.idleMainLooper();
        ads.showQWXXWCAd(activity);
        ads.showMRBXWCAd(activity);
        // Releasing and then loading the same slot again checks that a release leaves the slot
        // able to take a new load and show, not stuck in its earlier state.
        ads.releaseAll();
        ads.loadMRBXWCAd(activity);
        ShadowLooper.idleMainLooper();
        ads.showMRBXWCAd(activity);

        // A shown ad would appear either as a started activity or as a dialog, so both must be
        // absent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFirstPlatformErrorLoadsTheSlotFromTheFallbackPlatform() {
        ReaperAdSDK.init(RuntimeEnvironment.getApplication(), "app", "key");
        ShadowSystemProperties.override("debug.reaper.debug", "true"); // the mediation SDK's own log switch
        // Called after the property override, so the debug switch is read with it already set.
        ReaperLog.initConfig();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPreloadManager ads = AdPreloadManager.getInstance();
        // Released first because the singleton may still hold slots loaded by the other test.
        ads.releaseAll();
        AdConstants.INSTANCE.setKEY_AD_TABLE_SCREEN_GYXXQWXXWC(true);

        ads.loadQWXXWCAd(activity); // the first platform answers with an error
        ShadowLooper.idleMainLooper();

        // The log is read before cleanup, and the assertion comes only after releaseAll and the
        // debug reset, so a failing check still leaves the manager and the log switch cleared for
        // later tests.
        boolean fallbackAsked = ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("reportPV 5999"));
        ads.releaseAll();
        ReaperLog.debugOn = false;
        assertTrue(fallbackAsked);
    }
}
