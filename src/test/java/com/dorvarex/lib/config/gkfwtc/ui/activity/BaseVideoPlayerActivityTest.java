package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The video player refuses a video without an address: it says so and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class BaseVideoPlayerActivityTest {

    @Test
    public void aVideoWithoutAnAddressIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseVideoPlayerActivity.Companion.navigator(host, "", true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ShadowToast.reset();

        BaseVideoPlayerActivity player = Robolectric.buildActivity(BaseVideoPlayerActivity.class, intent).setup().get();

        assertEquals("无法播放视频", RouterTestSupport.latestToast());
        assertTrue(player.isFinishing());
    }
}
