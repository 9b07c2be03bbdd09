package com.dorvarex.lib.config.gkfwtc.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.input.LoginGkfwtcActivity;
import com.dorvarex.lib.config.platform.utils.BundleUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The sign-in gate: while nobody is signed in, a route on the interceptor's list opens the sign-in screen instead,
 * carrying the target so that a successful sign-in goes on to it.
 * PENDING: under BaseGkfwtcApplication no screen was started within 15 s (the interceptor thread did not answer;
 * not diagnosed yet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain until GkfwtcApplication compiles
public class LoginInterceptorGkfwtcImplTest {

    @Test
    public void aGuardedRouteOpensTheSignInScreenWithItsTarget() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The target path is what the sign-in screen must carry (checked below), so that sign-in
        // can continue to it.
        Bundle skip = BundleUtil.getSkipBundle("/gkfwtc/main/rce", "/gkfwtc/account/main", new Bundle());
        SkipRouterUtil.skip("/gkfwtc/account/main", skip, app, new LoginNavigationGkfwtcCallbackImpl());

        Intent next = null;
        // The interceptor answers from another thread, so this polls for up to 15 s. In each round
        // it drains the main looper, looks for a started screen, then sleeps 50 ms, giving at most
        // about 300 rounds.
        long end = System.currentTimeMillis() + 15_000;
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
            // The sleep gives the interceptor thread time to post its answer before the next
            // round.
            Thread.sleep(50);
        }
        // Null here means the deadline passed with no screen started.
        assertNotNull("nothing was opened", next);
        assertEquals(LoginGkfwtcActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/gkfwtc/account/main", next.getStringExtra(BundleUtil.TARGET_PATH_KEY));
    }
}
