/*
 * Tests the pin receiver list started with "receiver_id_list". setUp signs in u1 and answers
 * /staffs/batch with u2 and u3, the same ids the helper passes. The screen resolves them and shows
 * their count in the title. "pinIsFromDetail" decides what back does: without it, back returns
 * RESULT_OK with the receivers as StaffInfo; from a pin's detail, it does not set RESULT_OK.
 */
package cn.rongcloud.rce.kit.ui.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The receivers of a pin being written, as the new pin's receiver row opens them ("receiver_id_list"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PinReceiverListActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // The batch lookup answers both ids, in the same order as receiver_id_list.
        server.answer("/staffs/batch", "{\"staffInfoList\":[{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0,\"version\":1},"
                + "{\"id\":\"u3\",\"name\":\"王五\",\"user_type\":0,\"version\":1}]}");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * fromDetail is passed as "pinIsFromDetail"; both tests send the same two receivers.
     */
    private static PinReceiverListActivity open(boolean fromDetail) {
        Intent intent = new Intent(RouterTestSupport.currentApplication(), PinReceiverListActivity.class);
        intent.putStringArrayListExtra("receiver_id_list", new ArrayList<>(Arrays.asList("u2", "u3")));
        intent.putExtra("pinIsFromDetail", fromDetail);
        return Robolectric.buildActivity(PinReceiverListActivity.class, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_nav_title)).getText().toString();
    }

    /**
     * A depth-first search for the first RecyclerView in the window, returning null when none
     * exists.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = find(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theReceiversAreListedAndGoingBackHandsThemToTheNewPinInTheirOrder() {
        PinReceiverListActivity list = open(false);
        // The title shows the receiver count only after the staff lookup returns, so the test
        // polls for the count of 2.
        RceTestServer.await(() -> "接收人(2)".equals(title(list)));
        RecyclerView rows = find(list.getWindow().getDecorView());
        assertEquals(2, rows.getAdapter().getItemCount());

        list.onBackPressed();
        // onBackPressed sets the result before finishing, so the shadow's result intent and code
        // can be read afterwards.
        Intent answer = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Flag 1 tells the new pin to keep the order.
        assertEquals(1, answer.getFlags());
        // The receivers come back under "selectedContacts" in the order u2, u3, which matches the
        // order the ids were passed in.
        ArrayList<StaffInfo> receivers = answer.getParcelableArrayListExtra("selectedContacts");
        assertEquals("u2", receivers.get(0).getUserId());
        assertEquals("u3", receivers.get(1).getUserId());
    }

    @Test
    public void openedFromAPinsDetailTheListOnlyShowsTheReceivers() {
        PinReceiverListActivity list = open(true);
        RceTestServer.await(() -> "接收人(2)".equals(title(list)));
        list.onBackPressed();
        // Opened from a detail page, back returns without RESULT_OK, so the new pin's receivers
        // are left unchanged.
        assertNotEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }
}
