/*
 * Loads an interstitial through AdHelper with one space id per network. After the main looper is
 * drained, it checks that no activity was started and no dialog was shown.
 */
package com.gk.lib.ad.core;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.norrinix.loader.ReaperAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Interstitial ads: the Meishu loader first, the Reaper SDK as fallback; neither service answers with an ad. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdHelperTest {

    @Test
    public void anInterstitialLoadFallsThroughBothNetworksAndShowsNothing() {
        ReaperAdSDK.init(RuntimeEnvironment.getApplication(), "app", "key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdHelper helper = new AdHelper(activity);
        helper.onCreate();

        helper.initAd("fc-space", "ms-space");
        // Drains the callbacks posted by the load so that both networks have answered before the
        // checks.
        ShadowLooper.idleMainLooper();

        // A started activity or a latest dialog would mean an interstitial was displayed, so both
        // being null means the load ended with nothing shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
