package com.gk.app.gkfwtc.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.dorvarex.lib.config.gkfwtc.config.LoginNavigationGkfwtcCallbackImpl;
import com.dorvarex.lib.config.gkfwtc.ui.activity.SplashGkfwtcActivity;
import com.dorvarex.lib.config.gkfwtc.ui.input.LoginGkfwtcActivity;
import com.dorvarex.lib.config.platform.utils.BundleUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.gkfwtc.core.GkfwtcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the manifest's Application comes up, the launcher is the splash, and the splash goes on once its
 * start-up requests are answered (here: no server, no stored sign-in).
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void launcherSplashGoesOnToTheMainScreenWhenNobodyIsSignedIn() throws Exception {
        // No @Config application, so Robolectric creates the manifest's Application, which must be
        // GkfwtcApplication.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(GkfwtcApplication.class, app.getClass());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashGkfwtcActivity.class.getName(), info.activityInfo.name);

        // setup() takes the splash through resume and starts its requests; the next screen is only
        // known once they are answered.
        Robolectric.buildActivity(SplashGkfwtcActivity.class, launcher.setClassName(app, info.activityInfo.name)).setup();
        Intent next = nextStartedActivity(app);
        assertNotNull("the splash opened no screen", next);
        // "/gkfwtc/main/rce" is not among the routes the login interceptor keeps from signed-out users
        assertEquals("com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity", next.getComponent().getClassName());
    }

    @Test
    public void routeNeedingSignInOpensTheLoginScreenWithTheTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The bundle names the splash as origin and the account screen as target; skip sends it
        // through the login navigation callback.
        Bundle skip = BundleUtil.getSkipBundle("/gkfwtc/splash", "/gkfwtc/account/main", new Bundle());
        SkipRouterUtil.skip("/gkfwtc/account/main", skip, app, new LoginNavigationGkfwtcCallbackImpl());

        Intent next = nextStartedActivity(app);
        assertNotNull(next);
        assertEquals(LoginGkfwtcActivity.class.getName(), next.getComponent().getClassName());
        // the login screen goes on to the target once signed in
        assertEquals("/gkfwtc/account/main", next.getStringExtra(BundleUtil.TARGET_PATH_KEY));
    }

    /** The start-up requests and ARouter's interceptor run on their own threads: wait for them in real time. */
    private static Intent nextStartedActivity(Application app) throws InterruptedException {
        // A 15-second real-time limit; null means nothing was started in time.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Each pass runs whatever is due on the main looper, including results posted back
            // from the other threads.
            ShadowLooper.idleMainLooper();
            // The intent is consumed: a second call returns the next one started, if any.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
