/*
 * Checks when the family-prison adapter offers recharge on a prisoner row and what a recharge
 * click hands back. Each of three beans is bound into its own holder from onCreateViewHolder. The
 * callback is a method reference that adds the clicked bean to charged, so that list records every
 * recharge request.
 */
package com.wellenor.prison.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.wellenor.prison.bean.info.PrisonBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyPrisonAdapterTest {

    /**
     * Only the status and the maximum recharge vary between rows. All other arguments are fixed.
     */
    private static PrisonBean prisoner(String status, String maxRecharge) {
        return new PrisonBean(null, null, "12", "第一监狱", maxRecharge, "1", status, null, "9", "王五", "N1", null);
    }

    @Test
    public void rechargeIsOfferedOnlyForAPassedBindingWithARechargeLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PrisonBean> charged = new ArrayList<>();
        // The three cases are passed with 500, passed with "0", and pending with 500. Only the
        // first shows recharge, so a "0" limit counts as no limit.
        List<PrisonBean> prisoners = Arrays.asList(prisoner("PASSED", "500"), prisoner("PASSED", "0"), prisoner("PENDING", "500"));
        FamilyPrisonAdapter adapter = new FamilyPrisonAdapter(prisoners, charged::add);
        FrameLayout parent = new FrameLayout(activity);
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            // A new holder for each row keeps every row view's bound state intact for the checks
            // after the loop.
            FamilyPrisonAdapter.PageViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        assertEquals(View.VISIBLE, rows[0].findViewById(com.wellenor.prison.R.id.tv_charge).getVisibility());
        assertEquals(View.GONE, rows[1].findViewById(com.wellenor.prison.R.id.tv_charge).getVisibility());
        // A binding still under review shows its state and no recharge.
        assertEquals(View.GONE, rows[2].findViewById(com.wellenor.prison.R.id.tv_charge).getVisibility());
        assertEquals(View.VISIBLE, rows[2].findViewById(com.wellenor.prison.R.id.tv_state).getVisibility());

        // The click must call back exactly once, and assertSame requires the bound bean object
        // itself rather than an equal copy.
        rows[0].findViewById(com.wellenor.prison.R.id.tv_charge).performClick();
        assertEquals(1, charged.size());
        assertSame(prisoners.get(0), charged.get(0));
    }
}
