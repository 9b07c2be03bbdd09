/*
 * Checks the item offsets of GktyGridLayoutDecoration on a real three-column RecyclerView. grid
 * builds and lays out a 330-pixel-wide list of six items. insets reads back the decoration sizes
 * the layout manager stored for one position, plus that child's width. Each test compares the
 * offsets column by column and the gap between rows.
 */
package com.gk.app.gkty.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktyGridLayoutDecorationTest {

    /**
     * Six items in three columns make two rows; items are 50 pixels high and the list is laid out
     * at exactly 330 by 1000, so each column span is 110 pixels.
     */
    private static RecyclerView grid(RecyclerView.ItemDecoration decoration) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        list.setLayoutManager(manager);
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(v) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(330, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 330, 1000);
        return list;
    }

    /**
     * Returns the left, top and right decoration sizes, with the child's laid-out width at index
     * 3.
     */
    private static int[] insets(RecyclerView list, int position) {
        RecyclerView.LayoutManager m = list.getLayoutManager();
        View child = m.findViewByPosition(position);
        return new int[]{m.getLeftDecorationWidth(child), m.getTopDecorationHeight(child), m.getRightDecorationWidth(child),
                child.getWidth()};
    }

    @Test
    public void withoutEdgesSpreadsTheGapBetweenColumnsAndRows() {
        // Spacing 30 over 3 columns, row gap 12, no edges: the two inner gaps total 60, so each
        // column carries 20, as 0+20, 10+10 and 20+0, leaving every child 110-20=90 wide.
        RecyclerView list = grid(new GktyGridLayoutDecoration(3, 30, 12, false));
        assertEquals(6, list.getChildCount());
        int[] c0 = insets(list, 0), c1 = insets(list, 1), c2 = insets(list, 2), second = insets(list, 4);
        assertEquals(0, c0[0]);
        assertEquals(20, c0[2]);
        assertEquals(10, c1[0]);
        assertEquals(10, c1[2]);
        assertEquals(20, c2[0]);
        assertEquals(0, c2[2]);
        assertEquals("first row has no top gap", 0, c1[1]);
        assertEquals(12, second[1]);
        assertEquals("columns are equally wide", c0[3], c1[3]);
        assertEquals(c1[3], c2[3]);
    }

    @Test
    public void withEdgesGivesTheOuterSidesAFullGap() {
        // With edges there are four gaps of 30, so each column carries 40 in all; the outer
        // columns split it as 30+10 and 10+30 and are 70 wide, and no row gap is given.
        RecyclerView list = grid(new GktyGridLayoutDecoration(3, 30));
        int[] c0 = insets(list, 0), c2 = insets(list, 2), second = insets(list, 3);
        assertEquals(30, c0[0]);
        assertEquals(10, c0[2]);
        assertEquals(10, c2[0]);
        assertEquals(30, c2[2]);
        assertEquals("no topSpacing: rows touch", 0, second[1]);
        assertEquals(c0[3], c2[3]);
    }
}
