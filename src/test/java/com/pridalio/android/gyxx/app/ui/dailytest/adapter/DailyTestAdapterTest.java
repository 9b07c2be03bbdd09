/*
 * Drives the daily-test adapter inside a real RecyclerView: one question entity and four rows
 * built from JSON (title type 1, two options type 2, answer type 3) are laid out. The test taps an
 * option and checks the stored choice and its text colour. It then sets the answer state on the
 * entity, rebinds, and checks that the choice stays put, shows its mark, and that the analysis row
 * is filled.
 */
package com.pridalio.android.gyxx.app.ui.dailytest.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyTestEntity;
import com.pridalio.android.gyxx.app.data.entity.DailyTestItemEntity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyTestAdapterTest {

    /** The day's question: a tap chooses an option until the answer is given, then the choice is locked and marked. */
    @Test
    public void theChoiceMovesUntilAnsweredThenIsLockedAndMarked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Only selectIndex is set, with -1 meaning nothing chosen yet; Gson leaves every other
        // field at its default.
        DailyTestEntity question = new Gson().fromJson("{\"selectIndex\":-1}", DailyTestEntity.class);
        DailyTestItemEntity[] rows = new Gson().fromJson("[{\"type\":1,\"title\":\"“人”字有几画？\"},"
                + "{\"type\":2,\"content\":\"A. 一画\"},{\"type\":2,\"content\":\"B. 两画\"},"
                + "{\"type\":3,\"answer\":\"B\",\"analysis\":\"撇、捺\"}]", DailyTestItemEntity[].class);
        list.setAdapter(new DailyTestAdapter(activity, question, Arrays.asList(rows)));
        layOut(list);

        assertEquals("“人”字有几画？", ((TextView) list.getChildAt(0).findViewById(R.id.item_tv_title)).getText().toString());
        // Row 1 is option A; the expected selectIndex of 1 is its adapter position, not its order
        // among the options.
        list.getChildAt(1).findViewById(R.id.item_layout_l).performClick();
        // The click changes the entity and the adapter, but the rows show it only after the next
        // layout pass rebinds them.
        layOut(list);
        assertEquals(1, question.getSelectIndex());
        assertEquals(Color.WHITE, ((TextView) list.getChildAt(1).findViewById(R.id.item_tv_content)).getCurrentTextColor());

        // Answered wrong: the choice shows the wrong mark and can no longer move.
        question.setAnswerState(false);
        // The answer state is written straight into the entity, which the adapter does not watch,
        // so the rows are rebound by hand.
        list.getAdapter().notifyDataSetChanged();
        layOut(list);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.item_iv_state).getVisibility());
        // Tapping option B after the answer must leave the earlier choice of position 1 in place.
        list.getChildAt(2).findViewById(R.id.item_layout_l).performClick();
        assertEquals(1, question.getSelectIndex());
        assertEquals("撇、捺", ((TextView) list.getChildAt(3).findViewById(R.id.item_tv_answer_d)).getText().toString());
    }

    /**
     * Measures and lays the list out at a fixed 1080 by 1920, tall enough for all four rows with
     * no scrolling, so getChildAt(i) is the row at adapter position i.
     */
    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
