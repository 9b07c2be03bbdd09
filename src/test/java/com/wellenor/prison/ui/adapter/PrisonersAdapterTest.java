/*
 * Checks the prisoners adapter's checked state and its trailing add row. Unlike the other adapter
 * tests, rows are not bound by hand. The RecyclerView is measured and laid out at a fixed size so
 * its layout manager creates and binds the children, which the test reads with getChildAt.
 * Afterwards the adapter is asked which position it holds as checked.
 */
package com.wellenor.prison.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellenor.prison.R;
import com.wellenor.prison.bean.info.UIInfo.NormalListItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrisonersAdapterTest {

    /** Bound prisoners carry their check; the trailing type-2 row is the "add a prisoner" entry. */
    @Test
    public void theCheckedPrisonerIsRememberedAndTheLastRowAddsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Type 1 marks a bound prisoner and type 2 the add entry. The second prisoner is checked
        // in the data.
        PrisonersAdapter adapter = new PrisonersAdapter(new ArrayList<>(Arrays.asList(
                item("张三", false, 1), item("李四", true, 1), item("", false, 2))));
        list.setAdapter(adapter);
        // Without measure and layout the RecyclerView has no children. A fixed 1080 by 1920 size
        // gives room for the three rows that the later getChildAt calls need.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View second = list.getChildAt(1);
        assertTrue(((CheckBox) second.findViewById(R.id.cb_prisoner)).isChecked());
        assertEquals(activity.getString(R.string.prisoner), ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // The checked position comes from the data, since nothing is clicked: the second item
        // gives 1.
        assertEquals(1, adapter.getCheckedPosition());

        View add = list.getChildAt(2);
        assertEquals(activity.getString(R.string.add_bind_prisoners), ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(((CheckBox) add.findViewById(R.id.cb_prisoner)).isChecked());
        // The add row's divider is INVISIBLE, which keeps its space, not GONE.
        assertEquals(View.INVISIBLE, add.findViewById(R.id.view_line).getVisibility());
    }

    private static NormalListItem item(String name, boolean checked, int type) {
        // The arguments are name, checked flag and type, then two long values that are the same
        // for every item.
        return new NormalListItem(name, checked, type, 1L, 0L);
    }
}
