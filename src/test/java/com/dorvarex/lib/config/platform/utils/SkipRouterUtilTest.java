/*
 * Calls SkipRouterUtil against the app's real route table and reads each outcome from Robolectric
 * shadows or from a NavCallback. Each test first calls RouterTestSupport.currentApplication so
 * that ARouter and utilcode work on this test's Application.
 */
package com.dorvarex.lib.config.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opening screens by route: an activity asks for a result with its request code (through the route interceptors,
 * which let an open page pass); a path outside the table is reported lost; an empty path opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SkipRouterUtilTest {

    /**
     * Records which callback fired. The field is volatile so a value set on the router's thread is
     * seen by the test thread.
     */
    private static class Outcome extends NavCallback {
        volatile String what;

        @Override
        public void onArrival(Postcard postcard) {
            what = "arrived";
        }

        @Override
        public void onLost(Postcard postcard) {
            what = "lost";
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            what = "interrupted";
        }
    }

    @Test
    public void anActivityGetsTheResultOfTheRouteItOpens() throws InterruptedException {
        RouterTestSupport.currentApplication();
        // An activity host lets the request-code start be read back through
        // getNextStartedActivityForResult.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("functionType", 2);

        // Request code 9 and the functionType extra of 2 go with the route, and both must come out
        // on the started intent.
        SkipRouterUtil.skip("/gkfwtc/about", bundle, host, 9);

        ShadowActivity.IntentForResult started = null;
        long end = System.currentTimeMillis() + 15_000; // the interceptors run on ARouter's own thread
        // Each round idles the main looper and then checks again, for up to 15 s in all.
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(host).getNextStartedActivityForResult();
            Thread.sleep(20);
        }
        assertEquals(9, started.requestCode);
        assertEquals("com.dorvarex.lib.config.gkfwtc.ui.activity.GkAboutActivity", started.intent.getComponent().getClassName());
        assertEquals(2, started.intent.getIntExtra("functionType", 0));
    }

    @Test
    public void aPathOutsideTheTableIsLostAndAnEmptyPathOpensNothing() {
        Application app = RouterTestSupport.currentApplication();
        Outcome outcome = new Outcome();
        // An unknown path is reported through onLost, which is read after the main looper has been
        // idled once.
        SkipRouterUtil.skip("/gkfwtc/no_such_page", null, app, outcome);
        ShadowLooper.idleMainLooper();
        assertEquals("lost", outcome.what);

        Outcome none = new Outcome();
        // An empty path must fire no callback, so none.what stays null.
        SkipRouterUtil.skip("", null, app, none);
        // skipGreen with null must neither throw nor start anything.
        SkipRouterUtil.skipGreen(null);
        assertNull(none.what);
        // No screen may have been started by either call.
        assertNull(RouterTestSupport.nextStarted(app));
    }
}
