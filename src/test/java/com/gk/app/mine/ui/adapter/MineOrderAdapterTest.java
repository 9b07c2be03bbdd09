/*
 * Binds video-call orders of three statuses into MineOrderAdapter inside a RecyclerView. For each
 * row it checks the status text, the cancel and pay buttons, and how the amount shows. It also
 * checks how an order's type number picks its row layout through getItemType, including types that
 * have no layout of their own.
 */
package com.gk.app.mine.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.mine.R;
import com.gk.app.mine.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineOrderAdapterTest {

    /**
     * Builds an order whose fields are all fixed except status and type. The "30" is the amount
     * the rows show as -30, +30 and 支付30元.
     */
    private static OrderBean videoCall(String status, Integer type) {
        return new OrderBean("2024-05-01 10:00", "1", null, null, "30", "张三", null, status, type,
                "u1", null, null, null, null, 0.0, "", "", "");
    }

    /**
     * Measures and lays out the list before each lookup; 3000 px gives room to bind all three
     * rows. Without a layout pass, findViewHolderForAdapterPosition would find no holder.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void videoCallRowsShowStatusCancelPayAndChargeOrRefundByOrderStatus() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<OrderBean> list = new ArrayList<>();
        // Positions 0 to 2 are the pending, denied and unpaid orders read back below.
        list.add(videoCall("PENDING", MineOrderAdapter.TYPE_VIDEO_CALL));
        list.add(videoCall("DENIED", MineOrderAdapter.TYPE_VIDEO_CALL));
        list.add(videoCall("WAIT_PAYMENT", MineOrderAdapter.TYPE_VIDEO_CALL));
        MineOrderAdapter adapter = new MineOrderAdapter();
        adapter.setList(list);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);

        View pending = row(rv, 0);
        assertEquals("可视电话", text(pending, R.id.tv_title));
        assertEquals("待审核", text(pending, R.id.tv_status));
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.tv_pay).getVisibility());
        // A pending order is charged, so its amount is shown with a minus sign.
        assertEquals("-30", text(pending, R.id.tv_cost));

        // A denied order is not charged: the amount shows as a refund and it can't be cancelled.
        View denied = row(rv, 1);
        assertEquals("已拒绝", text(denied, R.id.tv_status));
        assertEquals(View.GONE, denied.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("+30", text(denied, R.id.tv_cost));

        // An unpaid order offers the payment with its amount and hides the cost line.
        View unpaid = row(rv, 2);
        assertEquals("待付款", text(unpaid, R.id.tv_status));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_pay).getVisibility());
        assertEquals("支付30元", text(unpaid, R.id.tv_pay));
        assertEquals(View.INVISIBLE, unpaid.findViewById(R.id.tv_cost).getVisibility());
    }

    @Test
    public void ordersOfAnUnlistedTypeTakeTheUnknownLayout() {
        // Type 6 and a null type both fall to TYPE_UNKNOWN, while 7 maps to TYPE_YQQ_DX. No
        // binding is needed since getItemType comes from the bean itself.
        assertEquals(MineOrderAdapter.TYPE_UNKNOWN, videoCall("PENDING", 6).getItemType());
        assertEquals(MineOrderAdapter.TYPE_UNKNOWN, videoCall("PENDING", null).getItemType());
        assertEquals(MineOrderAdapter.TYPE_YQQ_DX, videoCall("PENDING", 7).getItemType());
    }
}
