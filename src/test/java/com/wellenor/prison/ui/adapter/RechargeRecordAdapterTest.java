/*
 * Checks how the recharge record adapter fills a row from an Echage and what it shows when fields
 * are null. One holder is bound to a full record and then rebound to a record with only a channel
 * set. The second pass proves every field is overwritten, not left over from the first bind.
 */
package com.wellenor.prison.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellenor.prison.R;
import com.wellenor.prison.bean.info.Echage;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RechargeRecordAdapterTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A record shows its unit price (amount / quantity), pay channel, order and time; unknown parts fall back. */
    @Test
    public void aRecordShowsUnitPriceAndChannelAndMissingPartsFallBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RechargeRecordAdapter adapter = new RechargeRecordAdapter(new ArrayList<>(Arrays.asList(
                new Echage(30.0, 3, "T100", "2026-12-01 08:00", "alipay"),
                new Echage(null, null, null, null, "bank"))));
        list.setAdapter(adapter);

        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        View paid = holder.itemView;
        assertEquals("10.0", text(paid, R.id.tv_price));
        assertEquals("X3", text(paid, R.id.tv_quantity));
        assertEquals("¥30.0", text(paid, R.id.tv_summary));
        // Pay type and order number come from format resources with the channel name and the order
        // id substituted, so the expected values are built the same way.
        assertEquals(activity.getString(R.string.pay_type_, activity.getString(R.string.ali_pay)), text(paid, R.id.tv_pay_type));
        assertEquals(activity.getString(R.string.pay_order_number_, "T100"), text(paid, R.id.tv_tra_no));

        // The same row reused for a record without amounts: the 50 default price, no leftovers.
        adapter.bindViewHolder(holder, 1);
        assertEquals("50.0", text(paid, R.id.tv_price));
        assertEquals("unknow", text(paid, R.id.tv_pay_type));
        // A null quantity leaves the text empty, with no lone X prefix.
        assertEquals("", text(paid, R.id.tv_quantity));
        assertEquals("", text(paid, R.id.tv_tra_no));
        assertEquals("", text(paid, R.id.tv_time));
    }
}
