/*
 * Runs HotLaunchAdManager's hot-launch ad flow under Robolectric and checks which activity the
 * host starts. The test first sets the full-screen-ad switch and ad vendor in AdConstants and
 * initialises ReaperAdSDK. It then moves the manager through background and foreground cycles,
 * backdating the stored last hot-load time to get past the waiting window. Storage is set up
 * before each test, because the manager's time record goes through MmkvUtil. Afterwards the ad
 * switches and the SDK's static init flag are put back to off, so the next test starts from the
 * same state.
 */
package cn.rongcloud.rce.kit.agk.hotlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.gk.lib.ad.constant.AdConstants;
import com.norrinix.loader.ReaperAdSDK;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotLaunchAdManagerTest {

    @Before
    public void startStorage() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // MMKV must be initialised before MmkvUtil reads or writes the stored hot-load time.
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void putTheAdSwitchesBack() throws Exception {
        AdConstants.INSTANCE.setKEY_AD_FULL_SPLASH(false);
        AdConstants.INSTANCE.setAPP_AD_VENDOR("0");
        // ReaperAdSDK.init leaves a static "inited" flag set. It is cleared through reflection,
        // with a null target because the field is static, so the next test sees the SDK
        // uninitialised.
        Field inited = ReaperAdSDK.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.setBoolean(null, false);
    }

    @Test
    public void aReturnAfterMoreThanThirtySecondsOpensTheAdScreenWhichClosesWhenNoAdComes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HotLaunchAdManager manager = HotLaunchAdManager.getInstance();
        // Marks the run as not a cold start, so checkHotLaunch and onEnterForeground take their
        // hot-launch path.
        manager.setColdStart(false);

        // Full-screen ads switched off: nothing opens.
        manager.checkHotLaunch(host);
        assertNull(shadowOf(host).getNextStartedActivity());

        AdConstants.INSTANCE.setKEY_AD_FULL_SPLASH(true);
        AdConstants.INSTANCE.setAPP_AD_VENDOR("1002");
        ReaperAdSDK.init(RuntimeEnvironment.getApplication(), "test-app", "key");

        // Back within the 30 s window: no ad.
        manager.onEnterBackground();
        manager.onEnterForeground(host);
        assertNull(shadowOf(host).getNextStartedActivity());

        // Backdates the last hot-load time by 31 s, one second past the 30 s window, so the next
        // return to the foreground qualifies for the ad.
        MmkvUtil.putLong(HotLaunchAdManager.HotLaunchAd, HotLaunchAdManager.KEY_CALENDAR_LAST_HOT_LOAD_TIME,
                System.currentTimeMillis() - 31_000L);
        manager.onEnterForeground(host);
        Intent ad = shadowOf(host).getNextStartedActivity();
        assertEquals(AdHotActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue((ad.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The ad service has no ad: the screen closes itself and the "ad shown" flag stays off.
        ActivityController<AdHotActivity> controller = Robolectric.buildActivity(AdHotActivity.class, ad).setup();
        // Runs the queued main-looper work, in which the screen learns there is no ad and finishes
        // itself.
        ShadowLooper.idleMainLooper();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertFalse(manager.getHotAdShowValue(HotLaunchAdManager.KEY_HOT_LOAD_SHOW, true));
    }
}
