/*
 * Tests that go through the app's router. Before each test an RceTestServer is started and signs
 * in u1, and it is shut down afterwards. route puts the live type into a bundle, calls
 * SkipRouterUtil.skip on a path, waits for the started intent and opens the screen with
 * AppScreens. The search tests then tap the search icon and wait for the next started intent. The
 * picker test builds its screen directly, ticks a contact through PickManager and taps the first
 * Button found in the window.
 */
package com.gk.app.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.live.R;
import com.gk.app.live.ui.helper.LiveConfig;
import com.gk.app.testing.AppScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

/**
 * The live module's lists opened from the square and follow pages (online lives, notices), each searching within
 * its own kind, and the "who may watch" picker (nothing in the build starts it: unreached), which hands back the
 * picked contacts with the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class LiveListScreensTest {

    /**
     * A field initialiser, so each test gets its own server, which signIn starts and signOut shuts
     * down.
     */
    private final RceTestServer server = new RceTestServer();
    private Application app;

    @Before
    public void signIn() {
        server.start();
        // u1 is the signed-in user that the picker test expects at the end of its result list.
        server.signIn("u1", "张三", "13800000001");
        app = AppScreens.app();
    }

    @After
    public void signOut() {
        server.shutdown();
    }

    /**
     * The screen is built from the intent the router really started, so the bundle's live type
     * arrives as an extra; awaitStarted waits, hence the InterruptedException.
     */
    private <T extends Activity> T route(String path, String liveType, Class<T> type) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putString(LiveConfig.liveType, liveType);
        SkipRouterUtil.skip(path, bundle);
        return AppScreens.open(type, RouterTestSupport.awaitStarted(app));
    }

    @Test
    public void theFollowedOnlineLivesSearchTheirOwnCategory() throws InterruptedException {
        LiveOnLineActivity online = route("/live/online", "2", LiveOnLineActivity.class); // as the follow page opens it
        online.findViewById(R.id.iv_search).performClick();
        Intent search = RouterTestSupport.awaitStarted(app);
        assertEquals(LiveSearchActivity.class.getName(), search.getComponent().getClassName());
        // Online lives opened with live type 2 search as type 1 and pass the live type on
        // unchanged.
        assertEquals("1", search.getStringExtra(LiveConfig.liveSearchType));
        assertEquals("2", search.getStringExtra(LiveConfig.liveType));
    }

    @Test
    public void theNoticesSearchAmongNotices() throws InterruptedException {
        LiveNoticesActivity notices = route("/live/notices", "1", LiveNoticesActivity.class); // as the square opens it
        notices.findViewById(R.id.iv_search).performClick();
        Intent search = RouterTestSupport.awaitStarted(app);
        assertEquals(LiveSearchActivity.class.getName(), search.getComponent().getClassName());
        // Notices opened with live type 1 search as type 3 and also pass the live type on.
        assertEquals("3", search.getStringExtra(LiveConfig.liveSearchType));
        assertEquals("1", search.getStringExtra(LiveConfig.liveType));
    }

    @Test
    public void whoMayWatchHandsBackThePickedContactsWithTheSignedInUser() {
        LiveSetLookActivity pick = Robolectric.buildActivity(LiveSetLookActivity.class,
                new Intent(app, LiveSetLookActivity.class)).setup().get();
        PickManager.getInstance().checkStaff("u2", true); // as ticking the contact's row does
        // The confirm tap comes only once the picker holds u2 among its checked ids.
        RceTestServer.await(() -> PickManager.getInstance().getCheckedStaffIds().contains("u2"));
        confirm(pick.getWindow().getDecorView()).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The picked contacts come first, and the signed-in u1 is appended after them.
        assertEquals(new ArrayList<>(Arrays.asList("u2", "u1")),
                shadowOf(pick).getResultIntent().getStringArrayListExtra("pickedIds"));
    }

    /**
     * Depth-first search of the view tree that returns the first Button it meets, or null when
     * there is none; the picker test treats that Button as the confirm button.
     */
    private static android.widget.Button confirm(View view) {
        if (view instanceof android.widget.Button) return (android.widget.Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.Button found = confirm(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
