/*
 * Each test opens a fresh BottomSheetPop with the same three options, a title and a current value.
 * It then presses confirm and reads what the callback put into chosen. show lays the option list
 * out after the popup appears, so rows can be tapped. confirm idles the looper so the dismissal
 * and the callback settle before the assertions.
 */
package com.gk.app.xmgl.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.xmgl.R;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** The single-choice sheet of the project pages: the current value is preselected, confirm hands back the chosen text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomSheetPopTest {

    /**
     * JUnit builds a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> chosen = new ArrayList<>();

    private BottomSheetPop show(String current) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomSheetPop pop = new BottomSheetPop(activity, "项目状态", new ArrayList<>(Arrays.asList("进行中", "已完成", "已暂停")),
                current, s -> { chosen.add(s); return Unit.INSTANCE; });
        new XPopup.Builder(activity).asCustom(pop).show();
        ShadowLooper.idleMainLooper();
        // Layout is needed before findViewByPosition can return a row to tap.
        RecyclerView rows = pop.findViewById(R.id.pop_rv);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return pop;
    }

    private static void confirm(BottomSheetPop pop) {
        pop.findViewById(R.id.pop_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCurrentValueIsPreselectedUnderTheTitle() {
        BottomSheetPop pop = show("已完成");
        assertEquals("项目状态", ((TextView) pop.findViewById(R.id.pop_title)).getText().toString());
        confirm(pop);
        assertEquals(Arrays.asList("已完成"), chosen);
        assertFalse(pop.isShow());
    }

    @Test
    public void aTappedRowIsHandedBackOnConfirm() {
        BottomSheetPop pop = show("已完成");
        RecyclerView rows = pop.findViewById(R.id.pop_rv);
        // Row 2 is 已暂停; the tap only moves the selection, and confirm is what hands it back.
        rows.getLayoutManager().findViewByPosition(2).findViewById(R.id.item_layout).performClick();
        confirm(pop);
        assertEquals(Arrays.asList("已暂停"), chosen);
    }

    @Test
    public void anUnknownCurrentValueFallsBackToTheFirstRow() {
        // 草稿 is not among the options, so the preselection falls back to row 0, 进行中.
        confirm(show("草稿"));
        assertEquals(Arrays.asList("进行中"), chosen);
    }
}
