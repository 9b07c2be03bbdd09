/*
 * Checks a families adapter that mixes section tip rows with member rows for an attendee list and
 * a blacklist. The list holds four items in order: attendee tip, attendee, blacklist tip and
 * blacklisted member. bind binds each position through a holder made for that position's own view
 * type. The assertions read section titles, a name and checkbox states. Both members are marked
 * chosen in their data, so the unchecked blacklisted box shows the adapter overriding the data for
 * that section.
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

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellenor.prison.R;
import com.wellenor.prison.bean.PrisonerFamily;
import com.wellenor.prison.bean.info.PrisonerFamilyInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamiliesAdapterTest {

    /**
     * Builds a member whose name fills two argument slots and whose chosen flag is the given
     * value. The remaining arguments are the same for every member.
     */
    private static PrisonerFamily member(String name, boolean checked) {
        return new PrisonerFamily("1", null, 7L, 3, 0, name, null, null, "父子", null, null, null, null, null,
                name, checked, 1, 0L, 1);
    }

    /**
     * The holder is created for the view type at that position, so tip and member positions each
     * inflate their own layout.
     */
    private static View bind(FamiliesAdapter adapter, RecyclerView list, int position) {
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void attendeesKeepTheirChoiceAndBlacklistedMembersCannotBeChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is attached to this RecyclerView, and the same list serves as the parent
        // when creating holders.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Arrays.asList returns a fixed-size list, so the items are wrapped in a resizable
        // ArrayList before being handed to the adapter.
        FamiliesAdapter adapter = new FamiliesAdapter(new ArrayList<>(Arrays.asList(
                new PrisonerFamilyInfo(FamiliesAdapter.TIP_LAYOUT, null),
                new PrisonerFamilyInfo(FamiliesAdapter.WHITE_LIST_LAYOUT, member("张三", true)),
                new PrisonerFamilyInfo(FamiliesAdapter.TIP_LAYOUT_BLACK, null),
                new PrisonerFamilyInfo(FamiliesAdapter.BLACK_LIST_LAYOUT, member("李四", true)))));
        list.setAdapter(adapter);

        // The tip at position 0 carries the attendee section title. The tip at position 2 later
        // shows the blacklist title.
        assertEquals("参会人员", ((TextView) bind(adapter, list, 0).findViewById(R.id.tv_family_type)).getText().toString());
        View attendee = bind(adapter, list, 1);
        assertEquals("张三", ((TextView) attendee.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((CheckBox) attendee.findViewById(R.id.cb_family)).isChecked());
        assertEquals("黑名单", ((TextView) bind(adapter, list, 2).findViewById(R.id.tv_family_type)).getText().toString());
        // Blacklisted: drawn unchecked whatever was chosen before.
        assertFalse(((CheckBox) bind(adapter, list, 3).findViewById(R.id.cb_family)).isChecked());
    }
}
