/*
 * Robolectric tests of MyGroupActivity against an RceTestServer signed in as u1. Each test scripts
 * the server's answers, opens the screen through open() and then waits with RceTestServer.await
 * for the list, the empty view or the removals to settle. open() only returns after a new request
 * to a /favgroups path, so answers must be scripted before it is called. The removal test checks
 * that each row offers its menu, then sends two removals back to back and expects both rows gone.
 */
package cn.rongcloud.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import cn.rongcloud.rce.kit.RceApp;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** "My groups" (the saved groups), opened from the contacts tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class MyGroupActivityTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets a fresh server and
     * scripted answers do not carry over.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        // RongIMClient.getInstance() gives one client shared by all tests, so setUp's sign-in is
        // ended here before the server stops.
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    private MyGroupActivity open() {
        // Requests are counted first so the wait below ignores /favgroups requests from an earlier
        // open() in the same test, as in the fallback case.
        int before = server.requests.size();
        // As ContactFragment opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGroupActivity.class);
        MyGroupActivity activity = Robolectric.buildActivity(MyGroupActivity.class, intent).setup().get();
        RceTestServer.await(() -> server.requests.stream().skip(before) // a snapshot: the server thread adds to the list
                .anyMatch(r -> r.getPath().startsWith("/favgroups")));
        // A second await, with an always-true condition, gives RceTestServer.await one more pass
        // after the request is seen and before the activity is returned.
        RceTestServer.await(() -> true);
        return activity;
    }

    @Test
    public void savedGroupsFromTheServerAreListedAndStayListedWhenTheServerFails() {
        server.answer("/favgroups", "{\"version\":1,\"data\":[{\"id\":\"g1\",\"name\":\"项目组\",\"member_count\":3}]}");
        MyGroupActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 1); // the request is out, its answer on its way
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // From here /favgroups answers with error 10500, so the second open() can only show what
        // the first one stored.
        server.fail("/favgroups", 10500, "error");
        activity = open();
        RecyclerView fallback = activity.findViewById(R.id.recyclerView);
        // The stored list comes from the database on the work thread after the failure.
        RceTestServer.await(() -> fallback.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_result).getVisibility());
    }

    @Test
    public void noSavedGroupsShowsTheEmptyState() {
        server.answer("/favgroups", "{\"version\":1,\"data\":[]}");
        MyGroupActivity activity = open();
        RceTestServer.await(() -> activity.findViewById(R.id.recyclerView).getVisibility() == View.GONE); // both views show in the layout
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_result).getVisibility());
        assertEquals(activity.getString(R.string.rce_tips_no_groups), ((TextView) activity.findViewById(R.id.text_empty)).getText().toString());
    }

    @Test
    public void removingTwoGroupsOneRightAfterTheOtherRemovesBoth() {
        server.answer("/favgroups", "{\"version\":1,\"data\":[{\"id\":\"g1\",\"name\":\"项目组\",\"member_count\":3},"
                + "{\"id\":\"g2\",\"name\":\"兴趣组\",\"member_count\":2}]}");
        // Both are the user's own groups (type 0), which can be taken off the list.
        server.answerGroup("g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,\"max_count\":500,\"manager_id\":\"u1\",\"group_status\":0}", "{\"data\":[]}");
        server.answerGroup("g2", "{\"id\":\"g2\",\"name\":\"兴趣组\",\"type\":0,\"member_count\":2,\"max_count\":500,\"manager_id\":\"u1\",\"group_status\":0}", "{\"data\":[]}");
        server.answer("/favgroups/g1", "null").answer("/favgroups/g2", "null");
        MyGroupActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 2);
        // Laying the list out at 1080 by 1920 binds both rows, so findViewHolderForAdapterPosition
        // returns a holder, not null, for positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        removable(list, 0);
        removable(list, 1);
        // The first removal is on its way back when the second is asked for.
        remove(list, 0, "/favgroups/g1");
        remove(list, 1, "/favgroups/g2");
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 0);
    }

    /** Waits until a long press on the row offers its removal (once its group is known to be the user's own). */
    private static void removable(RecyclerView list, int position) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The long press is retried until a dialog other than the one recorded before appears; a
        // dialog left from an earlier call would otherwise end the wait at once.
        RceTestServer.await(() -> list.findViewHolderForAdapterPosition(position).itemView.performLongClick()
                && ShadowAlertDialog.getLatestAlertDialog() != before);
        // Dismissing it leaves no dialog open before the next row is pressed.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /** Long-presses the row, picks "remove" and waits, without running the screen's queue, until the server has the request. */
    private void remove(RecyclerView list, int position, String path) {
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The wait is capped at 30 seconds; if the request never comes, the loop ends without
        // error and the test's later check decides the outcome.
        long end = System.currentTimeMillis() + 30000;
        while (server.requests.stream().noneMatch(r -> r.getPath().equals(path)) && System.currentTimeMillis() < end) {
            sleep(10);
        }
        sleep(300); // its answer is back, queued for the screen
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restoring the interrupt flag keeps the interruption visible to the caller.
            Thread.currentThread().interrupt();
        }
    }
}
