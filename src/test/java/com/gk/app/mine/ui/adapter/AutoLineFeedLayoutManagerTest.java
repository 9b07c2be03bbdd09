/*
 * Lays out five fixed-size items in a 300 px wide RecyclerView using AutoLineFeedLayoutManager.
 * The test checks that items fill a row left to right and wrap when the next one no longer fits. A
 * new row starts below the tallest item of the row before it.
 */
package com.gk.app.mine.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoLineFeedLayoutManagerTest {

    @Test
    public void itemsFlowLeftToRightAndWrapBelowTheTallestOfTheRow() {
        // Entry i gives the width and height of item i, so item 1 is 120 by 60, the tallest of row
        // 1.
        final int[] widths = {100, 120, 60, 150, 100};
        final int[] heights = {40, 60, 40, 30, 50};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new AutoLineFeedLayoutManager());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Sizes come only from the layout params set here, since the views have no
                // content.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(widths[position], heights[position]));
            }

            @Override
            public int getItemCount() {
                return widths.length;
            }
        });
        activity.setContentView(list);
        // The width is exactly 300 and the height unspecified, so only the width forces wrapping.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 300, 1000);

        RecyclerView.LayoutManager m = list.getLayoutManager();
        // All five items fit in the 1000 px high layout, so none is left out.
        assertEquals(5, list.getChildCount());
        // row 1: 100 + 120 + 60 = 280 fits in 300
        assertEquals(0, m.findViewByPosition(0).getLeft());
        assertEquals(100, m.findViewByPosition(1).getLeft());
        assertEquals(220, m.findViewByPosition(2).getLeft());
        assertEquals(0, m.findViewByPosition(2).getTop());
        // row 2 starts below the tallest item of row 1 (60)
        assertEquals(0, m.findViewByPosition(3).getLeft());
        assertEquals(60, m.findViewByPosition(3).getTop());
        // 150 + 100 = 250 fits in 300, so item 4 stays beside item 3 at full width.
        assertEquals(150, m.findViewByPosition(4).getLeft());
        assertEquals(60, m.findViewByPosition(4).getTop());
        assertEquals(100, m.findViewByPosition(4).getWidth());
    }
}
