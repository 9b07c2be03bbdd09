/*
 * Robolectric tests of NewFriendsListActivity and InviteFriendActivity against a scripted
 * RceTestServer. A list test passes signInWithRequests the request objects to place on the server,
 * then opens the list; an invite test signs in with none, scripts /friends/invite and opens
 * InviteFriendActivity for u2. Rows are fetched through row(), which lays the list out first, and
 * outcomes are checked on the views, the latest toast and the requests the server recorded.
 */
package cn.rongcloud.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Friend requests: the list the contacts page opens ("new friends"), and the request a user sends from a
 * profile (SetUserProfileActivity opens InviteFriendActivity with the user's id).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class NewFriendsListActivityTest {
    /**
     * JUnit builds a new instance per test, so each test starts its own server.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Signs in with these friend requests waiting on the server (synced into the user's database at sign-in). */
    private void signInWithRequests(String requests) {
        // The requests carry no names for colleagues: the list looks each sender up.
        server.answer("/staffs/u2", "{\"id\":\"u2\",\"name\":\"李四\",\"user_type\":0,\"version\":1}");
        server.answer("/staffs/u3", "{\"id\":\"u3\",\"name\":\"王五\",\"user_type\":0,\"version\":1}");
        // The objects are spliced into the array as raw text, so callers pass them comma-separated
        // without brackets; an empty string gives an empty array, [].
        server.answer("/friends/request_list", "{\"version\":2,\"friendRequestInfoList\":[" + requests + "]}");
        server.signIn("u1", "张三", "13800000001");
    }

    private NewFriendsListActivity openList() {
        NewFriendsListActivity activity = Robolectric.buildActivity(NewFriendsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFriendsListActivity.class)).setup().get();
        RceTestServer.await(() -> true);
        return activity;
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list_friends);
        // Measuring and laying out on every call binds the visible rows; row() is asked again
        // after each change rather than holding a View, because RecyclerView may rebind a holder's
        // view to other data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void requestsShowTheirSenderAndAnAcceptButtonWhileStillOpen() {
        // The assertions below pair state 1 with the clickable accept button and state 4 with the
        // timed-out label.
        signInWithRequests("{\"uid\":\"u2\",\"requestId\":\"r2\",\"state\":1,\"read_state\":0},"
                + "{\"uid\":\"u3\",\"requestId\":\"r3\",\"state\":4,\"read_state\":1}");
        NewFriendsListActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.list_friends);
        // Order is not assumed: the wait needs both titles filled in, since names arrive from the
        // staff lookups, and the rows are then told apart by u2's name.
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 2
                && !text(row(activity, 0), R.id.rce_title).isEmpty() && !text(row(activity, 1), R.id.rce_title).isEmpty());
        View open = "李四".equals(text(row(activity, 0), R.id.rce_title)) ? row(activity, 0) : row(activity, 1);
        // Comparing with == works because row() returns each holder's own itemView while the list
        // is not rebound in between.
        View expired = open == row(activity, 0) ? row(activity, 1) : row(activity, 0);
        assertEquals(activity.getString(R.string.rce_request_friend_accept), text(open, R.id.ship_state));
        assertTrue(open.findViewById(R.id.ship_state).isClickable());
        assertEquals("王五", text(expired, R.id.rce_title));
        assertEquals(activity.getString(R.string.rce_friend_request_time_out), text(expired, R.id.ship_state));
        assertFalse(expired.findViewById(R.id.ship_state).isClickable());
        // Opening the list marks the requests read on the server.
        RceTestServer.await(() -> server.requests.stream().anyMatch(r -> r.getPath().equals("/friends/clear_unread")
                && "PUT".equals(r.getMethod())));
    }

    @Test
    public void acceptingARequestGreysItsButtonOut() {
        signInWithRequests("{\"uid\":\"u2\",\"requestId\":\"r2\",\"state\":1,\"read_state\":0}");
        server.answer("/friends/accept/r2", "null");
        NewFriendsListActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.list_friends);
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 1);
        // The tap sends the accept for request r2, which /friends/accept/r2 is scripted to answer.
        row(activity, 0).findViewById(R.id.ship_state).performClick();
        // The button's text turning to the accepted label marks that the answer was handled; only
        // then are clickability and the toast checked.
        RceTestServer.await(() -> activity.getString(R.string.rce_request_friend_accepted).equals(text(row(activity, 0), R.id.ship_state)));
        assertFalse(row(activity, 0).findViewById(R.id.ship_state).isClickable());
        assertEquals(activity.getString(R.string.rce_request_friend_accepted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedAcceptLeavesTheButtonForAnotherTry() {
        signInWithRequests("{\"uid\":\"u2\",\"requestId\":\"r2\",\"state\":1,\"read_state\":0}");
        server.fail("/friends/accept/r2", 10001, "error");
        NewFriendsListActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.list_friends);
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 1);
        row(activity, 0).findViewById(R.id.ship_state).performClick();
        // Here the failure toast is what the wait keys on, since the button's text is meant to
        // stay the same.
        RceTestServer.await(() -> activity.getString(R.string.rce_operation_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.rce_request_friend_accept), text(row(activity, 0), R.id.ship_state));
        assertTrue(row(activity, 0).findViewById(R.id.ship_state).isClickable());
    }

    @Test
    public void aRequestWhoseSenderCannotBeLookedUpIsStillListed() {
        // No staff record for u4 on the server: the lookup of the sender's name fails.
        signInWithRequests("{\"uid\":\"u4\",\"requestId\":\"r4\",\"state\":1,\"read_state\":0}");
        NewFriendsListActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.list_friends);
        // The wait first needs the lookup for u4 to have been sent; the always-true await then
        // gives its failure a pass before the list is read.
        RceTestServer.await(() -> server.requests.stream().anyMatch(r -> r.getPath().startsWith("/staffs/u4")));
        RceTestServer.await(() -> true);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void withoutRequestsTheEmptyStateSaysSo() {
        signInWithRequests("");
        NewFriendsListActivity activity = openList();
        RceTestServer.await(() -> activity.findViewById(R.id.empty_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.list_friends).getVisibility());
        assertEquals(activity.getString(R.string.rce_tips_no_friend_request), ((TextView) activity.findViewById(R.id.text_empty)).getText().toString());
    }

    private InviteFriendActivity openInvite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class);
        // Const.USER_ID names the user to invite; the body check later looks for this id.
        intent.putExtra(Const.USER_ID, "u2");
        return Robolectric.buildActivity(InviteFriendActivity.class, intent).setup().get();
    }

    /** The send button ignores a tap within 0.8 s of the app's last guarded tap (Utils.isFastDoubleClick). */
    private static void pauseLikeAUser() {
        try {
            // 850 ms clears the 0.8 s window with 50 ms to spare, even when the last guarded tap
            // came just before this call.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private RecordedRequest invite() {
        // Returns the first recorded /friends/invite request, or null until one arrives, which is
        // what the waits poll.
        return server.requests.stream().filter(r -> r.getPath().equals("/friends/invite")).findFirst().orElse(null);
    }

    @Test
    public void theInvitationIsPrefilledWithMyNameAndSentAsEdited() throws Exception {
        signInWithRequests("");
        server.answer("/friends/invite", "null");
        InviteFriendActivity activity = openInvite();
        EditText content = activity.findViewById(R.id.rce_edit_content);
        // The content is prefilled from the rce_i_am template with the name given at sign-in.
        assertEquals(String.format(activity.getString(R.string.rce_i_am), "张三"), content.getText().toString());
        content.setText("你好，我是项目组的张三");
        pauseLikeAUser();
        activity.findViewById(R.id.rce_right_title).performClick();
        // isFinishing turning true marks that the activity closed itself after the server's
        // answer; the result code is checked only then.
        RceTestServer.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // readUtf8 consumes the recorded body buffer, so a second read of the same request would
        // return an empty string.
        String body = invite().getBody().readUtf8();
        // Passing body as the message shows the actual JSON when the check fails.
        assertTrue(body, body.contains("\"id\":\"u2\"") && body.contains("你好，我是项目组的张三"));
    }

    @Test
    public void anInvitationToAnExistingFriendCountsAsSent() {
        signInWithRequests("");
        // Error 10404 with this message is what the screen counts as success, so it still finishes
        // with RESULT_OK.
        server.fail("/friends/invite", 10404, "friendship is created");
        InviteFriendActivity activity = openInvite();
        pauseLikeAUser();
        activity.findViewById(R.id.rce_right_title).performClick();
        RceTestServer.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void aRefusedInvitationKeepsTheScreenOpen() throws Exception {
        signInWithRequests("");
        server.fail("/friends/invite", 10001, "error");
        InviteFriendActivity activity = openInvite();
        // Clearing the prefilled text means the request must carry an empty content field, which
        // the last assertion checks.
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.rce_edit_content)).getText().toString());
        pauseLikeAUser();
        activity.findViewById(R.id.rce_right_title).performClick();
        // Waiting for the request and then one more pass lets the failure answer be handled before
        // isFinishing is read; checked earlier, it would pass even if the screen later closed.
        RceTestServer.await(() -> invite() != null);
        RceTestServer.await(() -> true);
        assertFalse(activity.isFinishing());
        assertTrue(invite().getBody().readUtf8().contains("\"content\":\"\""));
    }
}
