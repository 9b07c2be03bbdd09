package cn.rongcloud.sealmeeting.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.sealmeetinglib.common.MeetingNotifyAction;
import cn.rongcloud.sealmeetinglib.event.LibEvent;
import cn.rongcloud.sealmeetingkit.R;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The meeting's shared-screen page: when another member starts a Herewhite whiteboard (the meeting notice the
 * extension module posts), the page swaps its video list for the board and joins the board's room read-only. The
 * whiteboard service can't be had here: the join is refused, which the page reports and answers by going back to
 * the video list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MeetingScreenFragmentTest {

    /**
     * The notice body the page parses; hwUuid and hwRoomToken name the board room the page tries
     * to join.
     */
    private static final String WHITEBOARD = "{\"creatorId\":\"u2\",\"resourceType\":1,"
            + "\"resourceContent\":{\"type\":1,\"hwUuid\":\"room-uuid\",\"hwRoomToken\":\"room-token\",\"rcUrl\":\"\"}}";

    @Test
    public void aRefusedWhiteboardJoinFallsBackToTheVideoList() {
        // The page sits in the meeting's pager; its video list's item layouts are not this test's subject, so the
        // host is started but not laid out.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        MeetingScreenFragment page = new MeetingScreenFragment();
        // commitNow creates the view at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();

        // The swap is checked straight after post, so the page handles the notice on the posting
        // thread, here the main one.
        EventBusUtil.getInstance().post(new LibEvent.MeetingResourceEvent(
                MeetingNotifyAction.MEETING_RESOURCE_START.getCode(), "u2", "m1", WHITEBOARD));
        assertEquals(View.VISIBLE, root.findViewById(R.id.meeting_screen_white).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.meeting_screen_recycycler).getVisibility());

        // Lets the refused join's callback run, after which the page reports the refusal and
        // reverts.
        ShadowLooper.idleMainLooper();
        assertEquals("whiteboard service not available", RouterTestSupport.latestToast());
        assertEquals(View.GONE, root.findViewById(R.id.meeting_screen_white).getVisibility());
        // The spinner shown while joining must be hidden again as well.
        assertEquals(View.GONE, root.findViewById(R.id.meeting_screen_progressBar).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.meeting_screen_recycycler).getVisibility());
    }
}
