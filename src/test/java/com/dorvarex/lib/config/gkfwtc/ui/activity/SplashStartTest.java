package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testing.StandInServer;

/**
 * The splash on a good start: the user server (yhzx-api) gives the start ad and, for the stored refresh token, a new
 * token and the user; the splash then shows the ad with its skip button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SplashStartTest {
    private static final String AUTH = "yhzx-api.backend.example";

    /**
     * As a JUnit rule it is set up around each test, so the answers put here belong to this test
     * only.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void theStartAdShowsAndTheStoredTokenIsRefreshed() throws Exception {
        // One advertisement with a 5-second duration and empty lists elsewhere; an ad is what
        // makes the skip button show.
        server.put(AUTH, "/ad/getAds", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"advertiseConfigList\":[],\"adSpaceList\":[],"
                + "\"sysConfigList\":[],\"advertisementsList\":[{\"id\":\"a1\",\"imgUrl\":\"https://img.example/ad.png\",\"duration\":5}]}}");
        server.put(AUTH, "/oauth/token", "{\"access_token\":\"a2\",\"refresh_token\":\"r2\",\"expires_in\":3600,"
                + "\"token_type\":\"bearer\",\"scope\":\"all\",\"group\":\"g\",\"tenant\":\"t\",\"jti\":\"j\"}");
        server.put(AUTH, "/users/all", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"username\":\"u1\",\"nickname\":\"张三\","
                + "\"phoneNumber\":\"13800000001\",\"gkNumber\":\"100001\",\"institution\":false}]}");
        // Stored before the activity is built, because start-up reads it to decide whether to ask
        // for a new token.
        MmkvUtil.putString("gkfwtc", "auth_refresh_token", "r1");

        SplashGkfwtcActivity splash = Robolectric.buildActivity(SplashGkfwtcActivity.class).setup().get();
        View skip = splash.findViewById(R.id.gkfwtc_splash_skip);
        long end = System.currentTimeMillis() + 20_000;
        // Idling the main looper runs the callbacks that answers post; the 20-second bound turns a
        // stuck start into a failed assertion instead of a hang.
        while (skip.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.gkfwtc_splash_ad).getVisibility());
        assertTrue(server.last("/oauth/token").query.contains("refresh_token=r1"));
        assertEquals("a2", MmkvUtil.getString("gkfwtc", "auth_access_token", ""));
        assertEquals("张三", MmkvUtil.getString("gkfwtc", "user_nick_name", ""));
        // Cleared so that tests which run later in the process start with no refresh token.
        MmkvUtil.putString("gkfwtc", "auth_refresh_token", "");
    }
}
