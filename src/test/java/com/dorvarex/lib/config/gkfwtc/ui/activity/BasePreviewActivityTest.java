/*
 * Launches the viewer through BasePreviewActivity.Companion.navigator from a plain host activity,
 * then builds the viewer from the intent the host recorded. Each test can thus check both what the
 * launcher puts into the intent and what the viewer then shows. Pages are RecyclerView items, and
 * a video entry is a PreviewBean with type 1 where a picture has type 0.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The picture viewer: it opens on the tapped picture with one dot per picture; a lone picture has no dots; an index
 * past the end opens the first page and an empty list opens nothing. A video on the page opened (the first or a later
 * one) is shown in a passive player (no buttons) that starts at once (without a decoder here it ends in the player's
 * error state); leaving releases it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class BasePreviewActivityTest {

    /**
     * Set at the start of each test; started() reads the intents that this activity recorded.
     */
    private Activity host;

    /**
     * Builds count picture entries of type 0 whose urls differ by index, so each url identifies
     * one position.
     */
    private static ArrayList<PreviewBean> pictures(int count) {
        ArrayList<PreviewBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new PreviewBean("https://img.example/" + i + ".jpg", 0));
        }
        return list;
    }

    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    private BasePreviewActivity open(Intent intent) {
        return Robolectric.buildActivity(BasePreviewActivity.class, intent).setup().get();
    }

    @Test
    public void opensOnTheTappedPictureWithADotForEach() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // This overload takes the tapped picture's url. The viewer opens at index 2 because that
        // url belongs to the third entry.
        BasePreviewActivity.Companion.navigator(host, pictures(3), "https://img.example/2.jpg");
        BasePreviewActivity activity = open(started());

        assertEquals(2, activity.getPosition());
        LinearLayout dots = activity.findViewById(R.id.function_indicator);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(3, dots.getChildCount());
    }

    @Test
    public void edgeCasesOfTheLaunch() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 5 is past the end of a three-entry list, so the intent carries position 0.
        BasePreviewActivity.Companion.navigator(host, pictures(3), 5);
        assertEquals(0, started().getIntExtra("position", -1));

        BasePreviewActivity.Companion.navigator(host, new ArrayList<>(), 0);
        // started() returns null here only because the line above already took the previous
        // intent.
        assertNull(started());

        BasePreviewActivity.Companion.navigator(host, pictures(1), 0);
        BasePreviewActivity single = open(started());
        // INVISIBLE rather than GONE, so the dot row still keeps its space in the layout.
        assertEquals(View.INVISIBLE, single.findViewById(R.id.function_indicator).getVisibility());
    }

    @Test
    public void aVideoOnTheFirstPageStartsInAPassivePlayer() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PreviewBean> list = new ArrayList<>();
        list.add(new PreviewBean("https://video.example/0.mp4", 1));
        list.add(new PreviewBean("https://img.example/1.jpg", 0));
        BasePreviewActivity.Companion.navigator(host, list, 0);
        ActivityController<BasePreviewActivity> controller =
                Robolectric.buildActivity(BasePreviewActivity.class, started()).setup();
        // Idles the looper so the page bound after setup, and the start of its player, run before
        // the checks.
        ShadowLooper.idleMainLooper();

        RecyclerView pages = controller.get().findViewById(R.id.rlv);
        // findViewHolderForAdapterPosition returns null for a page that is not bound; page 0 is
        // bound because it is the page opened.
        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        StandardGSYVideoPlayer player = page.findViewById(R.id.video_player);
        assertEquals(View.GONE, page.findViewById(R.id.photoView).getVisibility());
        assertEquals(View.VISIBLE, player.getVisibility());
        // The start button being hidden is what makes this the passive player.
        assertEquals(View.GONE, player.getStartButton().getVisibility());
        assertEquals("https://video.example/0.mp4", player.getUrl());
        // Reaching the error state is the evidence that playback was actually started.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_ERROR, player.getCurrentState());

        // The player is read again after destroy. Its NORMAL state shows that leaving released
        // this same player instance.
        controller.pause().stop().destroy();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
    }

    @Test
    public void aVideoOnALaterTappedPageStartsToo() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PreviewBean> list = pictures(1);
        list.add(new PreviewBean("https://video.example/1.mp4", 1));
        BasePreviewActivity.Companion.navigator(host, list, 1);
        BasePreviewActivity activity = open(started());
        ShadowLooper.idleMainLooper();

        RecyclerView pages = activity.findViewById(R.id.rlv);
        // Page 1 is bound because the viewer opened on it, even though the video is not on the
        // first page.
        View page = pages.findViewHolderForAdapterPosition(1).itemView;
        StandardGSYVideoPlayer player = page.findViewById(R.id.video_player);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_ERROR, player.getCurrentState());
    }
}
