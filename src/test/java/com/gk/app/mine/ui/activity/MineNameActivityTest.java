package com.gk.app.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.common.Const;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.mine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The nickname page, opened from the personal page for a result by a signed-in user (signed in through the app's own
 * sign-in against a server on this machine): it starts from the user's name and takes only letters, digits and Chinese.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MineNameActivityTest {

    /**
     * Started before each test and shut down after it, so every test signs in against a fresh
     * server.
     */
    private final RceTestServer server = new RceTestServer();

    @org.junit.Rule
    public testing.StandInServer standIn = new testing.StandInServer();

    @Before
    public void setUp() {
        // Must run before open(), because signIn talks to this server.
        server.start();
        // utilcode is given the application the router support sees, which is also where toasts
        // are looked up.
        com.blankj.utilcode.util.Utils.init(RouterTestSupport.currentApplication());
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Signs in and opens the page from the personal page, as it does (a route for a result). */
    private MineNameActivity open() throws InterruptedException {
        // The page starts from this signed-in name, so the first test expects "张三" in the edit
        // box.
        server.signIn("u1", "张三", "13800000001");
        Activity personal = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 100 with the personal activity as caller makes the router start the page
        // for a result.
        SkipRouterUtil.skip("/mine/nick", personal, 100);
        Intent intent = null;
        // The routed start is not recorded at once, so the main looper is idled and polled every
        // 20 ms for up to 15 seconds.
        long end = System.currentTimeMillis() + 15_000;
        while (intent == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(personal).getNextStartedActivityForResult();
            intent = started == null ? null : started.intent;
            Thread.sleep(20);
        }
        // If no start appeared within the deadline, the test fails here instead of building from
        // null.
        assertNotNull(intent);
        return Robolectric.buildActivity(MineNameActivity.class, intent).setup().get();
    }

    @Test
    public void startsFromTheUsersNameAndRefusesSymbols() throws InterruptedException {
        MineNameActivity screen = open();
        EditText name = screen.findViewById(R.id.mine_name_edit_text_content);
        assertEquals("张三", name.getText().toString());
        // The "!" is not allowed; the counter still counts it, so three characters give "3/20".
        name.setText("张三!");
        assertEquals("3/20", ((TextView) screen.findViewById(R.id.tvNum)).getText().toString());
        screen.findViewById(R.id.mine_name_option).performClick();
        // Tapping save with an invalid name shows the validity toast and keeps the page open.
        assertTrue(MineAccountScreensTest.toastShown(screen.getString(R.string.gk_visitor_modify_name_valid)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNewNameIsSentAndHandedBack() throws Exception {
        // An empty JSON body is enough for the update request to be accepted here.
        standIn.put("yhzx-api.backend.example", "/users/me", "{}");
        MineNameActivity screen = open();
        ((EditText) screen.findViewById(R.id.mine_name_edit_text_content)).setText("李四");
        screen.findViewById(R.id.mine_name_option).performClick();
        // Waits for the page to finish, since the request and its reply arrive off the main
        // thread.
        RceTestServer.await(screen::isFinishing);
        assertEquals("PUT", standIn.last("/users/me").method);
        assertTrue(standIn.last("/users/me").body.contains("\"nickname\":\"李四\""));
        // The new name is returned in the result under Const.NAME.
        assertEquals("李四", shadowOf(screen).getResultIntent().getStringExtra(Const.NAME));
    }
}
