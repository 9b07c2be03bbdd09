/*
 * Opens VideoPlayerUrlActivity through its route, with a shadow media player that knows the
 * video's URL. The screen's player is then checked through NiceVideoPlayerManager, which holds the
 * current player. The tests cover the length shown, release on close, back leaving full screen
 * first, and a held progress bar.
 */
package com.pridalio.vediolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (router, MMKV) until GkfwtcApplication compiles
public class VideoPlayerUrlActivityTest {

    private static final String URL = "https://files.example/replay/1.mp4";

    /** Route "/video/player_url" with the url and the length in seconds, as the replay list sends them. */
    private static ActivityController<VideoPlayerUrlActivity> open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // MediaInfo takes a duration of 200,000 ms and no preparation delay, so the shadow player
        // can prepare this URL without any network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(200_000, 0));
        Bundle bundle = new Bundle();
        // The length goes in seconds; 200 matches the 200,000 ms given to the shadow player.
        bundle.putInt("durationT", 200);
        bundle.putString("videoUrl", URL);
        // ARouter keeps the context of its first start (an earlier test's application): this one is named.
        SkipRouterUtil.skip("/video/player_url", bundle, app);
        // Returns the intent the route started on the application, or null if it started nothing.
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertNotNull("the route opened nothing", intent);
        return Robolectric.buildActivity(VideoPlayerUrlActivity.class, intent).setup();
    }

    @Test
    public void theRoutedVideoStartsWithItsLengthAndIsReleasedWhenTheScreenCloses() throws InterruptedException {
        ActivityController<VideoPlayerUrlActivity> controller = open();
        VideoPlayerUrlActivity screen = controller.get();
        // 200 s reach the controller in ms and show as 03:20.
        assertNotNull("length not shown", find(screen.getWindow().getDecorView(), "03:20"));
        NiceVideoPlayer player = NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer();
        assertNotNull(player);
        // A player that is not idle has been asked to start.
        assertFalse(player.isIdle());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Only destroying the activity releases the player, which clears the manager's current
        // player.
        controller.pause().stop().destroy();
        assertNull(NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());
    }

    @Test
    public void backFirstLeavesFullScreen() throws InterruptedException {
        VideoPlayerUrlActivity screen = open().get();
        NiceVideoPlayer player = NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer();
        // The full-screen button is found by its text.
        find(screen.getWindow().getDecorView(), "⛶").performClick();
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());

        // The first back only leaves full screen and keeps the screen open; the second one
        // finishes it.
        screen.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** While the progress bar is held, the progress updates leave the dragged position for the release. */
    @Test
    public void aHeldProgressBarKeepsTheDraggedPosition() throws InterruptedException {
        VideoPlayerUrlActivity screen = open().get();
        // Idling lets the shadow player finish preparing, so playback has begun.
        ShadowLooper.idleMainLooper();
        assertTrue(NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer().isPlaying());
        ViewGroup bottom = (ViewGroup) find(screen.getWindow().getDecorView(), "03:20").getParent();
        // Relies on the layout order: the seek bar is the third child of the row that holds the
        // length text.
        SeekBar bar = (SeekBar) bottom.getChildAt(2);
        ((TxVideoPlayerController) bottom.getParent()).onStartTrackingTouch(bar);
        bar.setProgress(60);
        // Two seconds of clock let the periodic progress updates run; while tracking is held they
        // must not move the bar off 60.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(60, bar.getProgress());
    }

    /**
     * Returns the first TextView, depth first, whose text matches. Unlike showsText, it does not
     * check visibility.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
