/*
 * Checks the "my lawyers" list against the results the detail screen sends back. The list is
 * filled directly through loadDataSuccess, with no server involved, and onActivityResult is then
 * fed result intents that carry a lawyer uid. The steps must run in this order, because each row
 * count depends on the removals before it: the list goes from two rows to one to none.
 */
package com.gk.app.srls.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.srls.R;
import com.gk.app.srls.bean.SrlsUserMyLsListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** "My lawyers": a lawyer deleted on the detail screen leaves the list; after the last one the empty state shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsMyLawyerListActivityTest {

    /**
     * Builds a list entry in which only the uid varies; the other constructor arguments are fixed
     * sample values.
     */
    private static SrlsUserMyLsListData lawyer(String uid) {
        return new SrlsUserMyLsListData(4.5, Collections.emptyList(), "杭州", 3, "某律所", "王律师", uid, "", "", 1, 0, 0);
    }

    /**
     * The result intent carries only the lsUid extra, and the assertions below show that removal
     * is keyed on it.
     */
    private static Intent deleted(String uid) {
        return new Intent().putExtra("lsUid", uid);
    }

    @Test
    public void aLawyerDeletedOnTheDetailScreenLeavesTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SrlsMyLawyerListActivity.class);
        SrlsMyLawyerListActivity screen = Robolectric.buildActivity(SrlsMyLawyerListActivity.class, intent).setup().get();
        ArrayList<SrlsUserMyLsListData> lawyers = new ArrayList<>();
        lawyers.add(lawyer("l1"));
        lawyers.add(lawyer("l2"));
        screen.loadDataSuccess(false, lawyers);
        RecyclerView list = screen.findViewById(R.id.gkfwtc_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());

        // A cancelled result with the same uid leaves both rows, so only RESULT_OK removes a row;
        // every call here uses request code 101.
        screen.onActivityResult(101, Activity.RESULT_CANCELED, deleted("l1"));
        assertEquals(2, list.getAdapter().getItemCount());
        screen.onActivityResult(101, Activity.RESULT_OK, deleted("l1"));
        assertEquals(1, list.getAdapter().getItemCount());
        // One row is still left, so the empty layout stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.gkfwtc_empty_layout).getVisibility());
        // Removing l2 empties the list, and the empty layout turns visible.
        screen.onActivityResult(101, Activity.RESULT_OK, deleted("l2"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gkfwtc_empty_layout).getVisibility());
    }
}
