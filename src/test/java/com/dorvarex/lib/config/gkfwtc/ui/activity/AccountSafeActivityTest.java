package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Account safety, opened from the Me tab's row for a signed-in user (signed in through the app's own sign-in against a
 * server on this machine): the password row goes by the password check's answer (set: change it; any other answer:
 * the server is reported broken).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class AccountSafeActivityTest {

    /**
     * A fresh server for each test. It is started in setUp and shut down in tearDown, so none
     * outlives its test.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void thePasswordRowGoesByThePasswordCheck() {
        // The account route is only reached by a signed-in user, so sign-in comes before the
        // launch.
        server.signIn("u1", "张三", "13800000001");
        Application app = RouterTestSupport.currentApplication();
        // Going through the same login-aware skip as the Me row checks that the route lets a
        // signed-in user through, and yields the intent that row would start.
        ModuleSkipUtils.handleNeedLoginSkip(app, "/gkfwtc/main/rce", "/gkfwtc/account/main", new Bundle());
        Intent intent = RouterTestSupport.nextStarted(app);
        AccountSafeActivity activity = Robolectric.buildActivity(AccountSafeActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.gkfwtc_mine_account_safe), activity.getTitleCenterTextView().getText().toString());

        // the answers the presenter hands over from the password check (HTTP 200, or anything but 200/404)
        activity.checkPasswordSet(1);
        // Answer 1 (password set) opens the reset-password screen, which is checked by class name.
        assertEquals("com.gk.app.mine.ui.activity.MineResetPswTwoActivity",
                RouterTestSupport.nextStarted(app).getComponent().getClassName());
        // Clears earlier toasts, so the check below sees only the toast caused by answer 0.
        ShadowToast.reset();
        activity.checkPasswordSet(0);
        assertEquals(activity.getString(R.string.common_server_broken), RouterTestSupport.latestToast());
    }
}
