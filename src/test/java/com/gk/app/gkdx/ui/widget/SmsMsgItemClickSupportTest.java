/*
 * Attaches SmsMsgItemClickSupport to a RecyclerView of three message rows. Clicks on a row's read
 * view, delete view and whole row must reach the matching listener method with that row's
 * position. The tests also check that addTo returns one support per list, and that after
 * removeFrom the rows report nothing.
 */
package com.gk.app.gkdx.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.gkdx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsMsgItemClickSupportTest {

    /**
     * Listener calls, recorded as an action word and a position, in click order.
     */
    private final List<String> heard = new ArrayList<>();
    private RecyclerView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Inflates the real message row layout three times without binding data, so the rows have
        // the clickable views but no content.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.gkdx_item_message_center, parent, false);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Each listener method records its action word with the position it receives.
        SmsMsgItemClickSupport.addTo(list).setOnItemClickListener(new SmsMsgItemClickSupport.OnItemClickListener() {
            @Override
            public void onMsgItemReadClick(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView, int position, View v) {
                heard.add("read " + position);
            }

            @Override
            public void onMsgItemDeleteClick(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView, int position, View v) {
                heard.add("delete " + position);
            }

            @Override
            public void onMsgItemLayoutClick(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView, int position, View v) {
                heard.add("open " + position);
            }
        });
        activity.setContentView(list);
        // A fixed 1080 by 1920 measure and layout attach the three rows as children 0 to 2, which
        // getChildAt needs; without layout the list has no children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void rowButtonsReportTheirActionWithTheRowsPosition() {
        list.getChildAt(1).findViewById(R.id.msg_layout_delete).performClick();
        list.getChildAt(2).findViewById(R.id.msg_layout_read).performClick();
        list.getChildAt(0).findViewById(R.id.message_group).performClick();
        // The order matches the clicks, and each position equals the child index because all three
        // rows fit on screen.
        assertEquals(java.util.Arrays.asList("delete 1", "read 2", "open 0"), heard);
    }

    @Test
    public void oneSupportPerListAndRemovedSupportNoLongerHooksNewRows() {
        // Two addTo calls on the same list must return the same instance.
        assertSame(SmsMsgItemClickSupport.addTo(list), SmsMsgItemClickSupport.addTo(list));
        SmsMsgItemClickSupport.removeFrom(list);
        SmsMsgItemClickSupport fresh = SmsMsgItemClickSupport.addTo(list);
        // The rows are rebound and laid out again while the fresh support has no listener; heard
        // must stay empty.
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(Collections.emptyList(), heard);
        // After removeFrom, addTo created a new support, and later calls keep returning that one.
        assertSame(fresh, SmsMsgItemClickSupport.addTo(list));
    }
}
