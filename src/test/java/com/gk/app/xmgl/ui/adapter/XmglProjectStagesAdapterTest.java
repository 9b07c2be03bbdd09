/*
 * Builds a two-level stage list, a parent with one child plus a leaf, and binds it through a real
 * RecyclerView. Every click the adapter reports is recorded as an expanded flag, a position and a
 * stage. Before reading the child rows, the test sets the parent's check flag and refreshes the
 * adapter itself. So the assertions on llChildren do not depend on what the tap alone changes.
 */
package com.gk.app.xmgl.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.xmgl.R;
import com.gk.app.xmgl.mvp.bean.GetStageListBean.GetStageListData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmglProjectStagesAdapterTest {

    /**
     * Children are set only when some are passed, so a leaf keeps the bean's default and must get
     * no expand control.
     */
    private static GetStageListData stage(String name, GetStageListData... children) {
        GetStageListData data = new GetStageListData();
        data.setName(name);
        if (children.length > 0) {
            ArrayList<GetStageListData> list = new ArrayList<>();
            for (GetStageListData c : children) list.add(c);
            data.setChildren(list);
        }
        return data;
    }

    /**
     * Measures and lays out at an exact 720 by 2000 on every call, so
     * findViewHolderForAdapterPosition finds a bound holder instead of null.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void stagesShowTheirChildrenOnlyWhenExpandedAndReportTheTappedStage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GetStageListData child = stage("子阶段");
        GetStageListData parent = stage("设计", child);
        GetStageListData leaf = stage("验收");
        List<GetStageListData> list = new ArrayList<>();
        list.add(parent);
        list.add(leaf);
        XmglProjectStagesAdapter adapter = new XmglProjectStagesAdapter();
        List<Object[]> clicks = new ArrayList<>();
        adapter.setOnClick((isExPand, position, data) -> clicks.add(new Object[]{isExPand, position, data}));
        adapter.setList(list);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);

        View first = row(rv, 0);
        assertEquals("设计", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvExpand).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.llChildren).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tvExpand).getVisibility());

        // The tap on the parent's expand control is reported with true and position 0.
        first.findViewById(R.id.tvExpand).performClick();
        assertEquals(true, clicks.get(0)[0]);
        assertEquals(0, clicks.get(0)[1]);

        // Sets the flag that shows the children and rebinds; llChildren must then hold one view
        // per child, here just 子阶段.
        parent.setCheck(true);
        adapter.notifyDataSetChanged();
        LinearLayout children = row(rv, 0).findViewById(R.id.llChildren);
        assertEquals(View.VISIBLE, children.getVisibility());
        assertEquals(1, children.getChildCount());
        assertEquals("子阶段", ((TextView) children.getChildAt(0)).getText().toString());
        // A tap on a child reports false together with the child bean itself. The total of two
        // clicks proves nothing else was reported.
        children.getChildAt(0).performClick();
        Object[] last = clicks.get(clicks.size() - 1);
        assertEquals(false, last[0]);
        assertSame(child, last[2]);
        assertTrue(clicks.size() == 2);
    }
}
