/*
 * Tests for the ad SDK's landing page. LandingPageLauncher.openUrl refuses an empty URL by
 * returning false and starting nothing. For any other URL it starts WebViewActivity in a new task.
 * WebViewActivity loads the URL from its intent data into the WebView at the root of its content
 * view, and it finishes during setup when the intent has no data.
 */
package com.miui.zeus.mimo.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.miui.zeus.mimo.sdk.LandingPageLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad SDK's landing page screen and its launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {

    @Test
    public void theLauncherOpensTheLandingScreenInANewTaskAndRefusesAnEmptyUrl() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty URL returns false and starts nothing, as the next line confirms.
        assertFalse(LandingPageLauncher.openUrl(app, ""));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(LandingPageLauncher.openUrl(app, "https://landing.example/page"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // openUrl is given the application context, so the new-task flag is required to start the
        // activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aLandingUrlIsLoadedInTheScreensWebView() {
        // The URL goes in as the intent data, not as an extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .setData(Uri.parse("https://landing.example/page"));
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // The WebView must be the first child of android.R.id.content for this cast to succeed.
        WebView web = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's WebView fetches nothing over the network; its shadow only records the last
        // URL passed to it.
        assertEquals("https://landing.example/page", shadowOf(web).getLastLoadedUrl());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutAUrlTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // With no data, the screen finishes during setup instead of showing an empty page.
        assertTrue(screen.isFinishing());
    }
}
