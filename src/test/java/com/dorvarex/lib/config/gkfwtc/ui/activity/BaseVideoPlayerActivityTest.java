/*
 * Drives the video player screen through its own companion navigator, the way a calling screen
 * would: a plain host activity calls navigator, the intent it started is read back from the host's
 * shadow, and Robolectric builds the player from that intent. One test passes an empty address and
 * checks the refusal; the other passes an address and checks the player view's setup, the first
 * option left on the shared GSYVideoManager, the error state reached on playing, and the reset
 * after the lifecycle runs to destroy.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The video player refuses a video without an address: it says so and closes. With an address it sets the player up
 * (its own back and fullscreen buttons hidden, the save button shown when asked) and starts playing; without a decoder
 * here playing ends in the player's error state, and leaving releases the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class BaseVideoPlayerActivityTest {

    @Test
    public void aVideoWithoutAnAddressIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty string is the address the screen must refuse; the third argument is the same
        // flag the second test uses to get the save button.
        BaseVideoPlayerActivity.Companion.navigator(host, "", true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Cleared before the player is built, so latestToast below can only be the toast raised
        // during the player's setup.
        ShadowToast.reset();

        BaseVideoPlayerActivity player = Robolectric.buildActivity(BaseVideoPlayerActivity.class, intent).setup().get();

        assertEquals("无法播放视频", RouterTestSupport.latestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aVideoIsSetUpAndPlayedAndReleasedOnLeaving() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaseVideoPlayerActivity.Companion.navigator(host, "https://video.example/clip.mp4", true);
        ActivityController<BaseVideoPlayerActivity> controller =
                Robolectric.buildActivity(BaseVideoPlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        BaseVideoPlayerActivity screen = controller.get();
        StandardGSYVideoPlayer player = screen.findViewById(R.id.video_player);

        assertEquals("https://video.example/clip.mp4", player.getUrl());
        assertEquals(View.GONE, player.getBackButton().getVisibility());
        assertEquals(View.GONE, player.getFullscreenButton().getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.save_btn).getVisibility());
        // GSYVideoManager is a process-wide singleton, so this reads the option list the screen
        // put on it; index 0 is the first option in that list.
        assertEquals("enable-accurate-seek", GSYVideoManager.instance().getOptionModelList().get(0).getName());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_ERROR, player.getCurrentState());

        // Driving the lifecycle through pause, stop and destroy is what releases the player; the
        // view reference held above then reports the normal state instead of the error state.
        controller.pause().stop().destroy();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
    }
}
