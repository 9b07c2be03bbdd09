/*
 * Checks how the consumption adapter draws one record and how it groups records under sticky month
 * headers. The first test binds a single record into a holder created against a bare FrameLayout
 * and reads the reason and amount TextViews. The second calls getHeaderId directly, with no views:
 * once for a list of three records and once for a null list.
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
import com.wellenor.prison.bean.info.PrisonerConsume;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsumptionInPrisonAdapterTest {

    /**
     * Sets only the four fields these tests read. Every other field keeps what the bean's
     * no-argument constructor leaves.
     */
    private static PrisonerConsume consume(String month, String address, String type, String amount) {
        PrisonerConsume c = new PrisonerConsume();
        c.setMonth(month);
        c.setAddress(address);
        c.setConsumeType(type);
        c.setConsume(amount);
        return c;
    }

    @Test
    public void aRowShowsWhereAndWhatAndTheAmountTakenOff() {
        // A set-up Activity gives the row layout a themed context to inflate in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsumptionInPrisonAdapter adapter = new ConsumptionInPrisonAdapter(
                Collections.singletonList(consume("2026-05", "一监区", "超市", "12.5")));
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        View row = holder.itemView;
        // The reason is the address followed directly by the consumption type, with no separator.
        // The amount is shown with a leading minus sign.
        assertEquals("一监区超市", ((TextView) row.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("-12.5", ((TextView) row.findViewById(R.id.tv_money_change)).getText().toString());
    }

    @Test
    public void rowsOfOneMonthShareAStickyHeaderAndAnEmptyListHasNone() {
        ConsumptionInPrisonAdapter adapter = new ConsumptionInPrisonAdapter(Arrays.asList(
                consume("2026-05", "", "", "1"), consume("2026-05", "", "", "2"), consume("2026-04", "", "", "3")));
        // The header id is the month's digits read as a long. Equal months therefore give equal
        // ids, and the third record's earlier month gives a different id.
        assertEquals(202605L, adapter.getHeaderId(0));
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertEquals(202604L, adapter.getHeaderId(2));
        // A null list gives -1 for position 0 rather than failing.
        assertEquals(-1L, new ConsumptionInPrisonAdapter(null).getHeaderId(0));
    }
}
