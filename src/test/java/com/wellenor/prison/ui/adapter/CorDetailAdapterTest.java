/*
 * Checks that the detail adapter words a record's three info lines by its type name. bindRow
 * builds a Detail whose arguments differ only in the type name, wraps it as a common-layout item
 * and binds it at position 0 of a new adapter. text reads a TextView by id. The test compares the
 * lines for the withdrawal, recharge and check-in type names.
 */
package com.wellenor.prison.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellenor.prison.R;
import com.wellenor.prison.bean.info.CorDetailsList;
import com.wellenor.prison.bean.info.DetailMultiItemEntity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CorDetailAdapterTest {

    /**
     * Each call builds its own Activity, adapter and holder, so rows from different calls share no
     * state.
     */
    private static View bindRow(String typeName) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The type name is the sixth argument and the rest are the same in every call. Any
        // difference in the wording therefore comes from the type alone.
        CorDetailsList.DetailsListItem.Detail detail = new CorDetailsList.DetailsListItem.Detail(
                "2026-12-01 10:00", "支付宝", "A1", "T1", "2026-12", typeName, "acc@example", "20.00");
        CorDetailAdapter adapter = new CorDetailAdapter(Collections.singletonList(
                new DetailMultiItemEntity(CorDetailAdapter.COMMON_LAYOUT, null, detail)));
        // The view type passed must match the entity's item type, COMMON_LAYOUT, so that the
        // common row layout is inflated for it.
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), CorDetailAdapter.COMMON_LAYOUT);
        adapter.bindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowWordingFollowsTheRecordType() {
        View withdrawal = bindRow("提现");
        // The platform label uses an ASCII colon where the other labels use a full-width one. The
        // expected strings match each character exactly.
        assertEquals("申请时间：2026-12-01 10:00", text(withdrawal, R.id.tv_detail_info1));
        assertEquals("到账平台:支付宝", text(withdrawal, R.id.tv_detail_info2));
        assertEquals("到账账户：acc@example", text(withdrawal, R.id.tv_detail_info3));

        View recharge = bindRow("充值");
        // A recharge keeps the same time and platform values and changes only their labels.
        assertEquals("充值时间：2026-12-01 10:00", text(recharge, R.id.tv_detail_info1));
        assertEquals("支付方式：支付宝", text(recharge, R.id.tv_detail_info2));

        // A check-in has no payment method: its platform line is hidden (BRVAH setVisible(false) keeps its space).
        View checkIn = bindRow("报到");
        assertEquals("报到时间：2026-12-01 10:00", text(checkIn, R.id.tv_detail_info1));
        assertEquals(View.INVISIBLE, checkIn.findViewById(R.id.tv_detail_info2).getVisibility());
    }
}
