/*
 * Checks that adRealInit for vendor "1002" starts both ad SDKs. Afterwards ReaperAdSDK must report
 * itself initialised, personal ads must not be limited, and the second SDK must have a config.
 */
package com.gk.lib.ad.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gk.lib.ad.constant.AdConstants;
import com.norrinix.loader.PersonalAdsSettings;
import com.norrinix.loader.ReaperAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Start of the ad SDKs for the ad vendor "1002" (Meishu first, Reaper as fallback). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdClientTest {

    @Test
    public void vendor1002StartsBothSdksWithTheUsersAdRecommendationChoice() {
        Application app = RuntimeEnvironment.getApplication();
        // The vendor is a process-wide singleton setting, so it has to be set before adRealInit
        // runs.
        AdConstants.INSTANCE.setAPP_AD_VENDOR("1002");

        // The assertions pair the true argument with personal ads not being limited.
        AdClientKt.adRealInit(app, true, app);

        assertTrue(ReaperAdSDK.isInited());
        assertFalse(PersonalAdsSettings.isLimitPersonalAds(app));
        assertTrue(cn.haorui.sdk.core.AdSdk.getConfig() != null);
    }
}
