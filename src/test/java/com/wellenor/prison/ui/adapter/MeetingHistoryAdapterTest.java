/*
 * Checks how the meeting history adapter fills rows for remote meetings and visits in person. The
 * adapter helper parses a JSON array into History objects, sets the data type and attaches the
 * adapter. It also stores the activity and list in fields that bind and the assertions rely on.
 * Each position is bound through a holder made for its own view type. Expected texts come from the
 * activity's string resources, so the checks follow the app's resource wording.
 */
package com.wellenor.prison.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.wellenor.prison.R;
import com.wellenor.prison.bean.info.History;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The meeting history rows: remote meetings (type 0) and visits in person (type 1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingHistoryAdapterTest {

    /**
     * Both fields are set only by adapter(), so bind and resource lookups must come after it.
     */
    private Activity activity;
    private RecyclerView list;

    private MeetingHistoryAdapter adapter(int type, String json) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MeetingHistoryAdapter adapter = new MeetingHistoryAdapter(new ArrayList<>(Arrays.asList(new Gson().fromJson(json, History[].class))));
        // The kind is set before the adapter is attached and before any row is bound.
        adapter.setDataType(type);
        list.setAdapter(adapter);
        return adapter;
    }

    private View bind(MeetingHistoryAdapter adapter, int position) {
        // Creating the holder with the position's own view type keeps each layout matched to its
        // data.
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aPassedRemoteMeetingCanBeCancelledUnlessTheJailSwitchedItOff() {
        // Remote cases: passed with a creation time and a meeting time; passed with
        // meetingCancelSwitch "1"; pending with only an application date; cancelled with only an
        // application date.
        MeetingHistoryAdapter adapter = adapter(0, "[{\"status\":\"PASSED\",\"name\":\"张三\",\"createdAt\":\"2026-12-01 09:30:00\","
                + "\"meetingTime\":\"2026-12-08 10:00\"},{\"status\":\"PASSED\",\"name\":\"张三\",\"meetingCancelSwitch\":\"1\"},"
                + "{\"status\":\"PENDING\",\"name\":\"张三\",\"applicationDate\":\"2026-12-09\"},"
                + "{\"status\":\"CANCELED\",\"name\":\"张三\",\"applicationDate\":\"2026-12-10\"}]");

        View passed = bind(adapter, 0);
        assertEquals(activity.getString(R.string.waiting_for_meeting), text(passed, R.id.tv_meeting_status));
        // The first item shows only the date part of the creation timestamp, with the time of day
        // dropped.
        assertEquals("2026-12-01", text(passed, R.id.tv_item_1_right));
        // The third item shows the meeting time when one is set.
        assertEquals("2026-12-08 10:00", text(passed, R.id.tv_item_3_right));
        assertEquals(View.VISIBLE, passed.findViewById(R.id.tv_cancel_remit).getVisibility());
        // The second row is passed like the first but has the switch at "1", so it hides
        // cancelling.
        assertEquals(View.GONE, bind(adapter, 1).findViewById(R.id.tv_cancel_remit).getVisibility());
        View pending = bind(adapter, 2);
        assertEquals(activity.getString(R.string.checking), text(pending, R.id.tv_meeting_status));
        // A pending remote meeting shows the checking status and no cancel action. Among these
        // rows, cancelling is offered only for a passed meeting.
        assertEquals(View.GONE, pending.findViewById(R.id.tv_cancel_remit).getVisibility());
        // Cancelled before a time was set: the application date stands in, under its own label.
        View cancelled = bind(adapter, 3);
        assertEquals("2026-12-10", text(cancelled, R.id.tv_item_3_right));
        assertEquals(activity.getString(R.string.meeting_time_data), text(cancelled, R.id.tv_item_3_left));
    }

    @Test
    public void aVisitUnderReviewCanBeCancelledWithoutShowingTheAddress() {
        // Visit cases: pending with a window, an address and a meeting time; cancelled by the
        // family with a remark.
        MeetingHistoryAdapter adapter = adapter(1, "[{\"status\":\"PENDING\",\"name\":\"张三\",\"window\":\"3号窗口\","
                + "\"address\":\"监狱路1号\",\"meetingTime\":\"2026-12-08 10:00\"},"
                + "{\"status\":\"CANCELED_BY_FAMILY\",\"name\":\"张三\",\"remarks\":\"有事\"}]");

        View pending = bind(adapter, 0);
        // Unlike a remote meeting, a visit still under review offers cancelling.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_cancel_remit).getVisibility());
        // The window fills the second item.
        assertEquals("3号窗口", text(pending, R.id.tv_item_2_right));
        // Under review the address row stays hidden.
        assertEquals(View.GONE, pending.findViewById(R.id.ll_item_4).getVisibility());

        View cancelled = bind(adapter, 1);
        assertEquals(activity.getString(R.string.have_canceled), text(cancelled, R.id.tv_meeting_status));
        // The fourth item row, hidden while the visit is under review, carries the remark once the
        // family has cancelled.
        assertEquals("有事", text(cancelled, R.id.tv_item_4_right));
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_cancel_remit).getVisibility());
    }
}
