/*
 * Checks that ChainLinkUtils.distribute, for a signed-in user, starts the in-app web screen only
 * when a page-10 link's h5Url is a web address, and starts nothing for a local file address.
 */
package com.dorvarex.lib.config.gkfwtc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A link from outside the app (ChainLinkUtils.distribute) with page 10 opens its h5Url in the in-app web screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class ChainLinkUtilsTest {

    @Test
    public void aSignedInUserGetsOnlyWebAddressesOpenedInTheWebScreen() {
        Application app = RouterTestSupport.currentApplication();
        // Both sign-in flags are set, so the link is handled along the signed-in path.
        MmkvUtil.putBoolean("gkfwtc", "isLogin", true);
        MmkvUtil.putBoolean("gkfwtc", "isRceLogin", true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // The file address starts nothing, so nextStarted returns null.
        ChainLinkUtils.distribute(from, Uri.parse("gkfwtc://link?page=10&h5Url=file:///sdcard/ad.html"));
        assertNull(RouterTestSupport.nextStarted(app));

        // The https address is passed on unchanged as web_url.
        ChainLinkUtils.distribute(from, Uri.parse("gkfwtc://link?page=10&h5Url=https://www.portalhub.example/ad"));
        Intent started = RouterTestSupport.nextStarted(app);
        assertEquals("com.gk.app.mine.webview.CommonBrowserActivity", started.getComponent().getClassName());
        assertEquals("https://www.portalhub.example/ad", started.getStringExtra("web_url"));
    }
}
