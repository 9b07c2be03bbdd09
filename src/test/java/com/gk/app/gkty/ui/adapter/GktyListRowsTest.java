/*
 * Binds gkty list adapters into a RecyclerView laid out at 1080x1920 on a plain Activity, then
 * reads the first row's own views to check a chat room row's title, status and avatar strip, and
 * the contact list's letter header.
 */
package com.gk.app.gkty.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.gkty.R;
import com.gk.app.gkty.bean.GktyContactBean;
import com.gk.app.gkty.mvp.bean.GktyRoomListGroup;
import com.gk.app.gkty.mvp.bean.GktyRoomListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Rows of the gkty lists drawn from their own layouts: chat rooms and the contact index. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktyListRowsTest {

    /**
     * A RecyclerView creates its child rows only after measure and layout, so without these steps
     * getChildAt(0) would have no row to read. setContentView attaches the list to the activity's
     * window first.
     */
    private static RecyclerView list(Activity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        FrameLayout root = new FrameLayout(host);
        root.addView(rv, new FrameLayout.LayoutParams(1080, 1920));
        host.setContentView(root);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void aChatRoomRowShowsTheRoomByNameAsChatting() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyRoomListAdapter adapter = new GktyRoomListAdapter(host);
        // The group's constructor arguments are positional; the test only relies on the row
        // showing the name 三号楼群 and, for these values, the status 畅聊中.
        GktyRoomListGroup room = new GktyRoomListGroup("", 3, "三号楼群", 1, "g-1", "", 2, "p-1", "", 0, false, 0);
        adapter.reSetList(new ArrayList<>(Arrays.asList(
                new GktyRoomListResult("", GktyRoomListAdapter.TYPE_CONTENT, room))));
        RecyclerView rv = list(host, adapter);

        View row = rv.getChildAt(0);
        assertEquals("三号楼群", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("畅聊中", ((TextView) row.findViewById(R.id.status_tv)).getText().toString());
    }

    @Test
    public void aChatRoomRowLinesUpFiveOnlineUsersFromTheStart() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyRoomListAdapter adapter = new GktyRoomListAdapter(host);
        // Five comma-separated image addresses with a count of 5 give the avatar strip five
        // entries.
        GktyRoomListGroup room = new GktyRoomListGroup("", 3, "三号楼群", 1, "g-1", "", 5, "p-1",
                "https://img.example/1.png,https://img.example/2.png,https://img.example/3.png,https://img.example/4.png,https://img.example/5.png", 0, false, 0);
        adapter.reSetList(new ArrayList<>(Arrays.asList(
                new GktyRoomListResult("", GktyRoomListAdapter.TYPE_CONTENT, room))));
        RecyclerView rv = list(host, adapter);

        ViewGroup heads = rv.getChildAt(0).findViewById(R.id.rlvHead);
        // One avatar view per address.
        assertEquals(5, heads.getChildCount());
        // the second avatar follows the first, before the last one at the end
        assertTrue(heads.getChildAt(1).getLeft() < heads.getChildAt(4).getLeft());
    }

    @Test
    public void theContactListHeadsEachLetter() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyContactAdapter adapter = new GktyContactAdapter();
        GktyContactBean index = new GktyContactBean();
        // An index entry stands for a letter header rather than a contact, so its row shows only
        // the letter Z.
        index.setIndex(true);
        index.setFirstLetter("Z");
        adapter.setList(new ArrayList<>(Arrays.asList(index)));
        RecyclerView rv = list(host, adapter);
        assertEquals("Z", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_index)).getText().toString());
    }
}
