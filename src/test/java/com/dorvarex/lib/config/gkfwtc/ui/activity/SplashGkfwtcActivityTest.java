package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher: the manifest's launcher is the splash; it asks for the start ad (and, with a stored refresh token,
 * a new token) and goes on once every start-up request has answered, here with no server and nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain until GkfwtcApplication compiles
public class SplashGkfwtcActivityTest {

    @Test
    public void launcherSplashShowsItsLayoutAndGoesOnWhenStartUpHasAnswered() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolving the launcher intent checks the manifest's launcher entry, not only that the
        // class exists.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashGkfwtcActivity.class.getName(), info.activityInfo.name);

        // Opened with the same intent the launcher sends.
        SplashGkfwtcActivity splash = Robolectric.buildActivity(SplashGkfwtcActivity.class,
                launcher.setClassName(app, info.activityInfo.name)).setup().get();
        // the skip button shows only with an ad
        assertEquals(View.GONE, splash.findViewById(R.id.gkfwtc_splash_skip).getVisibility());

        // the ad request fails (no server) and there is no refresh token: start-up ends and the splash leaves
        long end = System.currentTimeMillis() + 20_000;
        // Start-up answers off the main thread. Idle the looper and sleep until the splash
        // finishes, giving up after 20 seconds.
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("the splash did not go on", splash.isFinishing());
    }
}
