/*
 * Checks how the meeting adapter shows status, cancel action, name and date for a pending
 * application and a passed one. Gson parses the rows from a JSON array, so only fields present in
 * the JSON are set. One holder is bound to position 0 and then rebound to position 1. The second
 * pass therefore also proves that rebinding overwrites what the first bind set.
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
import com.wellenor.prison.bean.info.HistoryBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Only an application still under review can be cancelled; the date is the meeting's, else the application's. */
    @Test
    public void onlyAPendingApplicationOffersCancelling() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MeetingAdapter adapter = new MeetingAdapter();
        list.setAdapter(adapter);
        // Both objects share the jail and the application date. Only the second has a meeting time
        // and no names, so the shown date tells the two rules apart.
        HistoryBean[] rows = new Gson().fromJson("[{\"jailName\":\"一监\",\"status\":\"PENDING\",\"prisonerName\":\"张三\","
                + "\"familyName\":\"张父\",\"applicationDate\":\"2026-12-01\"},"
                + "{\"jailName\":\"一监\",\"status\":\"PASSED\",\"applicationDate\":\"2026-12-01\",\"meetingTime\":\"2026-12-08 09:00\"}]",
                HistoryBean[].class);
        // The rows are handed over after the adapter is attached to the list.
        adapter.setList(Arrays.asList(rows));

        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        View row = holder.itemView;
        // The pending status is worded as awaiting review and offers the cancel action.
        assertEquals("待审核", text(row, R.id.tv_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("张三", text(row, R.id.tv_meeting_name));
        assertEquals("2026-12-01", text(row, R.id.tv_apply_date));

        // The same holder is rebound. The cancel view, made visible by the first bind, must be
        // hidden again.
        adapter.bindViewHolder(holder, 1);
        assertEquals("待会见", text(row, R.id.tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("2026-12-08 09:00", text(row, R.id.tv_apply_date));
    }
}
