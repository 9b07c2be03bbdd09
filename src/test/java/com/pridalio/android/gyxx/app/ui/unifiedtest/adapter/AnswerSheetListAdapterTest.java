/*
 * Drives AnswerSheetListAdapter through a real RecyclerView by creating and binding holders by
 * hand. The tests read the number view's text and colour and the position a tap reports, including
 * a holder rebound to another question.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestEntity;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnswerSheetListAdapterTest {

    /**
     * The answer sheet marks a question answered when a choice was made (types 1, 2) or words were put in
     * order (type 3); its numbers start at 1 and a tap names the question.
     */
    @Test
    public void answeredQuestionsAreMarkedAndATapNamesTheQuestion() {
        // The activity supplies a themed context for inflating the rows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AnswerSheetListAdapter adapter = new AnswerSheetListAdapter(activity);
        list.setAdapter(adapter);
        // Three questions: type 1 with a choice made, type 2 with none (-1), and type 3 with no
        // words in order (an empty sentenceList).
        adapter.setDataList(Arrays.asList(new Gson().fromJson("[{\"type\":1,\"selectIndex\":2},"
                + "{\"type\":2,\"selectIndex\":-1},{\"type\":3,\"selectIndex\":-1,\"sentenceList\":[]}]",
                UnifiedTestEntity[].class)));
        // A one-element array lets the lambda store the tapped position.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((view, position) -> tapped[0] = position);

        SuperViewHolder first = bind(adapter, list, 0);
        assertEquals("1", number(first).getText().toString());
        // White number text marks an answered question; the rows checked next are unanswered and
        // must not be white.
        assertEquals(Color.WHITE, number(first).getCurrentTextColor());
        assertNotEquals(Color.WHITE, number(bind(adapter, list, 1)).getCurrentTextColor());
        SuperViewHolder third = bind(adapter, list, 2);
        assertEquals("3", number(third).getText().toString());
        assertNotEquals(Color.WHITE, number(third).getCurrentTextColor());

        third.itemView.performClick();
        assertEquals(2, tapped[0]);
    }

    /** A row that showed an answered question, bound again to an unanswered one, shows it unanswered. */
    @Test
    public void aReusedRowOfAnAnsweredQuestionShowsTheNextOneUnanswered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AnswerSheetListAdapter adapter = new AnswerSheetListAdapter(activity);
        adapter.setDataList(Arrays.asList(new Gson().fromJson("[{\"type\":1,\"selectIndex\":0},{\"type\":1,\"selectIndex\":-1}]",
                UnifiedTestEntity[].class)));
        SuperViewHolder row = bind(adapter, list, 0);
        assertEquals(Color.WHITE, number(row).getCurrentTextColor());
        // Binding the same holder again, as recycling does, must reset the colour left by the
        // answered question.
        adapter.bindViewHolder(row, 1);
        assertNotEquals(Color.WHITE, number(row).getCurrentTextColor());
    }

    private static TextView number(SuperViewHolder holder) {
        return holder.getView(R.id.answer_sheet_tv_number);
    }

    private static SuperViewHolder bind(AnswerSheetListAdapter adapter, RecyclerView list, int position) {
        // View type 0 is used for every row here.
        SuperViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
