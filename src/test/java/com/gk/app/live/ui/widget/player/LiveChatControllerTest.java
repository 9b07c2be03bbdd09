/*
 * Checks LiveChatController, which fills a RecyclerView with a LiveMsgAdapter: the welcome line,
 * chat lines prefixed with the sender, and the cap of thirty lines. The controller sets the list's
 * adapter itself, and adapter() reads it back.
 */
package com.gk.app.live.ui.widget.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.live.R;
import com.gk.app.live.mvp.bean.LiveRoomMsgBean;
import com.gk.app.live.ui.adapter.LiveMsgAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveChatControllerTest {

    private RecyclerView list;
    private LiveChatController chat;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        activity.setContentView(list);
        chat = new LiveChatController(activity, list);
    }

    private LiveMsgAdapter adapter() {
        return (LiveMsgAdapter) list.getAdapter();
    }

    private String shownText(int position) {
        // A RecyclerView makes rows only during layout; at 720 by 4000 pixels the rows under test
        // are laid out, otherwise findViewByPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.live_item_msg_tv)).getText().toString();
    }

    @Test
    public void welcomeLineHasNoSenderAndChatLinesArePrefixedWithTheSender() {
        chat.addInRoomMsg();
        chat.addNewChatMsg("Tom", "hi");
        assertTrue(shownText(0).startsWith("欢迎来到直播间"));
        // A chat line is the sender, a full-width colon, then the content.
        assertEquals("Tom：hi", shownText(1));
    }

    @Test
    public void theOldestLineGoesOnceThirtyAreShown() {
        chat.addInRoomMsg();
        // The welcome plus thirty chat lines makes 31; with the cap at 30 the welcome goes, so
        // item 0 is the first chat line and item 29 is m30.
        for (int i = 1; i <= 30; i++) {
            chat.addNewChatMsg("u" + i, "m" + i);
        }
        assertEquals(30, adapter().getItemCount());
        LiveRoomMsgBean first = adapter().getItem(0);
        assertEquals("u1", first.getName());
        assertEquals("m30", adapter().getItem(29).getContent());
    }
}
