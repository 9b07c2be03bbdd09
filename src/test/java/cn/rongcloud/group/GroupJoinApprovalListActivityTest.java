/*
 * Drives the join-approval list through Robolectric against RceTestServer, which answers or fails
 * each API path as stubbed and records every request. Each test stubs /groups/receivers first.
 * open() then starts the activity with the robot's targetId and waits for the first load and the
 * single unread-clear call. The helpers dig the RecyclerView out of ll_content and force a layout
 * so rows exist. They read a row's children by index: 1 is the sentence, 2 the status label and 3
 * the approve button. Counting /groups/receivers requests tells a reload from none.
 */
package cn.rongcloud.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The join requests a group manager is asked to approve, opened when the approval robot's chat is tapped in the
 * chat list (ChatsFragment puts the robot's id as "targetId").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GroupJoinApprovalListActivityTest {
    /**
     * receiver_status 0 is the request the tests expect an approve button for; EXPIRED below
     * carries 2 and is expected to show the expired label and no button.
     */
    private static final String PENDING = "{\"id\":\"g1\",\"name\":\"项目组\",\"requester_id\":\"u2\",\"requester_name\":\"李四\","
            + "\"receiver_id\":\"u3\",\"receiver_name\":\"王五\",\"receiver_status\":0}";
    private static final String EXPIRED = "{\"id\":\"g2\",\"name\":\"读书会\",\"requester_id\":\"u2\",\"requester_name\":\"李四\","
            + "\"receiver_id\":\"u4\",\"receiver_name\":\"赵六\",\"receiver_status\":2}";
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // Stubbed in every test because open() waits for exactly one such call before returning.
        server.answer("/groups/clear_receiver_unread", "null");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private GroupJoinApprovalListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupJoinApprovalListActivity.class);
        intent.putExtra("targetId", "approval_robot");
        GroupJoinApprovalListActivity activity = Robolectric.buildActivity(GroupJoinApprovalListActivity.class, intent).setup().get();
        // Waits for at least one load of /groups/receivers and exactly one clear_receiver_unread
        // call before any test looks at the screen.
        RceTestServer.await(() -> count("/groups/receivers") >= 1 && count("/groups/clear_receiver_unread") == 1);
        return activity;
    }

    private long count(String path) {
        // Matches on the encoded path alone, so query strings don't split the count; two loads of
        // /groups/receivers count as 2 whatever their parameters.
        return server.requests.stream().filter(r -> r.getRequestUrl().encodedPath().equals(path)).count();
    }

    private RecordedRequest request(String path) {
        // Returns the first recorded request on the path, or null when none has arrived yet.
        return server.requests.stream().filter(r -> r.getRequestUrl().encodedPath().equals(path)).findFirst().orElse(null);
    }

    private static RecyclerView list(GroupJoinApprovalListActivity activity) {
        ViewGroup content = activity.findViewById(cn.rongcloud.rce.kit.R.id.ll_content);
        // The list is the first RecyclerView found under ll_content in depth-first order.
        return find(content, RecyclerView.class);
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match in child order, or null when the subtree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static LinearLayout row(RecyclerView list, int position) {
        // An exact 1080x1920 measure and layout makes the RecyclerView bind view holders; without
        // a layout pass, findViewHolderForAdapterPosition has nothing to return for any position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (LinearLayout) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachRequestSaysWhoInvitedWhomAndOnlyPendingOnesCanBeApproved() {
        server.answer("/groups/receivers", "[" + PENDING + "," + EXPIRED + "]");
        GroupJoinApprovalListActivity activity = open();
        RecyclerView list = list(activity);
        // The adapter fills only after the network answer, so the count is polled rather than read
        // once.
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 2);

        LinearLayout pending = row(list, 0);
        // The row text joins requester_name, the invite verb, receiver_name, the join phrase and
        // the group name with single spaces.
        assertEquals("李四 邀请 王五 加入群聊 项目组", ((TextView) pending.getChildAt(1)).getText().toString());
        // Pending row: the approve button (child 3) shows and the status label (child 2) is
        // hidden; the expired row below flips both.
        assertEquals(View.VISIBLE, pending.getChildAt(3).getVisibility());
        assertEquals(View.GONE, pending.getChildAt(2).getVisibility());
        LinearLayout expired = row(list, 1);
        assertEquals("已过期", ((TextView) expired.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, expired.getChildAt(3).getVisibility());
    }

    @Test
    public void approvingPassesTheInviteeAndReloads() throws Exception {
        server.answer("/groups/receivers", "[" + PENDING + "]");
        // The approve path carries the group id and the invitee's receiver_id (u3), not the
        // requester's id.
        server.answer("/groups/g1/approve_receiver/u3", "null");
        GroupJoinApprovalListActivity activity = open();
        RecyclerView list = list(activity);
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).getChildAt(3).performClick();
        // A second /groups/receivers request is the reload that follows a successful approval.
        RceTestServer.await(() -> count("/groups/receivers") == 2);
        String body = request("/groups/g1/approve_receiver/u3").getBody().readUtf8();
        // Checks the body text for the approve_status key and the digit 1.
        assertTrue(body, body.contains("approve_status") && body.contains("1"));
    }

    @Test
    public void aFailedApprovalEnablesTheButtonAgainAndSaysSo() {
        server.answer("/groups/receivers", "[" + PENDING + "]");
        // fail() stubs the path with error code 10001, so the approve call gets an error answer
        // instead of success.
        server.fail("/groups/g1/approve_receiver/u3", 10001, "error");
        GroupJoinApprovalListActivity activity = open();
        RecyclerView list = list(activity);
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 1);
        Button approve = (Button) row(list, 0).getChildAt(3);
        approve.performClick();
        // The failure toast shows that the error callback has run; the button and request checks
        // come after it.
        RceTestServer.await(() -> "操作失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(approve.isEnabled());
        // Still only one load: a failed approval does not reload the list.
        assertEquals(1, count("/groups/receivers"));
    }

    @Test
    public void clearingEmptiesTheListAndShowsTheEmptyText() {
        server.answer("/groups/receivers", "[" + PENDING + "]");
        server.answer("/groups/clear_receiver", "null");
        GroupJoinApprovalListActivity activity = open();
        RecyclerView list = list(activity);
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 1);
        // The action bar's right title doubles as the clear button.
        TextView clear = activity.findViewById(cn.rongcloud.rce.kit.R.id.tv_right_title);
        assertEquals("清空", clear.getText().toString());
        clear.performClick();
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 0);
        // Relies on the empty-state text being the first TextView under ll_content in depth-first
        // order.
        TextView empty = find(activity.findViewById(cn.rongcloud.rce.kit.R.id.ll_content), TextView.class);
        assertEquals("暂无入群申请", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheEmptyText() {
        // A failed first load must still leave the empty text visible and the adapter empty.
        server.fail("/groups/receivers", 10001, "error");
        GroupJoinApprovalListActivity activity = open();
        TextView empty = find(activity.findViewById(cn.rongcloud.rce.kit.R.id.ll_content), TextView.class);
        RceTestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
