/*
 * Drives GroupMemberListEditActivity under Robolectric against a local test server on which u1 is
 * signed in and group g1 is loaded with three members. Each test opens the screen through open,
 * which puts the group id and, when selecting, the select flag into the intent. It then waits
 * until the list's adapter holds the count that mode shows: three when viewing, two when
 * selecting. Rows are read by laying the RecyclerView out at a fixed 1080x1920 so view holders are
 * bound, then matching a row's title text. The tests cover the manager-first order and the title,
 * opening a member's details, removing checked members through the confirm dialog and the request
 * it sends, and a search abandoned before its answer arrives.
 */
package cn.rongcloud.group.search.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.search.SearchBarView;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A group's member list as the group chat's details open it: "more members" (view) and the remove button
 * (IS_SELECT, for result). It runs on GroupMemberListActivity's list (manager first).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GroupMemberListEditActivityTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own server,
     * started in setUp and shut down in tearDown.
     */
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        // Must run before signIn and loadGroup, which both talk to this server.
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // u3 manages the group; the server lists members in its own order.
        // As the group chat's details load the group before they open its members: into the user's database.
        server.loadGroup("g1", "{\"id\":\"g1\",\"name\":\"项目组\",\"type\":0,\"member_count\":3,\"max_count\":500,"
                + "\"manager_id\":\"u3\",\"group_status\":0}", "{\"data\":[{\"id\":\"u1\",\"name\":\"张三\"},{\"id\":\"u2\",\"name\":\"李四\"},"
                + "{\"id\":\"u3\",\"name\":\"王五\"}]}");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Select mode expects two rows because the signed-in u1 is left out of the list; view mode
     * expects all three. The screen is returned only once that count is reached, so a change to
     * the group's members in setUp has to change these numbers too.
     */
    private GroupMemberListEditActivity open(boolean select) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberListEditActivity.class);
        intent.putExtra(Const.TARGET_ID, "g1");
        if (select) {
            // With no IS_SELECT extra the screen opens in plain view mode.
            intent.putExtra(Const.IS_SELECT, true);
        }
        GroupMemberListEditActivity activity = Robolectric.buildActivity(GroupMemberListEditActivity.class, intent).setup().get();
        // The null check comes first so the adapter is read only once the list view exists; the
        // condition is checked again until it holds.
        RceTestServer.await(() -> list(activity) != null && list(activity).getAdapter().getItemCount() == (select ? 2 : 3));
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list_group_member);
    }

    private static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = list(activity);
        // A RecyclerView binds view holders only for laid-out positions, so it is measured and
        // laid out first; a position outside the 1920-pixel height would still give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Checks every adapter position in order and lays the list out again for each title read. It
     * returns the first row whose title equals name, or null; callers click the result directly,
     * so a missing name fails with a NullPointerException.
     */
    private static View rowOf(Activity activity, String name) {
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            if (name.equals(name(activity, i))) return row(activity, i).itemView;
        }
        return null;
    }

    private static String name(Activity activity, int position) {
        // Assumes every row has an rce_title TextView; a row without one would throw here.
        return ((TextView) row(activity, position).itemView.findViewById(R.id.rce_title)).getText().toString();
    }

    @Test
    public void theListPutsTheManagerFirstAndTitlesTheMemberCount() {
        GroupMemberListEditActivity activity = open(false);
        // The members can be listed before the group's info (which sets the title) arrives.
        RceTestServer.await(() -> ((TextView) activity.findViewById(R.id.search_title)).length() > 0);
        // The manager u3 is first even though the server listed u1 first.
        assertEquals("王五", name(activity, 0));
        assertEquals(View.VISIBLE, row(activity, 0).itemView.findViewById(R.id.rce_group_search_admin_tag).getVisibility());
        // The title is the rce_group_members format filled with 3, the member_count from the group
        // info.
        assertEquals(String.format(activity.getString(R.string.rce_group_members), 3),
                ((TextView) activity.findViewById(R.id.search_title)).getText().toString());
    }

    @Test
    public void tappingAMemberOpensTheirDetailPage() {
        GroupMemberListEditActivity activity = open(false);
        rowOf(activity, "李四").performClick();
        // The click's started intent must target UserDetailActivity and carry u2, the id of the
        // tapped row.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("u2", started.getStringExtra(Const.USER_ID));
    }

    @Test
    public void removingLeavesMeOutAndSendsTheCheckedMembers() throws Exception {
        // Answered before the screen opens, so the remove request gets the reply null.
        server.answer("/groups/g1/remove", "null");
        GroupMemberListEditActivity activity = open(true);
        View bottom = activity.findViewById(R.id.tag_relative_layout_container);
        // The bottom bar stays hidden while nothing is checked.
        assertEquals(View.GONE, bottom.getVisibility());
        // Signed in as u1: the list holds the manager u3 and u2.
        assertEquals("王五", name(activity, 0));
        rowOf(activity, "李四").performClick();
        // One checked member is enough to show it.
        assertEquals(View.VISIBLE, bottom.getVisibility());

        activity.findViewById(R.id.tag_delete_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's OK button is found by the platform's ok text, searched from the dialog
        // window's decor view.
        findText(dialog.getWindow().getDecorView(), activity.getString(android.R.string.ok)).performClick();
        RceTestServer.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // Takes the first recorded request to the remove path; get() throws if none was sent.
        RecordedRequest remove = server.requests.stream().filter(r -> r.getPath().equals("/groups/g1/remove")).findFirst().get();
        String body = remove.getBody().readUtf8();
        // Only u2 is sent: u1 was never listed and u3 stayed unchecked. The body is the failure
        // message.
        assertTrue(body, body.contains("\"ids\":[\"u2\"]"));
    }

    @Test
    public void leavingTheSearchBeforeItsEmptyAnswerArrivesKeepsTheScreen() {
        GroupMemberListEditActivity activity = open(false);
        // Opening the search runs posted work, so the looper is idled before the search bar is
        // looked up.
        activity.findViewById(R.id.searchImageView).performClick();
        ShadowLooper.idleMainLooper();
        SearchBarView bar = activity.findViewById(R.id.search_bar);
        bar.getEditText().setText("赵六");
        // Searches at once; the user backs out before the answer (no member is called 赵六) comes.
        bar.performClick();
        // Backs out while the search for 赵六 is still pending.
        activity.findViewById(R.id.iv_back).performClick();
        // A search asked for now is answered after the one above.
        boolean[] answered = {false};
        // A second search through the same task; since it is answered after the first one, once
        // its callback has run the first search's empty answer has been delivered too.
        UserTask.getInstance().searchStaffFromGroup("赵六", "g1", new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> infos) {
                answered[0] = true;
            }
        });
        RceTestServer.await(() -> answered[0]);
        // All three members remain, so the late empty answer did not replace the list.
        assertEquals(3, list(activity).getAdapter().getItemCount());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
