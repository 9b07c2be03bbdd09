package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.wellenor.prison.R;
import com.wellenor.prison.api.ApiConfig;
import com.wellenor.prison.base.PrisonReleaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The prison pages' web screen, opened the way the meeting form opens the meeting notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class WebViewActivityTest {

    /**
     * The jail name is passed %-escaped in the notice link.
     */
    private static final String NOTICE = ApiConfig.INSTANCE.getMeetingNotificationDetail() + "?jailName=%E4%B8%80%E7%9B%91";

    @Before
    public void startPrisonApp() {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
    }

    private static Activity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.launch(host, NOTICE, "远程会见须知", 0);
        // launch starts a plain activity, so the intent is taken with getNextStartedActivity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void onlineTheNoticeLoadsUnderItsTitle() {
        Activity screen = open();
        assertEquals("远程会见须知", ((TextView) screen.findViewById(R.id.tv_main_title)).getText().toString());
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The URL recorded as loaded has the jail name decoded, not the %-escaped form passed in.
        assertEquals(ApiConfig.INSTANCE.getMeetingNotificationDetail() + "?jailName=一监", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void offlineAnErrorPageStandsInAndNothingLoads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen treats itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity screen = open();
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(View.GONE, web.getVisibility());
        // Offline, nothing at all is loaded into the web view.
        assertNull(shadowOf(web).getLastLoadedUrl());
        // The content layout must hold exactly one child. A second error page added, or none at
        // all, changes this count.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ll_base_content)).getChildCount());
    }
}
